/*
 * Single-method callback; payStatus gets two int codes and a message string.
 */
package com.baidu.media;

/**
 * 支付状态监听
 */
public interface PayStatusListener{
    void payStatus(int status,int payType,String msg);
}
