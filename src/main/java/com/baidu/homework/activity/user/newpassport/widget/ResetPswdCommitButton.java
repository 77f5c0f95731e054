/*
 * Resets a password and then signs in, chaining three network calls: passwordSet, then
 * sessionLogin, then a LiveUserInfo post. setData stores the phone, PIN and password the calls use
 * and enables the button only when all three meet the length rules in ResetPswdCommitButtonConfig.
 * onRequest starts the chain, and each step starts the next only from its success listener, so the
 * calls run strictly in order. Final success sets state 1 and hands the user info to
 * callback.onSuccess; a failure at any step sets state 3 and reports the NetError to
 * callback.onFailure.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.LoginSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * <p>重设密码并登陆 三个 接口</p>
 */
public class ResetPswdCommitButton extends AbsCommitButton<ResetPswdCommitButton.ResetPswdCommitButtonConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Written by setData and read by the request chain; they hold whatever the last setData call
     * passed, even when that call left the button disabled.
     */
    private String phone;
    private String pin;
    private String pswd;
    
    public static class ResetPswdCommitButtonConfig extends AbsCommitButton.CommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Minimum lengths setData requires before enabling the button; the defaults are 4 for the
         * PIN and 8 for the password.
         */
        public int pinMinLength;
        public int pswdMinLength;

        public static ResetPswdCommitButtonConfig create() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4164, new Class[0], ResetPswdCommitButtonConfig.class);
            if (patchProxyResult.isSupported) {
                return (ResetPswdCommitButtonConfig) patchProxyResult.result;
            }
            return new ResetPswdCommitButtonConfig();
        }

        public ResetPswdCommitButtonConfig() {
            this.pinMinLength = 4;
            this.pswdMinLength = 8;
        }
    }

    public ResetPswdCommitButton(@NonNull Context context) {
        this(context, null);
    }

    public ResetPswdCommitButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResetPswdCommitButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        // Same loading texts as the quick-login button but with R.string.commit_reset_pswd as the
        // idle text; this installs the config that setData later reads through getConfig().
        config((ResetPswdCommitButtonConfig) ResetPswdCommitButtonConfig.create().setDefaultDoneText(getResources().getString(R.string.commit_reset_pswd)).setLoadingDoneText(getResources().getString(R.string.quick_login_loading)).setLoadingMoreText("..."));
    }

    public ResetPswdCommitButton setData(String phone, String pin, String pswd) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{phone, pin, pswd}, this, changeQuickRedirect, false, 4152, new Class[]{String.class, String.class, String.class}, ResetPswdCommitButton.class);
        if (patchProxyResult.isSupported) {
            return (ResetPswdCommitButton) patchProxyResult.result;
        }
        // Spaces are stripped before storing, so "123 4567 8901" becomes the 11-character
        // "12345678901" used by both the length check and the requests.
        if (phone != null) {
            phone = phone.replace(" ", "");
        }
        this.phone = phone;
        this.pin = pin;
        this.pswd = pswd;
        // Enabled only when the password is non-empty and at least pswdMinLength long, the PIN is
        // non-null and at least pinMinLength long, and the phone is exactly 11 characters; with
        // the defaults, PIN "123" (3 < 4) disables it.
        if (TextUtils.isEmpty(pswd) || pswd.length() < getConfig().pswdMinLength || pin == null || pin.length() < getConfig().pinMinLength || phone == null || phone.length() != 11) {
            this.btnCommit.setEnabled(false);
        } else {
            this.btnCommit.setEnabled(true);
        }
        return this;
    }

    @Override
    public void onRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], Void.TYPE).isSupported) {
            // The base request handling runs before the chain starts.
            super.onRequest();
            modifyPassword();
        }
    }

    private void modifyPassword() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0], Void.TYPE).isSupported) {
            // The password is sent as md5 applied twice, the same value login() sends, so the
            // sign-in uses the password just set; login() runs only from this success listener.
            ApiCore.getInstance().passwordSet(getContext(), this.phone, TextUtil.md5(TextUtil.md5(this.pswd)), this.pin, "", 0, 1, commonStatus -> {
                if (!PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 4158, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    login();
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4159, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // Ends the chain at its first step with state 3; the error reaches the
                        // callback only when one is registered.
                        ResetPswdCommitButton.this.settingState(3);
                        if (ResetPswdCommitButton.this.callback != null) {
                            ResetPswdCommitButton.this.callback.onFailure(error);
                        }
                    }
                }
            });
        }
    }

    private void login() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4155, new Class[0], Void.TYPE).isSupported) {
            ApiCore.getInstance().sessionLogin(getContext(), this.phone, TextUtil.md5(TextUtil.md5(this.pswd)), commonStatus -> {
                if (!PatchProxy.proxy(new Object[]{commonStatus}, this, changeQuickRedirect, false, 4157, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    // The phone is saved to preferences and commonStatus.result stored as the
                    // session before the user-info request is made.
                    ServiceProvider.get(PreferenceService.class).setPhoneNum(this.phone);
                    LoginSession.getInstance().setSession(commonStatus.result);
                    getUserInfo();
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4160, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        ResetPswdCommitButton.this.settingState(3);
                        if (ResetPswdCommitButton.this.callback != null) {
                            ResetPswdCommitButton.this.callback.onFailure(error);
                        }
                    }
                }
            });
        }
    }

    private void getUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4156, new Class[0], Void.TYPE).isSupported) {
            Net.post(getContext(), LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(LiveUserInfo response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4161, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                        // The base listener's handling runs first, then state 1, then the response
                        // goes to callback.onSuccess.
                        super.onResponse(response);
                        ResetPswdCommitButton.this.settingState(1);
                        if (ResetPswdCommitButton.this.callback != null) {
                            ResetPswdCommitButton.this.callback.onSuccess(response);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4163, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        ResetPswdCommitButton.this.settingState(3);
                        // Unlike the earlier failures, this one comes after a session was stored,
                        // so the user is logged out before state 3 and the callback, undoing the
                        // sign-in from the previous step.
                        ServiceProvider.get(UserService.class).logout(true);
                        if (ResetPswdCommitButton.this.callback != null) {
                            ResetPswdCommitButton.this.callback.onFailure(error);
                        }
                    }
                }
            });
        }
    }
}
