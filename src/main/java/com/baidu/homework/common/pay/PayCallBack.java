/*
 * Receives the final payment status and the channel that produced it.
 */
package com.baidu.homework.common.pay;

public interface PayCallBack {

    void handleStatus(int status,int payType);
}
