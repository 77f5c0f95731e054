/*
 * Listener that receives one result as an integer error code plus message text.
 */
package com.baidu.homework.common.wxcallback;

public interface WxCallback {
    public void callback(int errCode, String errStr);
}
