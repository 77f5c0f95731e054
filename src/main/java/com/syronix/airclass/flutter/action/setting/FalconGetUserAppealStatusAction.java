/*
 * Fetches the user's appeal status from the server and saves its appeal id in PreferenceService.
 * It then returns the whole status object to the caller as a JSON string under the key
 * userAppealStatus. A waiting dialog covers the request. On error the caller gets an empty JSON
 * object after a network-error toast, so failure shows up as the missing key. The input object is
 * not read.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;

import com.baidu.media.LogUtil2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.JsCallback;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.UserAppealStatus;
import com.dradenor.gson.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户申诉状态
 */
public class FalconGetUserAppealStatusAction {
    private String logTag = FalconGetUserAppealStatusAction.class.getSimpleName();

    /**
     * 获取用户申诉状态并回传
     *
     * @param obj 参数传递
     */
    public void getUserAppealStatus(final Activity activity, JSONObject obj, final JsCallback returnCallback) {
        try {
            final DialogUtil mDialogUtil = new DialogUtil();
            mDialogUtil.showWaitingDialog(activity, "加载中...", false);
            ApiCore.getInstance().userAppealStatus(activity,
                    new ResultCallback16<UserAppealStatus>() {
                        @Override
                        public void callback(UserAppealStatus userAppealStatus) {
                            // The appeal id is stored before the reply is sent, so anything
                            // reading PreferenceService after the caller is notified sees the new
                            // id.
                            PreferenceService serv = ServiceProvider.get(PreferenceService.class);
                            serv.setAppealId(userAppealStatus.appealId);

                            mDialogUtil.dismissWaitingDialog();
                            JSONObject returnObj = new JSONObject();
                            // The status is serialized to a string and stored as a string value,
                            // not as a nested object, so the caller must parse it a second time.
                            String userInfo = GsonUtils.toJson(userAppealStatus);
                            try {
                                returnObj.put("userAppealStatus", userInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The logged text is the same serialized string that is returned to
                            // the caller.
                            LogUtil2.logInfo("userAppealStatus", "userAppealStatus" + userInfo);
                            returnCallback.returnResult(returnObj);
                        }
                    }, new Net.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            // Both paths dismiss the waiting dialog before replying.
                            mDialogUtil.dismissWaitingDialog();
                            DialogUtil.showToast("网络异常，请检查后重试");
                            JSONObject returnObj = new JSONObject();
                            // On this path failure is marked by an empty object, not by a status
                            // field.
                            returnCallback.returnResult(returnObj);
                        }
                    });
        } catch (Throwable e) {
            // A thrown exception here is only printed, and the caller gets no reply.
            e.printStackTrace();
        }
    }

}
