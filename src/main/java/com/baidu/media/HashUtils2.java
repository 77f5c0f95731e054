/*
 * Hex-encodes the SHA-1 digest of a UTF-8 string, and folds object hashes into a running hash code
 * one step at a time.
 */
package com.baidu.media;

import java.security.MessageDigest;

public class HashUtils2 {


    /**
     * sha1加密
     */
    public static String sha1Hex(String message) {
        try {
            // Input that StringUtils.isEmpty accepts returns null rather than a digest.
            if (StringUtils.isEmpty(message)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(message.getBytes("UTF-8"));
            byte[] digest = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Each of the 20 digest bytes becomes two lowercase hex digits, giving a
                // 40-character string.
                hexString.append(String.format("%02x", digest[i]));
            }
            return hexString.toString();
        } catch (Exception ex) {

        }
        // Any exception from the digest or encoding steps also ends here, returning null.
        return null;
    }

    /** One step of hashCode folding: (hash + hash of value, 0 for null) * prime; overflow wraps. */
    public static int combine(Object value, int hash, int prime) {
        return (hash + (value == null ? 0 : value.hashCode())) * prime;
    }
}
