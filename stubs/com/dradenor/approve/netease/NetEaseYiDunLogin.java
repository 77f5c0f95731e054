package com.dradenor.approve.netease;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;
import com.dradenor.approve.JGOauthregisterStatus;
import com.dradenor.approve.OneKeyLoginFlowAdapter;
import com.dradenor.approve.QuickBindCallback;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;

/**
 * Stand-in for the one-key login flow over the NetEase Yidun quick-login SDK (a sign-in service that
 * no registry serves). There is no SDK: init reports failure, pre-login reports a failure code with
 * no number, the authorisation ends with no session (null, as a failed token login does), and bind
 * and registration report failure. The operator is unknown (0).
 */
public class NetEaseYiDunLogin extends OneKeyLoginFlowAdapter {

    /** The code of every step: the SDK is not there. */
    public static final int CODE_NO_SDK = -1;
    private static final String MSG_NO_SDK = "quick login SDK not available";

    @Override
    public void initSDKManager(Context context, String appId, QuickRequestCallback callback) {
        if (callback != null) {
            callback.onResult(CODE_NO_SDK, MSG_NO_SDK);
        }
    }

    @Override
    public void preGetToken(QuickCallback callback) {
        noNumber(callback);
    }

    @Override
    public void preGetPhoneInfo(Context context, QuickCallback callback) {
        noNumber(callback);
    }

    @Override
    public void loginAuth(Context context, QuickCallback callback, String timeOut) {
        if (callback != null) {
            callback.loginResult(null);
        }
    }

    @Override
    public void userBindOneKeyPhone(Context context, QuickBindCallback callback) {
        failed(callback);
    }

    @Override
    public void thirdAccountRegister(Context context, String account, String accessToken, String authPlatForm, Sex sex,
            QuickBindCallback callback) {
        failed(callback);
    }

    private static void noNumber(QuickCallback callback) {
        if (callback != null) {
            callback.loginResult(new VerifyResult(CODE_NO_SDK, MSG_NO_SDK, 0, ""));
        }
    }

    private static void failed(QuickBindCallback callback) {
        if (callback != null) {
            JGOauthregisterStatus status = new JGOauthregisterStatus();
            status.success = false;
            status.errorCode = CODE_NO_SDK;
            status.errorInfo = MSG_NO_SDK;
            callback.bindResult(status);
        }
    }
}
