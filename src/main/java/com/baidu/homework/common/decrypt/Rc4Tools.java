/*
 * Stateless static helpers for RC4 string encryption, where the caller supplies the RC4 instance.
 * Encryption produces Base64 without wraps; decryption reverses those steps and always returns a
 * non-null string.
 */
package com.baidu.homework.common.decrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Rc4Tools {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty input gives null. Invalid Base64 falls back to the string's raw bytes in the
     * platform charset instead of failing.
     */
    private static byte[] base64decrypt(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5993,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return Base64.decode(content, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return content.getBytes();
        }
    }

    /**
     * Empty or null input becomes "". Otherwise the text is Base64-decoded, decrypted with the
     * given cipher and decoded in the platform default charset.
     */
    public static String decryptString(String base64, RC4 rc4) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64, rc4}, null, changeQuickRedirect, true,
                5992, new Class[]{String.class, RC4.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(base64)) {
            base64 = new String(rc4.decrypt(base64decrypt(base64)));
        } else {
            base64 = "";
        }
        return base64;
    }

    /**
     * Content must be non-null; its platform-charset bytes are encrypted and then Base64-encoded
     * without line wraps.
     */
    public static String encryptString(String content, RC4 rc4) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, rc4}, null, changeQuickRedirect, true,
                5994, new Class[]{String.class, RC4.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64.encodeToString(rc4.encrypt(content.getBytes()), Base64.NO_WRAP);
    }
}
