/*
 * Callback interface with one method that receives a NetError.
 */
package com.baidu.media;

import com.baidu.homework.common.net.NetError;

public interface NetErrorCallback {
    void onError(NetError netError);
}
