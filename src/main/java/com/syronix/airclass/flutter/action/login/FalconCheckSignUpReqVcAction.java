/*
 * Handles a bridge request to send a verification code to a phone number and answers once through
 * the caller's callback. handle reads "phoneNum" and starts checkPhoneRegistered, which shows a
 * waiting dialog and checks the number's status. A non-null status whose loginType is not 1 goes
 * on to requestPasswordToken, and that call's success reply carries code 200. Every failure path
 * dismisses the dialog where it was shown, shows a toast where the code has one, and replies with
 * code 400 and a message. The callback field and the dialog are shared instance state. Each
 * asynchronous listener captures the callback that was current when its request started.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.JsBridgeHandler;
import com.baidu.media.ResultCallback16;
import com.baidu.media.JsCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.gson.GsonUtils;
import com.dradenor.nlog.statistics.StatTracker;

import org.json.JSONObject;

public class FalconCheckSignUpReqVcAction implements JsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten on every onAction call. Each request keeps its own caller's callback and restores
     * it here before answering.
     */
    JsCallback callback;
    public DialogUtil dialog = new DialogUtil();

    /**
     * Builds the reply by serialising FalconRequestVerifyCodeAction.ReturnData(400, message) with
     * Gson and parsing the result back into a JSONObject. If that round trip throws, an empty
     * object is sent instead.
     */
    private void sendErrorResult(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17991, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FalconRequestVerifyCodeAction.ReturnData returnData = new FalconRequestVerifyCodeAction.ReturnData(400, str);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject = new JSONObject(GsonUtils.toJson(returnData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replies through whatever the field holds at this moment. That is why each listener
        // writes its captured callback back before it calls this.
        this.callback.call(jSONObject);
    }

    private void sendSuccessResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same round trip as the error reply, with code 200 and an empty message.
        FalconRequestVerifyCodeAction.ReturnData returnData = new FalconRequestVerifyCodeAction.ReturnData(200, "");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject = new JSONObject(GsonUtils.toJson(returnData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.call(jSONObject);
    }

    @Override
    public void handle(Activity activity, JSONObject jSONObject, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 17988, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field has to be set before any of the sendErrorResult calls below, because those
        // read the field and not the parameter.
        this.callback = jsCallback;
        try {
            // A null object, a missing phoneNum or an empty phoneNum all get the same format-error
            // reply, and no network request is made.
            if (jSONObject == null) {
                sendErrorResult("格式错误");
                return;
            }
            String optString = jSONObject.optString("phoneNum");
            if (!TextUtils.isEmpty(optString)) {
                checkPhoneRegistered(activity, optString);
            } else {
                sendErrorResult("格式错误");
            }
        } catch (Throwable th) {
            // Any exception thrown synchronously while starting the check is answered with the
            // format-error reply.
            th.printStackTrace();
            sendErrorResult("格式错误");
        }
    }

    private void checkPhoneRegistered(final Activity activity, final String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 17989, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This snapshot keeps the reply going to this request's caller, even if another handle
        // call replaces the field before the response arrives.
        final JsCallback requestCallback = this.callback;
        // The dialog stays up until a response branch dismisses it. On the continuing path it is
        // left open and dismissed inside requestPasswordToken's listeners.
        this.dialog.showWaitingDialog(activity, "获取验证码");
        ApiCore.getInstance().checkPhoneStatus(activity, str, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(CheckPhoneStatus checkPhoneStatus) {
                if (PatchProxy.proxy(new Object[]{checkPhoneStatus}, this, changeQuickRedirect, false, 17996, new Class[]{CheckPhoneStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                FalconCheckSignUpReqVcAction.this.callback = requestCallback;
                if (checkPhoneStatus != null) {
                    // A loginType of 1 is handled exactly like a null status: toast, dismiss, then
                    // an error reply. Any other value goes on to the token request.
                    if (checkPhoneStatus.loginType == 1) {
                        ToastUtils.showShortToast("手机号未注册，请验证码登录");
                        FalconCheckSignUpReqVcAction.this.dialog.dismissWaitingDialog();
                        FalconCheckSignUpReqVcAction.this.sendErrorResult("手机号未注册，请验证码登录");
                        return;
                    }
                    // The dialog is deliberately left showing here; the token request's success or
                    // error listener dismisses it.
                    FalconCheckSignUpReqVcAction.this.requestPasswordToken(activity, str);
                    return;
                }
                FalconCheckSignUpReqVcAction.this.dialog.dismissWaitingDialog();
                ToastUtils.showShortToast("手机号未注册，请验证码登录");
                FalconCheckSignUpReqVcAction.this.sendErrorResult("手机号未注册，请验证码登录");
            }

            @Override
            public void callback(Object checkPhoneStatus) {
                if (PatchProxy.proxy(new Object[]{checkPhoneStatus}, this, changeQuickRedirect, false, 17997, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((CheckPhoneStatus) checkPhoneStatus);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 17998, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                FalconCheckSignUpReqVcAction.this.callback = requestCallback;
                FalconCheckSignUpReqVcAction.this.dialog.dismissWaitingDialog();
                ToastUtils.showShortToast("网络错误");
                FalconCheckSignUpReqVcAction.this.sendErrorResult("网络错误");
            }
        });
    }

    private void requestPasswordToken(Activity activity, final String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 17990, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final JsCallback requestCallback = this.callback;
        // Stores the phone number and the current wall-clock time in milliseconds under this
        // tracker name before the request goes out.
        StatTracker tracker = StatTracker.getTracker("MESSAGE_ARRIVE_TIME_CUT");
        tracker.put("pNumber", str);
        tracker.put("sendTime", Long.valueOf(System.currentTimeMillis()));
        ApiCore.getInstance().passwordToken(activity, str, 1, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callback(CommonStatus commonStatus) {
                if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 17999, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                FalconCheckSignUpReqVcAction.this.callback = requestCallback;
                FalconCheckSignUpReqVcAction.this.dialog.dismissWaitingDialog();
                // Success is reported whatever the returned status contains, even when it is null.
                FalconCheckSignUpReqVcAction.this.sendSuccessResult();
            }

            @Override
            public void callback(Object commonStatus) {
                if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 18000, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((CommonStatus) commonStatus);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 18001, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                FalconCheckSignUpReqVcAction.this.callback = requestCallback;
                FalconCheckSignUpReqVcAction.this.dialog.dismissWaitingDialog();
                netError.printStackTrace();
                // The toast and the reply message both come from the error code's info text.
                String errorInfo = netError.getErrorCode().getErrorInfo();
                ToastUtils.showShortToast(errorInfo);
                FalconCheckSignUpReqVcAction.this.sendErrorResult(errorInfo);
            }
        });
    }

    /**
     * A plain pair of code and msg. The no-argument constructor lets a reflective deserializer
     * create it.
     */
    public static class ReturnData implements INoProguard {
        int code;
        String msg;

        public ReturnData() {
        }

        public ReturnData(int i, String str) {
            this.code = i;
            this.msg = str;
        }
    }
}
