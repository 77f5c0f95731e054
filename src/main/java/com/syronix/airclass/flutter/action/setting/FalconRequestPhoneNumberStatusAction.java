/*
 * Checks with the server whether a phone number sent from Flutter can be used, showing a waiting
 * dialog during the request and returning a JSON result through the action callback.
 * checkPhoneNumberStatus reads the number and starts ApiCore.checkPhoneStatus with two anonymous
 * listeners. Both listeners share one DialogUtil, so either outcome dismisses the dialog it
 * opened. A usable number yields {"status":1} and a request error yields {"status":0}. A number
 * already tied to another login type only shows a toast and sends no result.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconRequestPhoneNumberStatusAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String actionName = "FalconRequestPhoneNumberStatusAction";

    public FalconRequestPhoneNumberStatusAction() {
    }

    public void checkPhoneNumberStatus(final Activity activity, JSONObject params, final ActionCallback4 returnCallback) {
        // When the PatchProxy redirect reports isSupported, the patched code has handled the call
        // and this body is skipped. A null params object also ends the action here, with no dialog
        // and no callback.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18136, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || params == null) {
            return;
        }

        try {
            // An empty JSON object counts as no request: no dialog, no network call and no result.
            if (params.length() == 0) {
                return;
            }
            // optString returns an empty string when "phone" is absent, and that empty string is
            // still sent to the server.
            final String phoneNumber = params.optString("phone");

            // Kept in a final local so both listeners below can dismiss this same waiting dialog.
            final DialogUtil mDialogUtil = new DialogUtil();
            mDialogUtil.showWaitingDialog(activity, "检查中....", false);

            ApiCore.getInstance().checkPhoneStatus(activity,
                    phoneNumber,
                    new ResultCallback16<CheckPhoneStatus>() {
                        @Override
                        public void callback(CheckPhoneStatus status) {
                            if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 18137, new Class[]{CheckPhoneStatus.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mDialogUtil.dismissWaitingDialog();
                            // A null status or a loginType of 1 counts as available and reports
                            // status 1. Any other loginType, for example 2, shows the "number
                            // already registered to an account" toast and leaves the Flutter side
                            // without a result.
                            if (status != null && status.loginType != 1) {
                                DialogUtil.showToast("手机号已注册账号");
                            } else {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("status", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                returnCallback.onResult(result);
                            }
                        }
                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18139, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mDialogUtil.dismissWaitingDialog();
                            // PARAM_ERROR gets a fixed message saying the number does not meet the
                            // format. Other errors show the error code's own text. Both paths then
                            // report status 0.
                            if (error.getErrorCode() == ErrorCode.PARAM_ERROR) {
                                DialogUtil.showToast("手机号不符合规范");
                            } else {
                                DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                            }
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.onResult(result);
                        }
                    }
            );

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
