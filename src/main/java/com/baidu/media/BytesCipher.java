/*
 * Contract for a cipher that encrypts and decrypts whole byte arrays.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public interface BytesCipher {

    byte[] encrypt(byte[] data) throws GeneralSecurityException;

    byte[] decrypt(byte[] data) throws GeneralSecurityException;
}
