package com.dradenor.net.v2;

import java.io.IOException;

import okhttp3.Request;

/**
 * One HTTP request whose response body is converted to T. A call runs once, either synchronously
 * (execute) or asynchronously (enqueue), and can be cancelled.
 */
public interface Call<T> {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Request request();
}
