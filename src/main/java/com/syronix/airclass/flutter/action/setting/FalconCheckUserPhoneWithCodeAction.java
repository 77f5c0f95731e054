/*
 * Sends a verification code to the server to check the user's phone, and reports status 1 on
 * success or 0 on any network or server error. A waiting dialog is shown before the request. Each
 * of the two callbacks dismisses it before replying, so the dialog is gone by the time the caller
 * hears back. Null or empty input returns with no reply at all.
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
 * 查询用户是否已绑定手机号
 */
public class FalconCheckUserPhoneWithCodeAction {

    private String logTag = FalconCheckUserPhoneWithCodeAction.class.getSimpleName();

    /**
     * 用验证码校验用户手机号，成功回传 status 1，失败回传 status 0
     *
     * @param obj 参数传递
     */
    public void checkUserPhoneWithCode(final Activity activity, JSONObject obj, final JsCallback returnCallback) {
        try {
            // A null or empty parameter object ends the call silently, so the caller never
            // receives a status.
            if (obj == null || obj.length() == 0) {
                return;
            }
            // optString gives an empty string when code is absent, and that empty code is still
            // sent to the server.
            String code = obj.optString("code");

            final DialogUtil mDialogUtil = new DialogUtil();
            mDialogUtil.showWaitingDialog(activity, "加载中...", false);
            ApiCore.getInstance().userPhoneCheck(activity, code,
                    new ResultCallback16<CommonStatus>() {
                        @Override
                        public void callback(CommonStatus comUserStatus) {
                            // The dialog is dismissed first so it does not stay open after the
                            // request has finished.
                            mDialogUtil.dismissWaitingDialog();
                            JSONObject json = new JSONObject();
                            try {
                                // Success is decided only by reaching this callback; the fields of
                                // the returned CommonStatus are not read.
                                json.put("status", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // returnCallback is called directly here, so it must not be null.
                            returnCallback.returnResult(json);
                        }
                    }, new Net.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            mDialogUtil.dismissWaitingDialog();
                            // The server's error text is shown as a toast before status 0 is
                            // returned.
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo().toString());
                            JSONObject json = new JSONObject();
                            try {
                                json.put("status", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.returnResult(json);
                        }
                    });
        } catch (Throwable e) {
            // A thrown exception is only printed, which also leaves the caller without a reply.
            e.printStackTrace();
        }
    }

}
