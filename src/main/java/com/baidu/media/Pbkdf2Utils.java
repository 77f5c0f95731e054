/*
 * Derives key bytes from a password with PBKDF2, using HMAC-SHA256 or HMAC-SHA1 according to the
 * flag, and returns the encoded key.
 */
package com.baidu.media;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class Pbkdf2Utils {

    public static byte[] deriveKey(final char[] password, final byte[] salt, final int iterations, final int keyLen, final boolean sha256) {

        try {
            SecretKeyFactory secretKeyFactory;
            // keyLen is given in bits, as PBEKeySpec requires; for example, 256 yields a 32-byte
            // key.
            final PBEKeySpec pbeKeySpec = new PBEKeySpec(password, salt, iterations, keyLen);
            if (sha256) {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            }
            else {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            }
            final SecretKey secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
            return secretKey.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException ex) {
            SecurityHelper.logError("PBKDF2", "pbkdf exception : " + ex.getMessage());
            // On failure an empty array comes back instead of an exception, so callers must check
            // its length.
            return new byte[0];
        }
    }
}
