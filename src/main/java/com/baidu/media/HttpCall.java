package com.baidu.media;

import java.io.IOException;

import okhttp3.Response;

/**
 * One prepared HTTP request of the app's OkHttp client (what OkHttpClient.newCall returns): run it
 * synchronously with execute, or asynchronously with enqueue; it can be cancelled once.
 */
public interface HttpCall {

    /** Runs the request on the calling thread; the caller closes the response. */
    Response execute() throws IOException;

    /** Runs the request in the background and reports the outcome to callback. */
    void enqueue(Callback2 callback);

    void cancel();

    boolean isCanceled();
}
