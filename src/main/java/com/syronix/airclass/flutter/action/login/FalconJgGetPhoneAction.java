/*
 * Answers a bridge request with the device's masked phone number, taken from a one-tap login SDK.
 * handle starts the SDK with an app id from AppMatrixFacade. A success code from that start leads
 * to fetchPhoneNumber, which asks the SDK for phone info and records how long the lookup took.
 * Both steps are asynchronous. The captured jsCallback receives either needSilenceGroupLogin
 * false, the phone, the carrier and the protocol, or an empty object on any failure.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.media.QuickLoginSdk;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.CarrierNameUtil;
import com.baidu.media.JsBridgeHandler;
import com.baidu.media.JsCallback;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.YKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconJgGetPhoneAction implements JsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void replyEmpty(JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 18005, new Class[]{JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failures of both the start step and the fetch step produce this same empty object, so
        // the JS side cannot tell them apart.
        jsCallback.call(new JSONObject());
    }

    private void replyPhoneResult(JsCallback jsCallback, String str, int i, String str2) {
        if (PatchProxy.proxy(new Object[]{jsCallback, str, new Integer(i), str2}, this, changeQuickRedirect, false, 18006, new Class[]{JsCallback.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("needSilenceGroupLogin", false);
            jSONObject.put("phone", str);
            jSONObject.put("carrier", i);
            jSONObject.put("protocol", str2);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so no reply is sent in that case.
            throw new RuntimeException(e);
        }
        jsCallback.call(jSONObject);
    }

    private void fetchPhoneNumber(Activity activity, final JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsCallback}, this, changeQuickRedirect, false, 18004, new Class[]{Activity.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the timing. For example,
        // 10000 at the start and 10850 at the result records "850".
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The SDK gets the application context, not the activity passed in.
        QuickLoginSdk.getPhoneInfo(BaseAppManager.getApplication(), new QuickCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 18011, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The timing event is sent before the result code is checked, so failed lookups
                // are timed as well.
                StatisticsBase.onNlogStatEvent("H49_004", "initTime", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
                verifyResult.getContent();
                int operator = verifyResult.getOperator();
                String secureNum = verifyResult.getSecureNum();
                verifyResult.getCode();
                // Only the SDK success code leads to a reply with a number. On any other code, the
                // operator and secure number read above are thrown away.
                if (verifyResult.getCode() != QuickLoginSdk.CODE_SUCCESS) {
                    FalconJgGetPhoneAction.this.replyEmpty(jsCallback);
                    return;
                }
                // The protocol value is derived from the operator code by CarrierNameUtil.
                FalconJgGetPhoneAction.this.replyPhoneResult(jsCallback, secureNum, operator, CarrierNameUtil.getProtocol(operator));
            }
        });
    }

    @Override
    public void handle(final Activity activity, JSONObject jSONObject, final JsCallback jsCallback) {
        // Every path ends by calling jsCallback, so a null callback stops the handler before the
        // SDK is started.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 18003, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported || jsCallback == null) {
            return;
        }
        String onepassAppId2 = AppMatrixFacade.getOnepassAppId2();
        // Initialise the one-tap login SDK first, then fetch the masked phone number
        QuickLoginSdk.init(BaseAppManager.getApplication(), onepassAppId2, new QuickRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 18010, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKLog.i("Onepass#Login", "initQuickSDk end>>>>>");
                Log.e("initQuickSDk", "code:" + i + " msg:" + str);
                StringBuilder sb = new StringBuilder();
                sb.append("initQuickSDk result, code:");
                sb.append(i);
                sb.append(" msg:");
                sb.append(str);
                YKLog.i("Onepass#Login", sb.toString());
                if (i == QuickLoginSdk.CODE_SUCCESS) {
                    // The fetch uses the top activity as it is when the start result arrives, not
                    // the activity handed to handle.
                    FalconJgGetPhoneAction.this.fetchPhoneNumber(BaseAppManager.getTopActivity3(), jsCallback);
                } else {
                    FalconJgGetPhoneAction.this.replyEmpty(jsCallback);
                }
            }
        });
    }
}
