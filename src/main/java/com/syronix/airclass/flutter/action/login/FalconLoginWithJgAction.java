/*
 * Performs a one-tap login through QuickLoginSdk and answers the Flutter caller with a JSON object
 * through ActionCallback4. A verify result with a non-empty Zybss stores that value in
 * LoginSession, remembers the new-user flag and then fetches the user info. A non-null user info
 * response saves the phone, user and uid through the services and replies code 200. A null verify
 * result, an empty Zybss, a null user info response or a network error replies code 404, and the
 * network-error path also logs the user out.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LoginSession;
import com.baidu.media.QuickLoginSdk;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.YKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FalconLoginWithJgAction implements ActionHandler2 {

    /**
     * Set in the verify callback before fetchUserInfo is called and read by replySuccess, so the
     * 200 reply carries the flag from the latest verification; it stays false until a verification
     * with a non-empty Zybss arrives.
     */
    boolean isNewUser = false;

    @Override
    public void handle(Activity activity, JSONObject arguments, ActionCallback4 returnCallback) {
        QuickLoginSdk.verify(BaseAppManager.getApplication(), new QuickCallback() {
            @Override
            public void loginResult(VerifyResult verifyResult) {
                YKLog.i("Onepass#Login", "quickApprove loginResult>>>" + verifyResult);
                if (verifyResult != null) {
                    String Zybss =verifyResult.getZybss();
                    // the session token itself is masked, only its presence is logged
                    String logMsg =  "验证结果 Zybss:" + (TextUtils.isEmpty(Zybss) ? "" : "***") + "getContent" + verifyResult.getContent()
                            + "getOperator" + verifyResult.getOperator() + "getSecureNum" + verifyResult.getSecureNum()
                            + "getCode" + verifyResult.getCode() + "isNewUser:" + verifyResult.isNewUser();
                    Log.e("proLoginPhoneNum", logMsg);
                    YKLog.i("Onepass#Login", "quickApprove loginResult, " + logMsg);
                    // Only a non-empty Zybss counts as a verified login, and it is stored in
                    // LoginSession before the user info request starts.
                    if (!TextUtils.isEmpty(Zybss)) {
                        isNewUser = verifyResult.isNewUser();
                        LoginSession.getInstance().setZybss(Zybss);
                        fetchUserInfo(BaseAppManager.getTopActivity(), returnCallback);
                        // The stat event carries the same masked message, so the raw Zybss is not
                        // sent with it.
                        StatisticsBase.onNlogStatEvent("H49_005", new String[]{"msg", logMsg});
                    } else {
                        replyNotFound(returnCallback);
                    }

                } else {
                    replyNotFound(returnCallback);
                }
            }
        }, "");
    }

    /**
     * Success replies from the user-info path always use hasJumpToAd false.
     */
    private void replyWithoutAd(ActionCallback4 returnCallback) {
        replySuccess(returnCallback,false);
    }
    /**
     * Shows the success toast, then replies with code 200, an empty msg, the stored isNewUser flag
     * and hasJumpToAd. A JSONException is only printed, so the reply is still sent with whatever
     * fields were already put.
     */
    private void replySuccess(ActionCallback4 returnCallback,boolean hasJumpToAd) {
        ToastUtils.showShortToast("登录成功");
        JSONObject object = new JSONObject();
        try {
            object.put("code", 200);
            object.put("msg", "");
            object.put("isNewUser", isNewUser);
            object.put("hasJumpToAd",hasJumpToAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.reply(object);
    }

    /**
     * A 404 reply carries only the code field, and the Flutter side decides what to do with it.
     */
    private void replyNotFound(ActionCallback4 returnCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", 404);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.reply(object);
    }


    private void fetchUserInfo(Activity activity, ActionCallback4 callback) {
        final LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();

        Net.post(LiveCommonHelper.getApplication(), input, new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                super.onResponse(response);
                // A null response is answered with 404 and leaves the stored user and login status
                // unchanged.
                if (response != null){
                    //存下user信息，登录成功
                    ServiceProvider.get(PreferenceService.class).setPhoneNum(response.phone);
                    ServiceProvider.get(UserService.class).setUser(response);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    QuickLoginSdk.notifyLoginSuccess();
                    // The uid is turned into a string by concatenation, so a uid of 123 is saved
                    // as "123".
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser( response.uid + "");
                    //返回success
                    replyWithoutAd(callback);
                } else{
                    //返回404，flutter态处理
                    replyNotFound(callback);

                }
            }
        }, new Net.ErrorListener() {
            // On a network error the 404 reply goes out first, and then the user service logs out
            // with true.
            @Override
            public void onErrorResponse(NetError error) {
                //返回404，flutter态处理
                replyNotFound(callback);
                ServiceProvider.get(UserService.class).logout(true);
            }
        });
    }
}
