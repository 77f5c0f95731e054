/*
 * Requests a login verification code for a phone number and replies with a JSON status. handle
 * checks that phoneNum is present, then requestVerifyCode records a timing statistic and calls the
 * token API. Success and failure both pass through helpers that wrap a ReturnData in a JSONObject.
 * The callback is passed down as a parameter instead of being stored in a field, so the class
 * keeps no per-request state. Null parameters, an empty phone and thrown errors all reply with a
 * 400 failure rather than returning silently.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.gson.GsonUtils;
import com.dradenor.nlog.statistics.StatTracker;

import org.json.JSONObject;

public class FalconRequestVerifyCodeAction implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void requestVerifyCode(Activity activity, String phone, ActionCallback4 returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, returnCallback}, this, changeQuickRedirect, false, 18072, new Class[]{Activity.class, String.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // The phone and the current time in milliseconds are recorded just before the request is
        // sent.
        StatTracker tracker = StatTracker.getTracker("MESSAGE_ARRIVE_TIME_CUT");
        tracker.put("pNumber", phone);
        tracker.put("sendTime", System.currentTimeMillis());
        // The result object is ignored, so any success callback counts as success.
        ApiCore.getInstance().tokenLoginGetToken(activity, phone, 1, "", new ResultCallback16<TokenLoginGetTokenStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(TokenLoginGetTokenStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18077, new Class[]{TokenLoginGetTokenStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendSuccess(returnCallback);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18079, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                error.printStackTrace();
                // Network errors reply with the error's own info text, where input errors use the
                // fixed message.
                sendFailure(returnCallback, error.getErrorCode().getErrorInfo());
            }
        });
    }

    private void sendSuccess(ActionCallback4 returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 18074, new Class[]{ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // No data payload; the reply holds only code 200 and an empty msg. A serialization failure
        // falls back to an empty JSONObject.
        ReturnData data = new ReturnData(200, "");

        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    private void sendFailure(ActionCallback4 returnCallback, String msg) {
        if (PatchProxy.proxy(new Object[]{returnCallback, msg}, this, changeQuickRedirect, false, 18073, new Class[]{ActionCallback4.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is fixed at 400 for both input and network errors, so callers can tell them
        // apart only by msg.
        ReturnData data = new ReturnData(400, msg);

        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnCallback.onResult(object);
    }

    @Override
    public void handle(Activity activity, JSONObject parameters, ActionCallback4 callback) {
        if (PatchProxy.proxy(new Object[]{activity, parameters, callback}, this, changeQuickRedirect, false, 18071, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (parameters != null) {
                String phone = parameters.optString("phoneNum");
                // TextUtils.isEmpty treats null and "" alike, and optString gives "" for a missing
                // key. A missing or empty phone therefore both reach the failure below. The return
                // keeps a failure from being sent after the request has started.
                if (!TextUtils.isEmpty(phone)) {
                    requestVerifyCode(activity, phone, callback);
                    return;
                }
                sendFailure(callback, "格式错误");
            } else {
                sendFailure(callback, "格式错误");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            sendFailure(callback, "格式错误");
        }
    }

    /**
     * Envelope with code and msg only; unlike the login action's version, it has no data field.
     */
    public static class ReturnData implements INoProguard {
        int code;
        String msg;

        public ReturnData() {
        }

        public ReturnData(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
