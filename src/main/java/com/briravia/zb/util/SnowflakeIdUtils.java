package com.briravia.zb.util;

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
}
