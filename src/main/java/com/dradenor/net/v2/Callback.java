package com.dradenor.net.v2;

/**
 * <p>
 * a custom interface wrapper {@link NetCallback}, invoke all {@link NetCallback} method is in Impl,
 * to filter {@link Response} if failed
 * </P>
 * @param <T> the type of the response body
 */
public interface Callback<T> {
    /**
     * Transport and conversion failures come here; non-2xx HTTP statuses arrive through onResponse
     * as error responses.
     */
    void onFailure(Call<T> call, Throwable throwable);
    void onResponse(Call<T> call, Response<T> response);
}
