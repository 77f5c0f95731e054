package com.baidu.media;

import java.security.GeneralSecurityException;

/**
 * Checks of the key managers: a key's version must lie in 0..maxExpected (the manager's own version).
 */
public final class KeyValidator {

    private KeyValidator() {
    }

    public static void validateVersion(int candidate, int maxExpected) throws GeneralSecurityException {
        if (candidate < 0 || candidate > maxExpected) {
            throw new GeneralSecurityException(String.format(
                    "key has version %d; only keys with version in range [0..%d] are supported",
                    candidate, maxExpected));
        }
    }
}
