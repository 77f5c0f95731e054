package com.baidu.media;

/**
 * Receives the outcome of {@link ApiCall#enqueue}: a response (successful or not) from the server,
 * or the failure that kept the call from getting one.
 */
public interface ResponseCallback<T> {
    /** An HTTP response was received; check {@link Response2#isSuccessful()}. */
    void onResponse(ApiCall<T> call, Response2<T> response);

    /** A network error or an unexpected exception happened while making or handling the call. */
    void onFailure(ApiCall<T> call, Throwable t);
}
