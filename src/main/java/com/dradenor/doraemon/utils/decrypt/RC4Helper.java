/*
 * RC4-encrypts a string with a cipher the caller supplies and returns the ciphertext as a
 * single-line Base64 string.
 */
package com.dradenor.doraemon.utils.decrypt;

import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RC4Helper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encryptString(String plainText, RC4 encryptor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plainText, encryptor}, null, changeQuickRedirect, true, 48038, new Class[]{String.class, RC4.class}, String.class);
        // getBytes uses the platform default charset. Base64 flag 2 is NO_WRAP, so the output has
        // no line breaks.
        return proxy.isSupported ? (String) proxy.result : Base64.encodeToString(encryptor.encrypt(plainText.getBytes()), 2);
    }
}
