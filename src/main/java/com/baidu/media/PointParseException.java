/*
 * Request exception type for point parsing failures, built from a response, a message, or nothing.
 */
package com.baidu.media;

public class PointParseException extends RequestException {
    public PointParseException(NetResponse response) {
        super(response);
    }

    public PointParseException() {
    }


    public PointParseException(String message) {
        super(message);
    }
}
