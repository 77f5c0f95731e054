/*
 * Logs in with a phone number and password taken from the action arguments. The password is hashed
 * with MD5 twice and sent with the phone through ApiCore's session login. On success, the returned
 * result is stored as the Zybss session, the phone is saved, and the user info is fetched; that
 * response stores the user, sets the login status and replies code 200. Failures of either request
 * go through handleError as an errorNo/errorInfo reply, while null arguments or an exception
 * inside handle reply 400, and every reply is a FalconLoginWithVcAction.ReturnData serialized with
 * Gson.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.LoginSession;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatReporter;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

/**
 * 登录方式：手机号密码
 */
public class FalconLoginWithPwdAction implements ActionHandler2 {

    /**
     * Set by handle only when arguments are non-null and used by every later reply; sendResult
     * does nothing while it is still null.
     */
    ActionCallback4 callback;

    @Override
    public void handle(Activity activity, JSONObject arguments, ActionCallback4 callback) {
        try {
            if(arguments != null){
                this.callback = callback;
                // optString returns "" for a missing key, so an absent phoneNum or password is
                // sent as an empty string instead of failing here.
                loginWithPassword(activity, arguments.optString("phoneNum"), arguments.optString("password"));
            }else{
                sendResult(400, "action错误");
            }
        } catch (Exception e) {
            sendResult(400, "action错误");
        }
    }

    private void loginWithPassword(final Activity activity, final String phone, final String password) {
        // The password is hashed as md5(md5(password)): the plain text first, then the resulting
        // hex digest.
        ApiCore.getInstance().sessionLogin(activity, phone, TextUtil.md5(TextUtil.md5(password)), new ResultCallback16<CommonStatus>() {
            @Override
            public void callback(CommonStatus result) {
                ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_LIVE_USER_REGISTER_STATE(false);
                ServiceProvider.get(PreferenceService.class).setPhoneNum(phone);
                // The session value from the login result is stored before the user info request
                // is made.
                LoginSession.getInstance().setZybss( result.result);
                fetchUserInfo(activity);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(final NetError error) {
                handleError(error);
            }
        });
    }

    private void handleError(NetError error) {
        ErrorCode errorObj = error.getErrorCode();
        int errorNo = errorObj.getErrorNo();
        String errorMsg = errorObj.getErrorInfo();
        // An empty server message, or one containing the wrong-password text, is replaced by a
        // generic account-or-password message; the server errorNo is passed through unchanged.
        if (TextUtil.isEmpty(errorMsg) || errorMsg.contains("密码错误")) {
            errorMsg = "账号或密码错误";
        }
        sendResult(errorNo, errorMsg);
    }

    private void fetchUserInfo(Activity activity) {
        final LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();

        Net.post(activity, input, new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                super.onResponse(response);
                // The success stat is reported as soon as the user info arrives, before the user
                // is stored.
                StatReporter.reportEvent(LoginStatPoints.passwordLoginSuccessShow.value, "YK_N310");
                ServiceProvider.get(UserService.class).setUser(response);
                ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser( response.uid + "");
                ServiceProvider.get(ILoginLiveCommonPreference.class).get_KEY_LIVE_USER_LOGIN_STATE();
                ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_SAVE_PHONE_PASSWORD_NUM("");
                replySuccess();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // A failed user info request logs the user out and then reports the error the same
                // way as a failed login.
                ServiceProvider.get(UserService.class).logout(true);
                handleError(error);
            }
        });
    }

    /**
     * ReturnData is turned into JSON with Gson and parsed back into a JSONObject; if that fails,
     * the empty object is still sent.
     */
    void sendResult(int errorNo, String errorInfo) {
        if(callback == null){
            return;
        }
        FalconLoginWithVcAction.ReturnData data = new FalconLoginWithVcAction.ReturnData(errorNo, errorInfo);
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.reply(object);
    }

    /**
     * Builds the code 200 reply with empty info in the same way as sendResult.
     */
    void replySuccess() {
        FalconLoginWithVcAction.ReturnData data = new FalconLoginWithVcAction.ReturnData(200, "");
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.reply(object);
    }
}
