package com.baidu.media;

/**
 * The result of a payment: its status code (see {@link PayResultCode}) and a text shown and logged
 * with it. A handler may replace the text with the detail the pay channel returned.
 */
public enum Pane {
    PAY_SUCCESS(PayResultCode.PAY_SUCCESS.value, "支付成功"),
    PAY_FAIL(PayResultCode.PAY_FAIL.value, "支付失败"),
    PAY_CANCEL(PayResultCode.PAY_CANCEL.value, "支付取消"),
    PAY_NOT_SUPPORT_PAT(PayResultCode.PAY_NOT_SUPPORT_PAT.value, "不支持该支付方式"),
    PAY_FAIL_PARAM(PayResultCode.PAY_FAIL_PARAM.value, "支付参数错误"),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(PayResultCode.PAY_FAIL_CLIENT_NO_SUPPORT_API.value, "当前客户端不支持该支付api"),
    PAY_FAIL_CLIENT_NO_INSTALL(PayResultCode.PAY_FAIL_CLIENT_NO_INSTALL.value, "当前客户端未安装"),
    PAY_FAIL_LOW_VERSION(PayResultCode.PAY_FAIL_LOW_VERSION.value, "客户端版本过低"),
    PAY_FAIL_NET(PayResultCode.PAY_FAIL_NET.value, "网络错误"),
    PAY_ZFB_PUNISHED(PayResultCode.PAY_ZFB_PUNISHED.value, "支付宝账户受限");

    private final int pos;
    private String text;

    Pane(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public int getPos() {
        return pos;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
