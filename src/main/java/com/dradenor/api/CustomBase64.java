package com.dradenor.api;

import com.baidu.media.Base64Helper;

/**
 * Base64 with the shape of java.util.Base64 (getEncoder().encodeToString, getDecoder().decode),
 * usable on every API level: one-line text, and a decoder that returns null for text that is not
 * base64 instead of throwing.
 */
public final class CustomBase64 {
    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private CustomBase64() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static final class Encoder {
        private Encoder() {
        }

        public String encodeToString(byte[] src) {
            return Base64Helper.encode(src);
        }
    }

    public static final class Decoder {
        private Decoder() {
        }

        /** The decoded bytes, or null when src is null or not valid base64. */
        public byte[] decode(byte[] src) {
            if (src == null) {
                return null;
            }
            try {
                return Base64Helper.decode(new String(src, java.nio.charset.StandardCharsets.ISO_8859_1));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
