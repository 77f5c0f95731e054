package com.baidu.media;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives the outcome of an {@link HttpCall} run with enqueue: exactly one of the two methods is
 * called, on a background thread.
 */
public interface Callback2 {
    /**
     * The request failed: cancelled, a connection problem or a timeout.
     */
    void onFailure(HttpCall call, IOException e);

    /**
     * The server answered (with any status code); the receiver closes the response.
     */
    void onResponse(HttpCall call, Response response) throws IOException;
}
