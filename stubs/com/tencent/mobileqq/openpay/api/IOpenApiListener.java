// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: it cannot pay, so every payment stays unpaid.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** Receives the QQ app's answer to a request. */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
