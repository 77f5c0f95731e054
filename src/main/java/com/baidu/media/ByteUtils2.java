package com.baidu.media;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Character to byte conversion for key derivation. */
public final class ByteUtils2 {

    private ByteUtils2() {
    }

    /** The UTF-8 bytes of the characters (e.g. a password for PBKDF2); empty for null. */
    public static byte[] toBytes(char[] chars) {
        if (chars == null) {
            return new byte[0];
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }
}
