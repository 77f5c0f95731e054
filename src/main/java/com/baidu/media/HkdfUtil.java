/*
 * Derives size bytes of keying material with HKDF. An extract step MACs the input key under the
 * salt to form a pseudorandom key. An expand step then chains MAC blocks, each over the previous
 * block, the info and a one-byte counter, until enough output is gathered.
 */
package com.baidu.media;


import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HkdfUtil {
    public static byte[] hkdf(String macAlgorithm, byte[] ikm, byte[] salt, byte[] info, int size) throws GeneralSecurityException {
        Mac mac = com.google.crypto.tink.subtle.EngineFactory.MAC.getInstance(macAlgorithm);
        // The counter is a single byte starting at 1, so at most 255 blocks can be produced.
        if (size > 255 * mac.getMacLength()) {
            throw new GeneralSecurityException("size too large");
        }
        // A null or empty salt is replaced by a zero-filled key of the MAC length.
        byte[] pseudoRandomKey = salt == null || salt.length == 0 ? new byte[mac.getMacLength()] : salt;
        mac.init(new SecretKeySpec(pseudoRandomKey, macAlgorithm));
        byte[] prk = mac.doFinal(ikm);
        byte[] ret = new byte[size];
        mac.init(new SecretKeySpec(prk, macAlgorithm));
        byte[] block = new byte[0];
        int pos = 0;
        int n = 1;
        while (true) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) n);
            block = mac.doFinal();
            // With a 32-byte MAC and size 40, block 1 fills bytes 0–31 and block 2 supplies only
            // its first 8 bytes before returning. A size of 0 still computes one block and copies
            // nothing.
            if (block.length + pos >= size) {
                System.arraycopy(block, 0, ret, pos, size - pos);
                return ret;
            }
            System.arraycopy(block, 0, ret, pos, block.length);
            pos += block.length;
            n++;
        }
    }
}
