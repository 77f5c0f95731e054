/*
 * Computes a file's MD5 as lowercase hex and compares it with the expected string,
 * case-insensitively and after trimming the expected value. An IOException or a missing MD5
 * algorithm makes fileMd5 return null, which checkMD5 reports as a mismatch.
 */
package com.baidu.homework.activity.live.update;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 of a downloaded apk, compared with the one the update server sent.
 */
public class Md5Util {

    /** True when the file exists and its MD5 equals md5 (hex, any case). */
    public static boolean checkMD5(String md5, File file) {
        if (TextUtils.isEmpty(md5) || file == null || !file.isFile()) {
            return false;
        }
        String actual = fileMd5(file);
        return actual != null && actual.equalsIgnoreCase(md5.trim());
    }

    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 64 KB chunks, so a large apk is hashed without being loaded into memory
            // whole.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // & 0xff turns the signed byte into 0..255, so byte -1 becomes "ff", and %02x pads
                // 10 to "0a", giving 32 hex characters in all.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // Null marks a failed read or digest; checkMD5 treats it as not matching.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
