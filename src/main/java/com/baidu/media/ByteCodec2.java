package com.baidu.media;

/**
 * Byte helpers for the binary request frame: fixed-width big-endian numbers, single bytes, header
 * chars, concatenation, and a hex form of a byte array for display.
 */
public final class ByteCodec2 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteCodec2() {
    }

    /**
     * Lowercase hex form of the bytes, two chars per byte.
     */
    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        }
        char[] out = new char[input.length * 2];
        for (int i = 0; i < input.length; i++) {
            int v = input[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    /**
     * Each char is written as one byte (its low 8 bits).
     */
    public static byte[] encodeChars(char first, char second) {
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] encodeShort(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] encodeLong(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>= 8;
        }
        return out;
    }

    public static byte[] encodeZeroShort() {
        return new byte[2];
    }

    public static byte[] encodeZeroInt() {
        return new byte[4];
    }

    /**
     * Concatenates the parts in order.
     */
    public static byte[] assemble(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, offset, part.length);
            offset += part.length;
        }
        return out;
    }
}
