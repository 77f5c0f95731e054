/*
 * Computes a lowercase SHA-256 hex digest of a UTF-8 string. It also decides whether a new home
 * tab config should replace the old one, using whether each config is present and the MD5 strings
 * supplied by the caller. Both guarded methods defer to a Robust patch first when one applies.
 */
package com.baidu.media;

import com.baidu.homework.activity.index.tabconfig.HomeTabConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class TabConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String sha256Hex(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 976, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input returns an empty string, and so does any exception thrown while hashing, so
        // callers cannot tell a failure from null input.
        if (input == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            // Each byte becomes two hex digits, so the 32-byte digest yields 64 characters. A
            // negative byte such as -1 formats as ff.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
            }
            return sb.toString();
        } catch (Exception unused) {
            return "";
        }
    }

    /** Digest used to log a URL without its content (same as sha256Hex). */
    public static String digest(String input) {
        return sha256Hex(input);
    }

    public static boolean isTabConfigChanged(HomeTabConfig oldTabConfig, String oldMd5, HomeTabConfig newTabConfig, String newMd5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldTabConfig, oldMd5, newTabConfig, newMd5}, null, changeQuickRedirect, true, 975, new Class[]{HomeTabConfig.class, String.class, HomeTabConfig.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The result is true only when a new config exists and either the old config is null or
        // the MD5 strings differ. When both configs are present, newMd5 must be non-null or equals
        // throws NullPointerException. For example, both configs present with equal MD5 strings
        // gives false.
        return newTabConfig != null && (oldTabConfig == null || !newMd5.equals(oldMd5));
    }
}
