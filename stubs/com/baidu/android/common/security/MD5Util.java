// Stand-in for the Baidu common library's MD5 helper (com.baidu.android.common.security), which no registry serves.
package com.baidu.android.common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as hex text. */
public final class MD5Util {
    private MD5Util() {
    }

    /** MD5 of data as 32 hex digits, upper case when upperCase is true, else lower case. */
    public static String toMd5(byte[] data, boolean upperCase) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            String hex = sb.toString();
            return upperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
