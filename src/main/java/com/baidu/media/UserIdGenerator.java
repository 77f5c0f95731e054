package com.baidu.media;

/** The security SDK's user id for a device with no stored one: the digest ({@link HashUtil#digest}) of its seed. */
public final class UserIdGenerator {
    private UserIdGenerator() {
    }

    public static String generateUserId(String seed) {
        return HashUtil.digest(seed);
    }
}
