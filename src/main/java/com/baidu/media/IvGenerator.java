/*
 * Builds an IV one cipher block long. A random block is made first and then overwritten by the
 * second half of a two-block buffer, which is filled from the code points of the name, or of a
 * random number's text when the name is empty.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {

    /*
     * 根据cipher的块大小和name生成一个块大小的iv。
     * name为空时使用随机数的字符串形式代替。
     */
    public static byte[] generateIv(Cipher cipher, String name) {
        SecureRandom random = new SecureRandom();
        // A cipher with block size zero gives sumLength zero, so the loop is skipped and an empty
        // array is returned.
        int blockSize = cipher.getBlockSize();
        int sumLength = blockSize * 2;

        if (TextUtils.isEmpty(name)) {
        	name = String.valueOf(random.nextDouble());
        }
        
        byte[] resultBytes = new byte[sumLength]; 
        final byte[] randBytes = new byte[blockSize]; 
        random.nextBytes(randBytes);

        for(int i = 1; i < sumLength; i++) { 
	        // The index wraps around the name and each code point keeps only its low seven bits.
	        // For example, with name "ab" and i = 3, index 1 gives 'b'.
	        byte b = (byte)(name.codePointAt(i%name.length()) & 0x7f);
	        resultBytes[i] = b;
	        //后半部分与首字节按位与
	        if(i >= blockSize) {
	        	resultBytes[i] = (byte) (resultBytes[0] & b);
	        }
        }

        System.arraycopy(resultBytes, blockSize, randBytes, 0, blockSize);
        return randBytes;
    }
}
