/*
 * Receives either a result with a boolean isCache flag, or a NetError.
 */
package com.baidu.media;

import com.baidu.homework.common.net.NetError;

public interface ResultCallback11<T> {
    void onSuccess(T result, boolean isCache);

    void onError(NetError error);
}
