/*
 * Triple-DES in CBC mode with PKCS5 padding. The string methods wrap the byte methods with Base64
 * and default-charset conversion, and every method turns any exception into a null return.
 */
package com.baidu.media;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    /**
     * Public and not final, so both byte methods read whatever value it holds at call time.
     */
    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * A failed decrypt yields null bytes, and new String(null) then throws a NullPointerException
     * that is caught, so the result is still null.
     */
    public static String decryptFromBase64(String key, String text, String iv) {
        try {
            byte[] bytes = decryptBytes(key, Base64Helper.decode(text), iv);
            return new String(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptToBase64(String key, String text, String iv) {
        try {
            byte[] bytes = encryptBytes(key, text.getBytes(), iv);
            return Base64Helper.encode(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decryptBytes(String key, byte[] b, String iv) {
        try {
            // Key bytes come from the platform default charset. If init rejects the resulting key
            // length, the exception is caught and null is returned.
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(IvGenerator.generateIv(cipher, iv)));
            return cipher.doFinal(b);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptBytes(String key, byte[] b, String iv) {
        try {
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(IvGenerator.generateIv(cipher, iv)));
            return cipher.doFinal(b);
        } catch (Exception e) {
            return null;
        }
    }
}
