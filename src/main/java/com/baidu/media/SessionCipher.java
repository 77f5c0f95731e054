/*
 * A BaseCipher whose engine factory builds a BlockCipherEngine from the key and the reservedZero
 * value it receives.
 */
package com.baidu.media;

import java.security.InvalidKeyException;

public final class SessionCipher extends BaseCipher {

    public SessionCipher(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    ChaCha20Base createEngine(byte[] key, int reservedZero) throws InvalidKeyException {
        return new BlockCipherEngine(key, reservedZero);
    }
}
