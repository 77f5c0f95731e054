/*
 * Requests an SMS verification code for a phone number and reports status 1 or 0 to the caller.
 * Type 3 goes through the passwordToken request. Any other type, including the default of 1 when
 * type is absent, goes through sendIdentifyCode, a public method with its own callback interface.
 * Both paths show a toast, either the success text or the server error, before the status is
 * returned. returnStatus builds the single-field JSON reply for both outcomes.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;

import com.baidu.media.ResultCallback16;
import com.baidu.media.JsCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class FalconGetIdentifyCodeAction {
    private String logTag = FalconGetIdentifyCodeAction.class.getSimpleName();

    /**
     * 获取手机验证码，类型为3时走 passwordToken 接口，其他类型走 sendPhoneToken 接口
     *
     * @param obj 参数传递
     */
    public void getIdentifyCode(final Activity activity, JSONObject obj, final JsCallback returnCallback) {
        try {
            // Null or empty input returns with no reply to the caller.
            if (obj == null || obj.length() == 0) {
                return;
            }
            String phone = obj.optString("phone");
            // A missing type falls back to 1, so a request that carries only phone takes the else
            // branch.
            int type = obj.optInt("type", 1);
            // Only exactly 3 selects passwordToken, and the value 3 is still passed on as the
            // type. For example, types 1, 2 or 4 all go to sendIdentifyCode.
            if (type == 3) {
                ApiCore.getInstance().passwordToken(activity, phone, type,
                        new ResultCallback16<CommonStatus>() {
                            @Override
                            public void callback(CommonStatus comUserStatus) {
                                DialogUtil.showToast(activity, "验证码发送成功，请查收短信", false);
                                returnStatus(1, returnCallback);
                            }
                        }, new Net.ErrorListener() {

                            @Override
                            public void onErrorResponse(NetError error) {
                                DialogUtil.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                                returnStatus(0, returnCallback);

                            }
                        });
            } else { //直接发送验证码
                // This adapter maps sendSuc to status 1 and sendFail to status 0. The toast has
                // already been shown inside sendIdentifyCode.
                sendIdentifyCode(activity, phone, type, new ISendIdentifyCallback() {

                    @Override
                    public void sendSuc() {
                        returnStatus(1, returnCallback);
                    }

                    @Override
                    public void sendFail() {
                        returnStatus(0, returnCallback);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the status as a single status field and hands it to the caller. returnCallback is
     * called without a null check, so callers must supply one.
     */
    private void returnStatus(int status, final JsCallback returnCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.returnResult(json);
    }

    /**
     * 获取验证码接口
     */
    public void sendIdentifyCode(Activity activity, String phone, int type, final ISendIdentifyCallback sendIdentifyCallback) {
        // Shows the toast itself and then notifies the listener. A null listener is allowed, and
        // in that case only the toast appears.
        ApiCore.getInstance().sendPhoneToken(activity, phone, type,
                new ResultCallback16<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus comUserStatus) {
                        DialogUtil.showToast(activity, "验证码发送成功，请查收短信", false);
                        if (sendIdentifyCallback != null) {
                            sendIdentifyCallback.sendSuc();
                        }
                    }
                }, new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetError error) {
                        DialogUtil.showToast(activity, error.getErrorCode().getErrorInfo(), false);
                        if (sendIdentifyCallback != null) {
                            sendIdentifyCallback.sendFail();
                        }
                    }
                });
    }

    /**
     * Each request that gets a response triggers exactly one of these methods, after the toast has
     * been shown.
     */
    public interface ISendIdentifyCallback {
        void sendSuc();

        void sendFail();
    }
}
