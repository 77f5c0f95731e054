/*
 * Subtype that adds no methods, so implementations get the same code-and-message callback.
 */
package com.baidu.homework.common.wxcallback;

public interface WxOenAppletCallback extends WxCallback {
}
