/*
 * Receives the QQ wallet payment result that comes back to the app as an Intent, lets the QQ
 * open-pay API decode it, and routes the decoded response to one of two pay-result handlers before
 * closing. onCreate and onNewIntent both pass the current Intent to openApi.handleIntent with this
 * activity as listener, so the API calls back onOpenResponse. The PaySdkSwitch check decides both
 * which app id builds the API and which handler receives the result.
 */
package com.baidu.homework.common.pay.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.FePayLogger;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.PaySdkSwitch;
import com.baidu.media.WalletConfig;
import com.baidu.homework.common.pay.PayInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * 专门处理qq钱包回调的activity
 */
public class QQWalletCallbackActivity extends Activity implements IOpenApiListener {
    /**
     * Robust hot-patch slot: each method first asks PatchProxy whether a patch replaces it, and
     * returns early when the patch reports it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    IOpenApi openApi;

    /**
     * Default id for OpenApiFactory; onCreate overwrites it with the merchant id when the new-SDK
     * switch is on.
     */
    String appId = "YOUR_QQ_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Must run before getInstance below, because the API instance is built with whatever appId
        // holds at that moment.
        if (PaySdkSwitch.isNewSdk()) {
            FePayLogger.log("fe pay isNewSdk QQ onCreate update appId");
            appId = WalletConfig.getMerchantId();
        }

        openApi = OpenApiFactory.getInstance(this, appId);
        // handleIntent parses the launching Intent and reports a payment response back through
        // onOpenResponse on this listener.
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 8046, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery; openApi was built in
        // onCreate, so this path relies on onCreate having run first.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 8047, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        if (PaySdkSwitch.isNewSdk()) {
            FePayLogger.log("fe pay qq result go newSdk");
            PayResultHandler2.getInstance().handleQQResult(baseResponse);
        } else {
            FePayLogger.log("fe pay qq result go oldSdk");
            PayInstance.getInstance().handleQQPayResult(baseResponse);
        }

        // The activity closes as soon as the result is handed on, on either branch.
        finish();
    }
}
