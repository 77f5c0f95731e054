package com.baidu.media;

/**
 * Thrown while a request is being built (headers, params or body could not be produced), before
 * anything is sent; the queue hands it to the request's error listener like any RequestException.
 */
public class RequestFailedException extends RequestException {

    public RequestFailedException() {
    }

    public RequestFailedException(String message) {
        super(message);
    }

    public RequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestFailedException(NetResponse response) {
        super(response);
    }
}
