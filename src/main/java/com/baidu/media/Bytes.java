package com.baidu.media;

import java.security.MessageDigest;

/** Byte array helpers of the crypto primitives. */
public final class Bytes {

    private Bytes() {
    }

    /**
     * True when both arrays have the same length and contents. The time taken does not depend on
     * where they differ, so it is safe for comparing MAC tags.
     */
    public static boolean equal(byte[] x, byte[] y) {
        return MessageDigest.isEqual(x, y);
    }

    /** The arrays joined in order into one new array. */
    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
        }
        return result;
    }
}
