package com.baidu.media;

import android.webkit.MimeTypeMap;

import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Helpers of the domain-switching network layer: the connectivity flag reported by the network
 * listener, retry decisions, and header/URL value parsing.
 */
public final class HeaderUtil {

    /** Unknown connectivity counts as connected, so requests are not refused before the first report. */
    private static volatile boolean connected = true;

    private HeaderUtil() {
    }

    /** Called by the connectivity listener on connect/disconnect. */
    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /**
     * Switching to another domain only helps while the device is online; offline every domain
     * fails the same way.
     */
    public static boolean isRetryable() {
        return connected;
    }

    /**
     * True when the response cannot be served as it is although its status may be a success: the
     * request ended (through redirects) on the server's error page instead of the resource.
     */
    public static boolean isNonRetryableResponse(Response response) {
        if (response == null) {
            return false;
        }
        HttpUrl url = response.request().url();
        String path = url.encodedPath();
        return path.endsWith("/error.html") && url.queryParameter("status") != null;
    }

    /** MIME type guessed from the URL's file extension, or null when it has none or it is unknown. */
    public static String contentType(String url) {
        if (url == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }
}
