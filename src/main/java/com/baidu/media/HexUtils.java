/*
 * Hex-encodes byte arrays and computes MD5 digests as hex text; md5Hex passes the digest through
 * toHexString with no separator. Both methods consult PatchProxy first and return its result when
 * it reports isSupported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHexString(byte[] bytes, String separator, boolean upperCase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, separator, new Byte(upperCase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31327, new Class[]{byte[].class, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // A null array throws NullPointerException here, and an empty array gives an empty string.
        for (byte b : bytes) {
            // Masking with 255 turns the signed byte into a value from 0 to 255, so -1 becomes
            // "ff" rather than a negative value.
            String hexString = Integer.toHexString(b & 255);
            if (upperCase) {
                hexString = hexString.toUpperCase();
            }
            // Pads values below 16 to two digits, so 10 gives "a", which is written as "0a".
            if (hexString.length() == 1) {
                sb.append("0");
            }
            sb.append(hexString);
            // The separator follows every byte, including the last one: {0x0A, 0xFF} with ":"
            // yields "0a:ff:".
            sb.append(separator);
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] bytes, boolean upperCase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, new Byte(upperCase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31326, new Class[]{byte[].class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            return toHexString(instance.digest(), "", upperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
