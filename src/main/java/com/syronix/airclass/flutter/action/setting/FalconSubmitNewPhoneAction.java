/*
 * Submits a new phone number with its verification code to the server. On success it writes the
 * number into the cached user and the preferences, then reports back to Flutter. submitNewPhone
 * reads phone, code, appealId and title from the params, opens a waiting dialog, and calls
 * ApiCore.userPhoneSet with a success listener and an error listener that share that dialog.
 * Success always returns {"status":1}. Every error shows a toast, but only error number 21021 also
 * returns a result.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ResultCallback16;
import com.baidu.media.ActionCallback4;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconSubmitNewPhoneAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String actionName = "FalconSubmitNewPhoneAction";

    public FalconSubmitNewPhoneAction() {
    }

    public void submitNewPhone(final Activity activity, JSONObject params, final ActionCallback4 returnCallback) {
        // Redirected calls and a null params object end here, and an empty object ends just below;
        // none of them opens the dialog or calls the server.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18148, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || params == null) {
            return;
        }

        try {
            if (params.length() == 0) {
                return;
            }
            // Captured by the success listener, which stores this same number in both the user
            // record and the preferences. appealId is sent as the third request argument.
            final String phoneNumber = params.optString("phone");
            String code = params.optString("code");
            String userId = params.optString("appealId");
            String title = params.optString("title");
            final DialogUtil mDialogUtil = new DialogUtil();
            mDialogUtil.showWaitingDialog(activity, "提交中...", false);
            ApiCore.getInstance().userPhoneSet(activity,
                    phoneNumber,
                    code,
                    userId,
                    new ResultCallback16<CommonStatus>() {
                        @Override
                        public void callback(CommonStatus commonStatus) {
                            if (PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 18149, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The waiting dialog is dismissed before the user data is touched, so
                            // it closes even if the later steps throw inside this callback.
                            if(mDialogUtil != null){
                                mDialogUtil.dismissWaitingDialog();
                            }
                            // The cached user is changed in place and saved back, with
                            // needBindPhone set to 0. The same number then goes into
                            // PreferenceService, so both stores hold it.
                            LiveUserInfo userInfo = ServiceProvider.get(UserService.class).getUser();
                            userInfo.phone = phoneNumber;
                            userInfo.needBindPhone = 0;
                            ServiceProvider.get(UserService.class).setUser(userInfo);
                            ServiceProvider.get(PreferenceService.class).setPhoneNum(phoneNumber);
                            // The toast text comes from title. An empty title shows a fixed
                            // "changed successfully" message. A title that already contains the
                            // word for "success" is shown as it is. Any other title gets that word
                            // appended, for example a title meaning "bind phone" becomes "bind
                            // phone success".
                            if(!TextUtils.isEmpty(title)){
                                if(title.contains("成功")){
                                    DialogUtil.showToast(title);
                                }else{
                                    DialogUtil.showToast(title+"成功");
                                }

                            }else{
                                DialogUtil.showToast("修改成功");
                            }
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            returnCallback.onResult(result);
                        }
                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18151, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if(mDialogUtil != null){
                                mDialogUtil.dismissWaitingDialog();
                            }

                            // Error number 21021 is returned to Flutter as the status value
                            // itself, so the caller can tell it apart from 1. Other errors send
                            // nothing back. The toast below runs for 21021 as well.
                            if (error.getErrorCode().getErrorNo() == 21021) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("status", 21021);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                returnCallback.onResult(result);
                            }
                            DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                        }
                    }
            );

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
