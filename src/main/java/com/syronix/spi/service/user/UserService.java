/*
 * Declares the user account contract on top of AbsServiceProvider. It covers several login entry
 * points (activity, fragment or context, some with request codes for results), logout, and login
 * state and uid queries. It also covers the cached LiveUserInfo, a teenager tips agreement flag,
 * and refreshing login status with a completion listener.
 */
package com.syronix.spi.service.user;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public interface UserService extends AbsServiceProvider {

    void login(Activity context, boolean showToast, boolean isLinkLogin);

    void login(Activity context, int requestCode);

    void login(Fragment fragment, int requestCode);

    void login(Activity context, int loginTitleResId, int requestCode);

    void login(Activity context, int requestCode, boolean isLinkLogin);

    void onLoginStatusChange(boolean success);

    void login(Context context);

    boolean hasAgreeTeenagerTips();

    void refreshAgreeTeenagerTips();

    void logout(boolean showDialog);

    boolean isLogin();

    long getUid();

    boolean isEyeProtectOpened();

    LiveUserInfo getUser();

    void setUser(LiveUserInfo mUser);

    boolean hasUserInfo();

    /**
     * Shared by both updatePassLoginStatus overloads; onCompleted tells the caller whether the
     * refresh succeeded.
     */
    interface OnUserInfoCompleteListener {
        void onCompleted(boolean success);
    }

    String getUserZybduss();

    void setUserZybduss(String mZydburss);

    void updatePassLoginStatus(final OnUserInfoCompleteListener onUserInfoCompleteListener);

    void updatePassLoginStatus(final OnUserInfoCompleteListener onUserInfoCompleteListener, boolean isNeedBaseInfoComplete);

    /**
     * Declared to throw JSONException, so callers must handle failures while reading fields from
     * the given JSONObject.
     */
    void reLoginDialog(Activity context, JSONObject jsonObject, Object guardDialog) throws JSONException;
}
