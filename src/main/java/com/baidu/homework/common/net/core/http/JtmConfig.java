/*
 * Keeps one static IJtmDecryptor that init installs and that decryptString hands each string to;
 * until init receives a non-null decryptor, decryptString throws IllegalArgumentException.
 */
package com.baidu.homework.common.net.core.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description: 网络加密库配置.
 */
public class JtmConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IJtmDecryptor jtmProxy;


    public static String decryptString(String str) {

        // Robust patch hook: when a runtime patch handles the call, its result is returned and the
        // body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6395, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        IJtmDecryptor decryptor = jtmProxy;
        if (decryptor == null) {
            throw new IllegalArgumentException("you must implements IJtmDecryptor");
        } else {
            return decryptor.decryptString(str);
        }

    }

    public static void init(IJtmDecryptor proxy) {

        jtmProxy = proxy;
    }


}
