/*
 * Binds a phone number to the current account through a chain of network calls. onSendCode asks
 * for a verification code and records in needRegister whether the number is unregistered. onSubmit
 * hashes the password and posts a bind-login, whose response can also turn needRegister on.
 * savePhoneAndBind then stores the phone and session token and, when needRegister is set,
 * registers a new account before bindAccount performs the final bind. A waiting dialog opened in
 * onSubmit is closed on each error path, or after the post-bind login status refresh, which also
 * finishes the activity with result 200.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LoginSession;
import com.baidu.homework.R;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Bindlogin;
import com.baidu.homework.common.net.model.v1.Sessionmagictoken;
import com.baidu.homework.common.net.model.v1.UserRegister;
import com.baidu.homework.common.net.model.v1.Userbzbind;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;

/**
 * 绑定手机号界面
 */
@Route(path = "/usercenter/setting/bindphone")
public class BindPhoneActivity extends BaseModifyActivity {
    /**
     * Every method here first asks PatchProxy; when it reports the call as supported, its result
     * is returned (or the method just returns) and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否需要注册，调用bindlogin接口时会出现注册新账号情况，需要调用register接口
    private boolean needRegister = false;

    /**
     * Builds an explicit intent with no extras, so initView leaves the change-account text as laid
     * out.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4184, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, BindPhoneActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4185, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs on every creation, so a recreated activity logs the show event again.
        StatisticsBase.onNlogStatEvent("BIND_PHONE_PAGE_SHOW");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        setTitleText(R.string.account_bind_phone);
        // The change-account text and username row are made visible here; an optional "tip" extra
        // replaces the change-account text, and a missing extras bundle or key leaves it
        // unchanged.
        findViewById(R.id.bind_phone_text_change_account).setVisibility(View.VISIBLE);
        findViewById(R.id.bind_phone_username_layout).setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (getIntent().getExtras() != null) {
            String tip = bundle.getString("tip");
            if (tip != null) {
                ((TextView) findViewById(R.id.bind_phone_text_change_account)).setText(tip);
            }
        }
        ((TextView) nextButton.findViewById(R.id.account_modify_text_right)).setText(R.string.account_lost_right_away);
        // The code field serves as the password input on this screen: onSubmit reads codeInput as
        // the password and verifyInput as the check code.
        codeInput.setHint(R.string.account_bind_new_pwd_hint);
    }

    /**
     * 保存手机号和登录成功后返回的token到本地，进入注册和绑定
     *
     * @param phone 手机号
     * @param token 登录成功后返回的token
     */
    private void savePhoneAndBind(final String phone, final String token) {
        if (PatchProxy.proxy(new Object[]{phone, token}, this, changeQuickRedirect, false, 4188, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //本地存储手机号码
        ServiceProvider.get(PreferenceService.class).setPhoneNum(phone);
        // The token is stored before the register or bind request is posted, since neither request
        // is given it as an argument.
        LoginSession loginSession = LoginSession.getInstance();
        loginSession.setSession(token);
        // needRegister picks the path: true posts UserRegister and binds only from its success
        // callback, false binds at once.
        if (needRegister) {
            //默认性别和年级
            Net.post(this, UserRegister.Input.buildInput(Sex.MALE, 11, 0),
                    new Net.SuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // The register response itself is not read; success alone moves on to
                        // bindAccount with the same token.
                        public void onRegisterSuccess(UserRegister response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4196, new Class[]{UserRegister.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            //新帐号的创建，成功后需要绑定账号
                            bindAccount(token);
                        }

                        @Override
                        public void onResponse(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4197, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The Net callback passes an untyped object; this and the other
                            // onResponse methods cast it to the model of their own request and
                            // delegate.
                            onRegisterSuccess((UserRegister) o);
                        }
                    },
                    new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4198, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Ends the flow started in onSubmit with a fixed error string rather
                            // than the server's message; the phone and session stored above are
                            // left in place.
                            dialogUtil.dismissWaitingDialog();
                            DialogUtil.showToast(BindPhoneActivity.this, getString(R.string.account_modify_new_pwd_error), false);
                        }
                    });
        } else {
            bindAccount(token);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindAccount(final String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 4189, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached only after the session token is stored, either straight from savePhoneAndBind or
        // from the register success callback.
        Net.post(this, Userbzbind.Input.buildInput(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onBindSuccess(Userbzbind userbzbind) {
                if (PatchProxy.proxy(new Object[]{userbzbind}, this, changeQuickRedirect, false, 4199, new Class[]{Userbzbind.class}, Void.TYPE).isSupported) {
                    return;
                }
                DialogUtil.showToast(BindPhoneActivity.this, R.string.account_bind_phone_success, false);
                // Result 200 is set before the status refresh, so it is already in place when
                // finish() runs in the callback.
                setResult(200);
                // The waiting dialog stays up until the login status refresh reports back;
                // finish() is called whether or not it succeeded, and on failure the session is
                // reset first.
                ServiceProvider.get(UserService.class).updatePassLoginStatus(new UserService.OnUserInfoCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted(boolean success) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4201, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!success) {//如果获取用户信息失败则清理token
                            LoginSession.getInstance().setSession("");
                        }
                        dialogUtil.dismissWaitingDialog();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4200, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBindSuccess((Userbzbind) o);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4202, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                // Shows the server's error text and marks the bind as failed on the shared
                // LoginSession; the activity stays open, so the user can submit again.
                DialogUtil.showToast(BindPhoneActivity.this, error.getErrorCode().getErrorInfo(), false);
                LoginSession.getInstance().setBindFailed(true);
            }
        });
    }

    @Override
    public void onSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The code field holds the password; fewer than 6 characters, including an empty field,
        // stops here with a toast and no request.
        String password = codeInput.getText().toString();
        if (password == null || password.length() < 6) {
            DialogUtil.showToast(this, R.string.account_wrong_pwd, false);
        } else {
            final String phone = phoneInput.getText().toString();
            // The password is MD5-hashed twice, and only that hash goes into the request.
            String pwdMD5 = TextUtil.md5(TextUtil.md5(password));
            String checkCode = verifyInput.getText().toString();
            // The dialog opened here is closed by whichever callback ends the chain: an error from
            // any of the three requests, or the bind's status refresh.
            dialogUtil.showWaitingDialog(this, "\u8bf7\u7a0d\u5019\u2026\u2026");
            Net.post(this, Bindlogin.Input.buildInput(phone, pwdMD5, checkCode),
                    new Net.SuccessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onBindLoginSuccess(Bindlogin response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4193, new Class[]{Bindlogin.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            String loginType = response.loginType;
                            // Only a loginType of "register" in any letter case switches to the
                            // register path; null or any other value leaves needRegister as it
                            // was, for example true from an earlier code request.
                            if (loginType != null && loginType.equalsIgnoreCase("register")) {
                                needRegister = true;
                            }
                            //登录成功，进入下个流程，注册和绑定之一或两者
                            savePhoneAndBind(phone, response.zybuss);
                        }

                        @Override
                        public void onResponse(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4194, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onBindLoginSuccess((Bindlogin) o);
                        }
                    },
                    new Net.ErrorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4195, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogUtil.dismissWaitingDialog();
                            DialogUtil.showToast(BindPhoneActivity.this, error.getErrorCode().getErrorInfo(), false);
                        }
                    });
            // The confirm click is logged only when the password passed the length check, right
            // after the post is issued, whatever its outcome.
            StatisticsBase.onNlogStatEvent("BIND_PHONE_PAGE_CONFIRM_CLICK");
        }

    }

    @Override
    public void onSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests a code for whatever the phone field holds now; no format check is made and no
        // waiting dialog is shown.
        Net.post(this, Sessionmagictoken.Input.buildInput(phoneInput.getText().toString()),
                new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onCheckSuccess(Sessionmagictoken response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4203, new Class[]{Sessionmagictoken.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DialogUtil.showToast(BindPhoneActivity.this, R.string.account_send_verify_success, false);
                        // isRegister equal to 0 sets needRegister and any other value clears it;
                        // for example, 1 sends submit straight to bindAccount unless the login
                        // response says register.
                        needRegister = response.isRegister == 0;
                    }

                    @Override
                    public void onResponse(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4204, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onCheckSuccess((Sessionmagictoken) o);
                    }
                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4205, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors go to the base class handler rather than to a toast here.
                        onNetError(error);
                    }
                });
    }

}
