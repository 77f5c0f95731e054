// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: it cannot pay, so every payment stays unpaid.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** The answer to a payment request; payChannelType tells how the user paid. */
public class PayResponse extends BaseResponse {
    /** payChannelType value of a payment made through WeChat pay inside QQ. */
    public static final int PAY_CHANNEL_WECHAT = 1;

    public int payChannelType = -1;

    public boolean isPayByWeChat() {
        return payChannelType == PAY_CHANNEL_WECHAT;
    }
}
