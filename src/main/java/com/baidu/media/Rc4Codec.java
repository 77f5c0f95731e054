/*
 * Implements the RC4 stream cipher over UTF-8 text: a key schedule turns the key into a 256-entry
 * permutation, and the keystream drawn from it is XORed byte by byte with the input. encryptToHex
 * renders each cipher byte as two lowercase hex digits; decryptFromHex parses them back and runs
 * the same cipher, which undoes the XOR because the keystream depends only on the key. Null text
 * or key makes the public methods return null.
 */
package com.baidu.media;

import java.nio.charset.Charset;

/**
 * @Description 对称加密解密
*/
public class Rc4Codec {

    public static String encryptToHex(String encString, String key) throws Exception {
        if (encString != null && key != null) {
            byte[] bytes = encryptToBytes(encString, key);
            // Each byte becomes a char here; toHex masks it back to its low 8 bits, so negative
            // bytes still yield one pair.
            String result = bytesToString(bytes);
            return toHex(result);
        } else {
            return null;
        }
    }

    public static String decryptFromHex(String hexString, String key) {
        if (hexString != null && key != null) {
            byte[] bin = hexToBytes(hexString);
            byte[] decBytes = rc4Crypt(bin, key);
            return new String(decBytes, Charset.forName("UTF-8"));
        } else {
            return null;
        }
    }

    public static byte[] encryptToBytes(String encString, String key) throws Exception {
        if (encString != null && key != null) {
            byte[] bin = encString.getBytes("UTF-8");
            return rc4Crypt(bin, key);
        } else {
            return null;
        }
    }

    /**
     * A fresh key box is built on every call, so encryption and decryption with one key use the
     * same keystream; x, y and t stay in 0..255 through the & 255 masks.
     */
    private static byte[] rc4Crypt(byte[] bin, String keyString) {
        byte k;//是中间变量，用于x,y交换时的暂存空间
        byte inByte;
        int i, t;

        int x, y;
        byte[] s = createKeyBox(keyString);
        int len = bin.length;
        byte[] output = new byte[len];
        x = y = 0;
        for (i = 0; i < len; ++i) {
            x = (x + 1) & 255;

            //x=(x+1)%256
            y = (y + (s[x] & 0xff)) & 255;
            //y=(y+s[x])%256

            //以下swap(s[x],s[y])
            k = s[x];
            s[x] = s[y];
            s[y] = k;

            t = (s[x] + s[y]) & 255;
            //t=(s[x]+s[y])%256
            k = s[t];
            //用密钥与明文进行异或，从而逐字节完成加密
            inByte = bin[i];
            output[i] = (byte) (k ^ inByte);
        }
        return output;
    }


    /**
     * RC4 key scheduling: start from the identity permutation 0..255, then for each i swap entries
     * i and j, where j adds the current key byte and entry; the key wraps around, so a 3-byte key
     * is cycled about 85 times. An empty key returns null.
     */
    private static byte[] createKeyBox(String keyString) {
        byte[] key = keyString.getBytes();
        byte[] keyBox = new byte[256];

        if (key == null || key.length == 0) {
            return null;
        } else {
            //---------fill in box with 0-255
            for (int i = 0; i < 256; i++) {
                keyBox[i] = (byte) i;
            }
            byte k;
            //-----------use key to scramble s-box
            for (int i = 0, j = 0, keyIndex = 0; i < 256; i++) {
                j = (j + (key[keyIndex]&0xff) + (keyBox[i]&0xff )) &255;
                k = keyBox[i];
                keyBox[i] = keyBox[j];
                keyBox[j] = k;
                keyIndex = (keyIndex+1) % key.length;
            }
            return keyBox;
        }
    }

    private static String bytesToString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            buffer.append((char)bytes[i]);
        }
        return buffer.toString();
    }

    /**
     * Example: byte 10 gives "a", padded to "0a"; byte -1 gives "ff" after the mask.
     */
    private static String toHex(String input) {
        StringBuffer output = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            String s1 = Integer.toHexString(input.charAt(i)&0xff);
            if ((s1).length() == 1) {
                s1 = "0" + s1;
            }
            output.append(s1);
        }
        return output.toString();
    }

    // 十六进制字符串 转为 字节数组
    private static byte[] hexToBytes(String s) {

        byte[] bytes = new byte[s.length() / 2];
        byte[] bs = s.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = hexPairToByte(bs[i * 2], bs[i * 2 + 1]);
        }
        return bytes;
    }

    /**
     * Each byte is one hex digit: '3' and 'f' give (3 << 4) ^ 15 = 63. hexToBytes reads length/2
     * pairs, so a trailing odd digit is ignored.
     */
    private static byte hexPairToByte(byte h, byte l) {
        return (byte) ((Byte.decode("0x" + new String(new byte[]{h})) << 4) ^ (Byte.decode("0x" + new String(new byte[]{l}))));
    }
}
