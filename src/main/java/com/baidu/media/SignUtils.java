package com.baidu.media;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for the signs that come with hot-fix patches. toFileName turns a sign (Base64 text, which
 * may hold '/', '+' and '=') into a name safe for the file system: the lowercase hex MD5 of the
 * sign, so each signed patch gets its own, stable local file name.
 */
public final class SignUtils {

    private SignUtils() {
    }

    /** The file name form of sign; empty for an empty sign or when MD5 is not available. */
    public static String toFileName(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sign.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
