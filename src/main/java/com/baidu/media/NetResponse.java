/*
 * Plain holder for a response's status code, body bytes, headers and not-modified flag; the fields
 * are final and only the constructors set them.
 */
package com.baidu.media;

import java.util.Map;

public class NetResponse {
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final int statusCode;

    public NetResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    public NetResponse(byte[] data, Map<String, String> headers) {
        // The short form assumes status 200 and a modified body.
        this(200, data, headers, false);
    }
}
