/*
 * Holds one request outcome: either a result paired with a CacheStore.CacheEntry2, or a
 * RequestException, built only through success and failure so the unused side stays null.
 */
package com.baidu.media;

public class PayResult<T> {

    public interface Listener<T> {
        public void onResponse(T response);
    }

    public interface ErrorListener {
        public void onErrorResponse(RequestException error);
    }

    public final T result;

    public final CacheStore.CacheEntry2 errorListener;

    public final RequestException error;

    /**
     * Mutable, unlike the other fields, and starts false for both kinds of result.
     */
    public boolean cancelled = false;

    public static <T> PayResult<T> success(T result, CacheStore.CacheEntry2 errorListener) {
        return new PayResult<T>(result, errorListener);
    }

    public static <T> PayResult<T> failure(RequestException error) {
        return new PayResult<T>(error);
    }

    private PayResult(T result, CacheStore.CacheEntry2 errorListener) {
        this.result = result;
        this.errorListener = errorListener;
        this.error = null;
    }

    private PayResult(RequestException error) {
        this.result = null;
        this.errorListener = null;
        this.error = error;
    }

    /**
     * Only error decides this, so success called with a null result still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
