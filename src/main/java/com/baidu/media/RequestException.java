/*
 * A checked exception for failed requests that can carry a NetResponse; only the NetResponse
 * constructor sets payload, and every other one leaves it null.
 */
package com.baidu.media;

public class RequestException extends Exception {
    public final NetResponse payload;

    public RequestException() {
        this.payload = null;
    }

    public RequestException(NetResponse payload) {
        this.payload = payload;
    }

    public RequestException(String message) {
        super(message);
        this.payload = null;
    }

    public RequestException(Throwable cause) {
        super(cause);
        this.payload = null;
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
        this.payload = null;
    }
}
