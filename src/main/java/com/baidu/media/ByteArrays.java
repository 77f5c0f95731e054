package com.baidu.media;

import java.security.MessageDigest;

/** Byte array comparison for MAC checks. */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** Constant-time equality of two byte arrays, as Bytes.equal. */
    public static boolean equal(byte[] x, byte[] y) {
        return MessageDigest.isEqual(x, y);
    }
}
