// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: it cannot pay, so every payment stays unpaid.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/** A QQ wallet payment request, filled from the order the server signed. */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** True when every field the payment needs is filled. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && timeStamp > 0
                && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType);
    }
}
