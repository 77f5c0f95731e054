/*
 * Payment outcome codes, each tied to a fixed int value. The values are sparse (3 and 9 are
 * absent, and 40006 stands apart), so look up codes by value rather than by ordinal.
 */
package com.baidu.media;

public enum PayResultCode {
    PAY_SUCCESS(0),         // 支付成功
    PAY_FAIL(1),            // 支付失败
    PAY_CANCEL(2),          // 支付取消
    PAY_NOT_SUPPORT_PAT(4),
    PAY_EMPTY_PARAM(5),
    PAY_FAIL_PARAM(6),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(7),      // 当前客户端不支持该支付api
    PAY_FAIL_CLIENT_NO_INSTALL(8),          // 当前用来客户端未安装
    PAY_FAIL_SCHEME_IS_EMPTY(10),            // 支付scheme为空
    PAY_FAIL_LOW_VERSION(11),
    PAY_FAIL_NET(12),                       // 网络错误
    PAY_JD_NOTHING(13),
    PAY_ZFB_PUNISHED(40006),
    ;

    public final int value;

    PayResultCode(int value) {
        this.value = value;
    }
}
