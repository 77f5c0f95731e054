/*
 * Returns random bytes from a SecureRandom created lazily once per thread, so threads do not share
 * one generator.
 */
package com.baidu.media;

import java.security.SecureRandom;

public final class ThreadSecureRandom {
    private static final ThreadLocal<SecureRandom> randomHolder =
            new ThreadLocal<SecureRandom>() {
                @Override
                protected SecureRandom initialValue() {
                    return createSecureRandom();
                }
            };

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        randomHolder.get().nextBytes(bytes);
        return bytes;
    }

    private static SecureRandom createSecureRandom() {
        SecureRandom random = new SecureRandom();
        // Drawing one value at creation lets any lazy seeding happen here rather than during the
        // first randomBytes call.
        random.nextLong();
        return random;
    }
}
