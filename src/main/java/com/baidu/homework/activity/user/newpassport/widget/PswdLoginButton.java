/*
 * Commit button for logging in with a phone number and password. setData stores the inputs and
 * enables the button once both look complete. onRequest runs the base class work, then sends the
 * number and a double MD5 of the password to ApiCore.sessionLogin. On success it records the phone
 * and session, hides the keyboard and fetches the user profile. Only that second response decides
 * between settingState(1) with onSuccess and settingState(3) with onFailure; a failed profile
 * fetch also logs the user out, so a login whose profile cannot be loaded is undone before
 * onFailure.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ActivityHelper;
import com.baidu.media.LoginSession;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * 密码登录按钮
 */
public class PswdLoginButton extends AbsCommitButton<PswdLoginButton.PswdLoginConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phone;
    private String pswd;

    public PswdLoginButton(@NonNull Context context) {
        this(context, null);
    }

    public PswdLoginButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PswdLoginButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 获取用户信息
    private void getUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取用户信息
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        // Runs only after sessionLogin has stored the session. On a response, the listener's base
        // onResponse runs first, then the button moves to state 1 and the callback receives the
        // profile.
        Net.post(getContext(), input, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 4137, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(liveUserInfo);
                settingState(1);
                if (callback != null) {
                    callback.onSuccess(liveUserInfo);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4139, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 登出
                settingState(3);
                // Logging out discards the session the login step just stored, because the login
                // as a whole is treated as failed.
                ServiceProvider.get(UserService.class).logout(true);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void onRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base onRequest runs before the network call. Both failure paths below end with
        // settingState(3) and onFailure.
        super.onRequest();
        // The password is passed only after TextUtil.md5 has been applied twice: md5(md5(pswd)).
        ApiCore.getInstance().sessionLogin(getContext(), phone,
                TextUtil.md5(TextUtil.md5(pswd)), new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4135, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onLoginSuccess((CommonStatus) o);
                    }

                    public void onLoginSuccess(CommonStatus bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4134, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Order matters here: the register-state flag is cleared, the phone saved
                        // and bean.result stored as the session before getUserInfo starts.
                        ServiceProvider.get(ILoginLiveCommonPreference.class)
                                .set_KEY_LIVE_USER_REGISTER_STATE(false);
                        ServiceProvider.get(PreferenceService.class).setPhoneNum(phone);
                        LoginSession.getInstance().setSession(bean.result);
                        Activity activity = ActivityHelper.getActivity(getContext());
                        // The keyboard is hidden only when ActivityHelper reports the activity as
                        // not finishing.
                        if (!ActivityHelper.isFinishing(activity)) {
                            WindowUtils.hideInputMethod(activity);
                        }
                        getUserInfo();
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4136, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A login failure sets state 3 and reports the error without a logout,
                        // since no session was stored on this path.
                        settingState(3);
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * Same rule as the code-login button, but using minPswdLength. After spaces are stripped, the
     * phone must be 11 characters and the password at least 6 by default, so 'abc12' keeps the
     * button disabled and 'abc123' enables it. The stored values are what onRequest later sends.
     */
    public PswdLoginButton setData(String phoneNum, String pwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum, pwd}, this, changeQuickRedirect, false, 4130, new Class[]{String.class, String.class}, PswdLoginButton.class);
        if (result.isSupported) {
            return (PswdLoginButton) result.result;
        }

        if (phoneNum != null) {
            phoneNum = phoneNum.replace(" ", "");
        }
        this.phone = phoneNum;
        this.pswd = pwd;
        // 判断密码
        if (TextUtils.isEmpty(pwd) || pwd.length() < getConfig().minPswdLength || phoneNum == null || phoneNum.length() != 11) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
        return this;
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        Resources res = getResources();
        String done = res.getString(R.string.verify_code_login);
        String loadingDoneText = res.getString(R.string.verify_code_login_loading);
        // Labels come from the verify_code_login strings, with '...' as the loading suffix.
        // config() must run here because setData reads minPswdLength through getConfig().
        PswdLoginConfig pswdConfig = (PswdLoginConfig) PswdLoginConfig.create()
                .setDefaultDoneText(done)
                .setLoadingDoneText(loadingDoneText)
                .setLoadingMoreText("...");
        config(pswdConfig);
    }

    public static class PswdLoginConfig extends CommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Minimum password length, in characters, that enables the button.
         */
        public int minPswdLength = 6;

        public static PswdLoginConfig create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4140, new Class[0], PswdLoginConfig.class);
            if (result.isSupported) {
                return (PswdLoginConfig) result.result;
            }
            return new PswdLoginConfig();
        }
    }
}
