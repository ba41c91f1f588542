package com.briravia.zb.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unique ids made on the phone: milliseconds since 2020 in the high bits, then a 10-bit node taken
 * from the process and a 12-bit sequence within the millisecond.
 */
public class SnowflakeIdUtils {
    private static final long EPOCH = 1577836800000L;
    private static final long NODE = android.os.Process.myPid() & 0x3FF;
    private static long lastMillis = -1;
    private static long sequence = 0;

    public static synchronized Long getId() {
        long now = System.currentTimeMillis();
        if (now == lastMillis) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastMillis) now = System.currentTimeMillis();
            }
        } else {
            sequence = 0;
        }
        lastMillis = Math.max(now, lastMillis);
        return ((lastMillis - EPOCH) << 22) | (NODE << 12) | sequence;
    }

    /**
     * Opens a text the backend sealed for one task: base64 of a 16-byte IV followed by
     * AES/CBC/PKCS5Padding ciphertext, the key being the first 16 bytes of SHA-256 of the task id
     * in decimal. Null when the text cannot be opened.
     */
    public static String decrypt(String cipherText, Long key) {
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ExceptionUtils.logErr(e);
            return null;
        }
    }
}
