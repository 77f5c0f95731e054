/*
 * Computes MD5 digests of byte arrays and renders bytes as hexadecimal text. Each method first
 * gives an installed Robust patch the chance to supply the result. Only when no patch does so does
 * it run its own body. md5 hands the 16 digest bytes to toHexString with an empty separator.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String md5(byte[] data, boolean isUppercase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Byte(isUppercase ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 31262, new Class[]{byte[].class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // MD5 is a standard JCA algorithm, so the checked exception is rethrown unchecked
            // rather than declared.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
            // With an empty separator a 16-byte digest yields 32 hex characters.
            return toHexString(messageDigest.digest(), "", isUppercase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] bytes, String separator, boolean isUppercase) {
        Object[] objArr = new Object[3];
        objArr[0] = bytes;
        objArr[1] = separator;
        objArr[2] = new Byte(isUppercase ? (byte) 1 : 0);
        Class[] clsArr = new Class[3];
        clsArr[0] = byte[].class;
        clsArr[1] = String.class;
        clsArr[2] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 31263, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 turns negative bytes into 0 to 255, for example -1 becomes "ff"
            // instead of "ffffffff".
            String toHexString = Integer.toHexString(b & 255);
            if (isUppercase) {
                toHexString = toHexString.toUpperCase();
            }
            // Pads single digits so every byte takes two characters, for example 10 becomes "0a".
            if (toHexString.length() == 1) {
                hexString.append("0");
            }
            hexString.append(toHexString);
            // The separator is appended after every byte, including the last, so a trailing
            // separator remains when it is not empty.
            hexString.append(separator);
        }
        return hexString.toString();
    }
}
