/*
 * Builds a Bouncy Castle AES counter-mode DRBG on top of a platform generator, which is the strong
 * instance on API 26 and later, or SHA1PRNG otherwise. generateRandomBytes creates a new generator
 * on every call.
 */
package com.baidu.media;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public class SecureRandomUtil2 {

    public static SecureRandom newSecureRandom() {
        SecureRandom random = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                random = SecureRandom.getInstanceStrong();
            }
        } catch (NoSuchAlgorithmException e) {
            SecurityHelper.logError("EncryptUtil", "getSecureRandomBytes: NoSuchAlgorithmException");
        }

        try {
            // Reached when the platform is older than API 26 or has no strong algorithm.
            if (null == random) {
                random = SecureRandom.getInstance("SHA1PRNG");
            }
            AESEngine engine = new AESEngine();
            byte[] seed = new byte[32];
            random.nextBytes(seed);
            // Thirty-two base bytes become the nonce, 0x180 requests 384 bits of entropy, and
            // 0x100 is the AES key size. If building throws, the base generator is returned.
            random = new SP800SecureRandomBuilder(random, true).setEntropyBitsRequired(0x180).buildCTR(engine, 0x100, seed, false);
        } catch (NoSuchAlgorithmException e) {
            SecurityHelper.logError("EncryptUtil", "NoSuchAlgorithmException");
        } catch (Throwable e) {
        }

        return random;
    }

    /**
     * 生成length个字节的随机值，
     */
    public static byte[] generateRandomBytes(int length) {
        SecureRandom random = SecureRandomUtil2.newSecureRandom();
        // Null only if no base generator was found, and the caller then gets an empty array.
        if (random == null) {
            return new byte[0];
        }

        byte[] data = new byte[length];
        random.nextBytes(data);

        return data;
    }

}
