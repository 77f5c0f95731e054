/*
 * Receives either a response of type T or a NetError.
 */
package com.baidu.homework.livecommon.base;

import com.baidu.homework.common.net.NetError;

/**
 * Netbean回调接口
 */
public interface INetCallBack<T> {

    void onResponse(T response);

    void onErrorResponse(NetError volleyError);
}
