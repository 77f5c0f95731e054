/*
 * IOException that carries the request spec, URI, response headers and content length along with
 * its cause, so a handler can inspect the response details.
 */
package com.baidu.media;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class InvalidHttpResponseException extends IOException {

    public final DataSpec2 dataSpec;
    public final Uri uri;
    public final Map<String, List<String>> responseHeaders;
    /**
     * Stored exactly as passed; no range check is made.
     */
    public final long contentLength;

    public InvalidHttpResponseException(
            DataSpec2 dataSpec,
            Uri uri,
            Map<String, List<String>> responseHeaders,
            long contentLength,
            Throwable cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.contentLength = contentLength;
    }

}
