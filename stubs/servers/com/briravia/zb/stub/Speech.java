// Stand-in for speech synthesis (text to speech in a voice): makes a real WAV file whose length
// follows the text, a short tone for each character at a pitch that depends on the voice (a pause
// for spaces and punctuation), and serves it from the object store at a URL unique to its content.
package com.briravia.zb.stub;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Speech {
    public static final int RATE = 16000;       // samples per second, mono 16-bit PCM
    public static final int CHAR_MS = 200;      // length of one character's tone

    private Speech() {
    }

    /** A voice pitch in Hz (110..330) that follows seed, e.g. a voice's code or its sample's bytes. */
    public static double pitchOf(String seed) {
        byte[] h = sha256(seed.getBytes(StandardCharsets.UTF_8));
        return 110 + ((h[0] & 0xff) << 8 | (h[1] & 0xff)) % 221;
    }

    /** The text spoken at pitchHz as a WAV file: CHAR_MS per character. */
    public static byte[] wav(String text, double pitchHz) {
        int perChar = RATE * CHAR_MS / 1000, fade = RATE / 100;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        text.codePoints().forEach(cp -> {
            boolean pause = Character.isWhitespace(cp) || !Character.isLetterOrDigit(cp);
            double f = pitchHz * Math.pow(2, (cp % 8) / 12.0);     // a step of the scale per character
            for (int i = 0; i < perChar; i++) {
                double env = Math.min(1, Math.min(i, perChar - 1 - i) / (double) fade);
                short s = pause ? 0 : (short) (Math.sin(2 * Math.PI * f * i / RATE) * env * 12000);
                pcm.write(s & 0xff);
                pcm.write((s >> 8) & 0xff);
            }
        });
        byte[] data = pcm.toByteArray();
        ByteBuffer b = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return b.array();
    }

    /** Length in ms of a WAV file made by wav(...), from its header; -1 if it is not one. */
    public static long durationMs(byte[] wav) {
        if (wav == null || wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) return -1;
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        return b.getInt(40) * 1000L / b.getInt(28);
    }

    /** Makes the clip of text at pitchHz, stores it in b's object store and returns its URL. */
    public static String say(Backend b, double pitchHz, String text) {
        String key = "speech/" + Backend.hex(sha256((pitchHz + "|" + text).getBytes(StandardCharsets.UTF_8))) + ".wav";
        if (b.files.get(key) == null) b.files.put(key, wav(text, pitchHz));
        return b.url() + "/" + key;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
