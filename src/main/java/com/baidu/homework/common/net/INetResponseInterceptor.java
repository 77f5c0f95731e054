package com.baidu.homework.common.net;

import com.baidu.media.NetRequest2;

/**
 * Sees the "data" text of every successful answer before it is parsed, and may return it changed
 * (for example decrypted). The request may be null when the answer did not come through Net.
 */
public interface INetResponseInterceptor {
    String onResponse(NetRequest2<?> request, String data);
}
