/*
 * Adapts the internal Callback to a NetCallback so every outcome reaches the NetCallback as either
 * a response or a NetError. Transport failures are converted by the error handler, and responses
 * are sorted into success or error before delivery.
 */
package com.dradenor.net.v2;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.NetError;
import com.dradenor.net.v2.error.HWCommonErrorHandler;

public class CallbackWrapper<T> implements Callback<T> {

    private final NetCallback<T> callback;

    protected final HWCommonErrorHandler errorHandler;

    CallbackWrapper(NetCallback<T> callback, HWCommonErrorHandler errorHandler) {
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        NetError netError = errorHandler.convertNetError(throwable);
        callback.onErrorResponse(call, netError);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // An empty response is reported as an error even when its status code is successful, so
        // this check has to come before isSuccessful.
        if (response.noContent()) {
            // no content, report as network error
            callback.onErrorResponse(call, new NetError(ErrorCode.CLIENT_NET_EXCEPTION, response.message()));
            return;
        }
        if (response.isSuccessful()) {
            callback.onResponse(call, response);
        } else {
            callback.onErrorResponse(call, new NetError(ErrorCode.CLIENT_NET_EXCEPTION, response.message()));
        }
    }
}
