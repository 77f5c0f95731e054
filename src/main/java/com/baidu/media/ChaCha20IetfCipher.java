/*
 * Builds the ChaCha20 starting state for the IETF layout, where the nonce is 96 bits and a single
 * 32-bit word holds the block counter.
 */
package com.baidu.media;

import java.security.InvalidKeyException;

public class ChaCha20IetfCipher extends ChaCha20Base {
    ChaCha20IetfCipher(byte[] bArr, int i) throws InvalidKeyException {
        super(bArr, i);
    }

    @Override // com.baidu.media.ChaCha20Base
    int getNonceSize() {
        return 12;
    }

    @Override // com.baidu.media.ChaCha20Base
    int[] initState(int[] iArr, int i) {
        // The nonce comes as ints, so 12 bytes means 3 words; word 12 takes the counter and words
        // 13 to 15 the nonce.
        if (iArr.length != getNonceSize() / 4) {
            throw new IllegalArgumentException(String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", Integer.valueOf(iArr.length * 4 * 8)));
        }
        int[] iArr2 = new int[16];
        ChaCha20Base.setSigmaAndKey(iArr2, key);
        iArr2[12] = i;
        System.arraycopy(iArr, 0, iArr2, 13, iArr.length);
        return iArr2;
    }
}
