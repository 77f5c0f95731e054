/*
 * Binds BaseCipher to the ChaCha20 IETF block: each block the base class requests is built from
 * the key and an int nonce.
 */
package com.baidu.media;

import java.security.InvalidKeyException;

public final class KeyedCipher extends BaseCipher {

    public KeyedCipher(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    ChaCha20Base createBlock(byte[] key, int nonce) throws InvalidKeyException {
        return new ChaCha20IetfCipher(key, nonce);
    }
}
