/*
 * Declares the login operations a host provides: reading whether the user is logged in, starting
 * login with an optional activity, tag and request code, showing a relogin dialog, and syncing a
 * web page's login state.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface LoginBridge {

    /**
     * 是否已经登录
     */
    boolean getLoginStatus();

    /**
     * 登录
     */
    void login(@Nullable Activity activity, @Nullable String tag , int requestCode);

    /**
     * 显示重新登录弹窗
     */
    void showReloginDialog(@Nullable Activity activity, @NonNull ReloginDialogInfo reloginDialogInfo);

    /**
     * 同步h5登录状态
     */
    boolean syncH5LoginStatus(@Nullable Activity activity, boolean isLogin, @Nullable JSONObject jsonObject);
}
