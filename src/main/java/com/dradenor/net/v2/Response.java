package com.dradenor.net.v2;

import androidx.annotation.Nullable;

import com.baidu.media.ResponseBody2;

/**
 * Result of a {@link Call}: the raw HTTP response plus either the converted body (2xx) or the
 * buffered error body.
 */
public final class Response<T> {
    private final okhttp3.Response rawResponse;
    private final @Nullable T body;
    private final @Nullable ResponseBody2 errorBody;

    private Response(okhttp3.Response rawResponse, @Nullable T body, @Nullable ResponseBody2 errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(@Nullable T body, okhttp3.Response rawResponse) {
        return new Response<>(rawResponse, body, null);
    }

    public static <T> Response<T> error(ResponseBody2 errorBody, okhttp3.Response rawResponse) {
        return new Response<>(rawResponse, null, errorBody);
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        int code = code();
        return code >= 200 && code < 300;
    }

    /** True when there is no converted body (204/205, or a converter that produced nothing). */
    public boolean noContent() {
        return isSuccessful() && body == null;
    }

    public @Nullable T body() {
        return body;
    }

    public @Nullable ResponseBody2 errorBody() {
        return errorBody;
    }
}
