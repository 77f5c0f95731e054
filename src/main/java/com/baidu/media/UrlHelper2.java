package com.baidu.media;

import java.net.URI;
import java.security.SecureRandom;

/**
 * Helpers of the web-socket connection: the host of a socket URI and random bytes for frame masks.
 */
public final class UrlHelper2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UrlHelper2() {
    }

    /**
     * Host of the URI without the brackets of an IPv6 literal; null when the URI has no host.
     */
    public static String extractHost(URI uri) {
        String host = uri == null ? null : uri.getHost();
        if (host != null && host.length() > 1 && host.startsWith("[") && host.endsWith("]")) {
            return host.substring(1, host.length() - 1);
        }
        return host;
    }

    /** {@code count} bytes from a cryptographically strong generator. */
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
