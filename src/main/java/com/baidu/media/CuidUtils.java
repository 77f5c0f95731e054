package com.baidu.media;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the device cuid: the upper-case MD5 hex of the Android id, or of the persisted device
 * uuid when the Android id is unavailable. The launcher generates it once and publishes it to
 * the other processes (see CuidProvider).
 */
public final class CuidUtils {

    private CuidUtils() {
    }

    public static String getCuid(Context context) {
        String seed = null;
        try {
            seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
            // Some devices refuse the secure settings lookup; the uuid below is used instead.
        }
        if (TextUtils.isEmpty(seed)) {
            seed = DeviceUuid.getUuid();
        }
        return md5Upper(seed);
    }

    private static String md5Upper(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return text.toUpperCase();
        }
    }
}
