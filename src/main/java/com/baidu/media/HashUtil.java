package com.baidu.media;

/**
 * One step of the 31-based hashCode folding of the value classes: (result + hash(value)) * multiplier; and the
 * security SDK's request digest ({@link #digest}).
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static int combine(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static int hashCombine(long value, int result, int multiplier) {
        return combine(value, result, multiplier);
    }

    /** The MD5 of a text's UTF-8 bytes as lower-case hex ("" for null); the security SDK signs its requests with it. */
    public static String digest(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] hash = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return builder.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
