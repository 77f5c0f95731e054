/*
 * RC4-encrypts a string with a fixed key and returns the result as Base64.
 */
package com.dradenor.imp.util;

import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.baidu.homework.common.utils.TextUtil;

public class EncryptUtil {

    private static final String RC4_KEY = "YOUR_RC4_KEY";

    public static final String encrypt(String message) {
        try {
            if (!TextUtil.isEmpty(message)) {
                // Empty input or any failure yields ""; NO_WRAP keeps the Base64 on one line.
                return Base64.encodeToString(new RC4(RC4_KEY).encrypt(message.getBytes()), Base64.NO_WRAP);
            }
        } catch (Throwable tr) {
        }
        return "";
    }
}
