/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, unless a Robust hot patch
 * handles the call first.
 */
package com.dradenor.adid;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String info) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 45801, new Class[]{String.class}, String.class);
        // When a patch claims the call, its result is returned and the hashing below is skipped.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, and a null info throws
            // NullPointerException here.
            byte[] digest = md5.digest(info.getBytes());
            StringBuilder stringBuffer = new StringBuilder();
            for (byte b : digest) {
                int i = b & 0xFF;
                // OR-ing in 256 forces three hex digits, so substring(1) keeps exactly two with
                // any leading zero: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 255, 511,
                // "1ff", then "ff".
                String str = Integer.toHexString(i | 256).substring(1);
                stringBuffer.append(str);
            }
            // 16 digest bytes give 32 characters.
            return stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
