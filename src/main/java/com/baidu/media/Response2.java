package com.baidu.media;

import androidx.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * The outcome of one HTTP call made through an {@link ApiCall}: the raw OkHttp response together
 * with the converted body on success, or the unconverted error body otherwise.
 *
 * @param <T> type of the converted body
 */
public final class Response2<T> {
    private final okhttp3.Response rawResponse;
    @Nullable private final T body;
    @Nullable private final ResponseBody errorBody;

    private Response2(okhttp3.Response rawResponse, @Nullable T body, @Nullable ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** A successful response; {@code rawResponse} must have a 2xx code. */
    public static <T> Response2<T> success(@Nullable T body, okhttp3.Response rawResponse) {
        if (rawResponse == null) throw new NullPointerException("rawResponse == null");
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response2<>(rawResponse, body, null);
    }

    /** A failed response; {@code rawResponse} must not have a 2xx code. */
    public static <T> Response2<T> error(ResponseBody body, okhttp3.Response rawResponse) {
        if (body == null) throw new NullPointerException("body == null");
        if (rawResponse == null) throw new NullPointerException("rawResponse == null");
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response2<>(rawResponse, null, body);
    }

    /** The raw response from the HTTP client. */
    public okhttp3.Response raw() {
        return rawResponse;
    }

    /** HTTP status code. */
    public int code() {
        return rawResponse.code();
    }

    /** HTTP status message or null if unknown. */
    public String message() {
        return rawResponse.message();
    }

    /** HTTP headers. */
    public Headers headers() {
        return rawResponse.headers();
    }

    /** True if {@link #code()} is in the range [200..300). */
    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    /** The converted body of a successful response. */
    @Nullable
    public T body() {
        return body;
    }

    /** The raw body of an unsuccessful response. */
    @Nullable
    public ResponseBody errorBody() {
        return errorBody;
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
