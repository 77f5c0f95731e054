package com.dradenor.net.v2;

import com.baidu.homework.common.net.NetError;

/**
 * Through CallbackWrapper, errors arrive as a NetError and never as an unsuccessful Response.
 */
public interface NetCallback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onErrorResponse(Call<T> call, NetError error);
}
