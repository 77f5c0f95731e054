/*
 * No-op implementation of OneKeyLoginFlowInterface: each method ignores its arguments and never
 * invokes a callback, while haveSimCard always reports true and getOperatorType always returns 0.
 * The class is public and not final, so subclasses can override only the steps they need.
 */
package com.dradenor.approve;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;

public class OneKeyLoginFlowAdapter implements OneKeyLoginFlowInterface {

    @Override
    public void initSDKManager(Context context, String appId, QuickRequestCallback callback) {

    }

    @Override
    public boolean haveSimCard(Context context) {
        // Reports a SIM as present without checking the device.
        return true;
    }

    @Override
    public int getOperatorType(Context context) {
        // Zero here is only a default operator type; no carrier is detected.
        return 0;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void setTimeOutForPreLogin(int time) {

    }

    @Override
    public void preGetToken( QuickCallback callback) {

    }

    @Override
    public void preGetPhoneInfo(Context context, QuickCallback callback) {

    }

    @Override
    public void loginAuth(Context context, QuickCallback callback, String timeOut) {

    }

    @Override
    public void clearGetPhoneInfoCache(Context context) {

    }

    @Override
    public void userBindOneKeyPhone(Context context, QuickBindCallback callback) {

    }

    @Override
    public void thirdAccountRegister(Context context, String accessToken, String openId, String authPlatForm, Sex sex, QuickBindCallback callback) {

    }

}
