/*
 * Encrypts and decrypts byte arrays with single DES in ECB mode, building the 8-byte key from a
 * string through getKey. Each method first calls PatchProxy with the shared changeQuickRedirect
 * field and, when the result reports support, returns that result instead of running its own body.
 */
package com.dradenor.ai.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
    public static final String DECRYPT_KEY = "DES_KEY_PLACEHOLDER";
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
    DES加密，ECB模式，PKCS5填充
    */
    public static byte[] encryptDES(byte[] bytes, String decryptKey) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, decryptKey}, null, changeQuickRedirect, true, 45895, new Class[]{byte[].class, String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        SecretKeySpec keySpec = new SecretKeySpec(getKey(decryptKey), "DES");

        // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 output bytes and 8 give
        // 16.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        //加密后的字节
        return cipher.doFinal(bytes);
    }

    /*
    * 取密钥字符串的前8个字节（不足补0）作为DES密钥
    * */
    public static byte[] getKey(String decryptKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decryptKey}, null, changeQuickRedirect, true, 45896, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // getBytes uses the platform default charset and only the first 8 bytes count, so "abc"
        // becomes 61 62 63 and five zero bytes, while longer keys are cut.
        byte[] keyBytes = decryptKey.getBytes();
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8 && i < keyBytes.length; i++) {
            bytes[i] = keyBytes[i];

        }
        SecretKeySpec keys = new SecretKeySpec(bytes, "DES");

        return keys.getEncoded();
    }

    /*
    DES解密
     */
    public static byte[] decryptDES(byte[] deCryptBytes, String decryptKey, boolean useKey, int length) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deCryptBytes, decryptKey, new Byte(useKey ? (byte) 1 : (byte) 0), new Integer(length)}, null, changeQuickRedirect, true, 45897, new Class[]{byte[].class, String.class, Boolean.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        SecretKeySpec keySpec = new SecretKeySpec(getKey(decryptKey), "DES");

        // useKey only picks the padding: with NoPadding, length must be a multiple of 8 or doFinal
        // throws, and padding bytes stay in the output.
        Cipher cipher = Cipher.getInstance(useKey ? "DES/ECB/PKCS5Padding" : "DES/ECB/NoPadding");

        cipher.init(Cipher.DECRYPT_MODE, keySpec);

        // Only the first length bytes of deCryptBytes are decrypted.
        return cipher.doFinal(deCryptBytes, 0, length);
    }

}
