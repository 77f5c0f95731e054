/*
 * Activity that receives the QQ wallet payment result. onCreate builds an IOpenApi for the
 * merchant id from WalletConfig and passes it the launching intent, with this activity as
 * listener. onNewIntent does the same for intents that arrive while the activity is alive, reusing
 * the api built in onCreate. The api reports back through onOpenResponse, which logs, forwards the
 * response to the PayResultHandler2 singleton and closes the activity.
 */
package com.syronix.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.FePayLogger;
import com.baidu.media.PayResultHandler2;
import com.baidu.media.WalletConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 *
 * QQ钱包结果回调Activity
 */
public class QQWalletCallbackActivity extends Activity implements IOpenApiListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate; onNewIntent depends on it already being set.
     */
    IOpenApi openApi;

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        if (PatchProxy.proxy(new Object[]{SavedInstanceState}, this, changeQuickRedirect, false, 42040, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(SavedInstanceState);

        openApi = OpenApiFactory.getInstance(this, WalletConfig.getMerchantId());
        openApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 42041, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 42042, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        FePayLogger.log("qq支付结果回调");
        PayResultHandler2.getInstance().handleQQResult(baseResponse);
        // The activity finishes after any response, whatever its result.
        finish();
    }
}
