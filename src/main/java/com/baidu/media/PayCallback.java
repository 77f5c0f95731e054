package com.baidu.media;

/**
 * 支付回调
 */
public interface PayCallback {
    /**
     * 支付结果回调
     */
    void fePayCallback(int resultStatus, String resultString);
}
