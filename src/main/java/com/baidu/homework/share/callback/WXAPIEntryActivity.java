/*
 * Receives responses from the WeChat open SDK and reports the outcome of non-login requests to one
 * static listener. onCreate builds an IWXAPI for the configured app id and passes the launching
 * intent to it, and onNewIntent does the same for later intents. The SDK then calls back onReq or
 * onResp on this activity. onResp maps the response code through handleResult to onSuccess or
 * onError and then finishes the activity. The listener is static, so it must be registered through
 * setCallback before the response arrives, and onDestroy clears it.
 */
package com.baidu.homework.share.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.AppConfig4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Robust patch hook checked by every PatchProxy.proxy call in this class; when proxy reports
     * isSupported, a patch has run and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once, when the class is first loaded, so AppConfig4 must hold the app id before this
     * activity is first used.
     */
    private static String appId = AppConfig4.getInstance().getAppId();
    /**
     * Shared by all instances; while it is null, results are computed but reported to no one.
     */
    private static ResultCallback shareCallback;
    /**
     * Assigned in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI wxApi;

    /**
     * onError receives this class's own codes (-3 or -4), not the SDK's raw errCode.
     */
    public interface ResultCallback {
        void onError(int errorCode);

        void onSuccess();
    }

    /**
     * Replaces any earlier listener; passing null stops results from being reported.
     */
    public static void setCallback(ResultCallback resultCallback) {
        shareCallback = resultCallback;
    }

    /**
     * Maps the SDK code to the listener: ERR_OK calls onSuccess, -2 becomes onError(-3), and any
     * other value, for example -5, falls to the default and becomes onError(-4).
     */
    public void handleResult(int errorCode, String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 16571, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                        return;
                    }
                    return;
                case -2:
                    if (shareCallback != null) {
                        shareCallback.onError(-3);
                        return;
                    }
                    return;
                default:
                    if (shareCallback != null) {
                        shareCallback.onError(-4);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16567, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The false argument turns off the SDK's signature check; handleIntent parses the
            // intent and calls onReq or onResp on this activity.
            this.wxApi = WXAPIFactory.createWXAPI(this, appId, false);
            this.wxApi.handleIntent(getIntent(), this);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16572, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Drops the listener with the activity, so the next share has to register again
            // through setCallback.
            shareCallback = null;
        }
    }

    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 16568, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            // Keeps getIntent() in step with the newest intent before it is handled.
            setIntent(intent);
            this.wxApi.handleIntent(intent, this);
        }
    }

    public void onReq(BaseReq baseReq) {
        if (!PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 16569, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            switch (baseReq.getType()) {
            }
        }
    }

    public void onResp(BaseResp resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 16570, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            try {
                // Login responses (SendAuth.Resp) are not forwarded; every other response type
                // goes to handleResult.
                if (!(resp instanceof SendAuth.Resp)) {
                    handleResult(resp.errCode, resp.errStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the listener throws, because the catch above only prints the trace,
            // so the activity always closes after a response.
            finish();
        }
    }
}
