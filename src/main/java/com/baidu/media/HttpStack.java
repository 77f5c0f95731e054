/*
 * Contract for sending one NetRequest2 and returning its NetResponse or throwing RequestException.
 */
package com.baidu.media;

public interface HttpStack {
    NetResponse performRequest(NetRequest2<?> netRequest) throws RequestException;
}
