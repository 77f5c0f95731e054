package com.baidu.media;

import java.io.Closeable;

/**
 * I/O helpers of the network code: quiet closing, chaining a later failure onto an earlier one, and
 * telling whether a host name is a literal IP address (IPv4 dotted or IPv6).
 */
public final class IoUtils2 {

    private IoUtils2() {
    }

    /** Closes closeable, ignoring null and any failure (a RuntimeException is still thrown). */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
            // quiet
        }
    }

    /** Records suppressed on original, unless they are the same throwable. */
    public static void addSuppressed(Throwable original, Throwable suppressed) {
        if (original != null && suppressed != null && original != suppressed) {
            original.addSuppressed(suppressed);
        }
    }

    /** True when host is a literal IP address rather than a name. */
    public static boolean load(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (host.indexOf(':') >= 0) {
            // IPv6 literal (possibly in brackets): hex digits, ':' and '.' only
            String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
            if (h.isEmpty()) {
                return false;
            }
            for (int i = 0; i < h.length(); i++) {
                char c = h.charAt(i);
                if (!(Character.digit(c, 16) >= 0 || c == ':' || c == '.')) {
                    return false;
                }
            }
            return true;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
