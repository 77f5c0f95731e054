// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: it cannot pay, so every payment stays unpaid.
package com.tencent.mobileqq.openpay.data.base;

/** The QQ app's answer to a request: code 0 is success. */
public class BaseResponse {
    public int retCode = -9999999;
    public String retMsg = "";
    public String apiName;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
