/*
 * Binds a new phone number to the signed-in user through an SMS code. Intent factories store an
 * optional title, an optional success message and a flag for opening the settings screen
 * afterwards. initView reads these through initConfig, sets the title and submit label, and turns
 * on the inherited needsPasswordCheck flag. onPasswordRequired asks the server about the typed
 * phone and enables the SMS button only for an acceptable status. onSendCode sends the code, and
 * checkInput rejects the user's current number. onSubmit sends phone, code and saved appeal id; on
 * success it updates the cached user and the saved phone number before finishing.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

/**
 * 修改手机号
 */
@Route(path = "/usercenter/setting/modifyphone")
public class ModifyPhoneActivity extends BaseModifyActivity {
    /**
     * Shared patch redirect checked at the top of each method; a supported patch result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three fields are filled from intent extras by initConfig. A null or empty title falls
     * back to a string resource, and an empty successHint falls back to "修改成功".
     */
    private String title;
    private String successHint;
    private boolean jumpToSettings;

    /**
     * Default entry: empty title and hint, with the settings screen opened after success.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4229, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return createIntent(context, "", "", true);
    }

    /**
     * Custom title and hint, with jumpToSettings false, so the screen only finishes after success.
     */
    public static Intent createIntent(Context context, String title, String hint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, hint}, null, changeQuickRedirect, true, 4230, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return createIntent(context, title, hint, false);
    }

    public static Intent createIntent(Context context, String title, String hint, boolean jumpToSettings) {
        // The boolean is boxed as a Byte, 1 or 0, only for the patch-proxy argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, hint, new Byte(jumpToSettings ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4231, new Class[]{Context.class, String.class, String.class,
                boolean.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_HINT", hint);
        intent.putExtra("INPUT_JUMP", jumpToSettings);
        return intent;
    }

    /**
     * Must run before the title or hint is used; initView calls it right after the base setup.
     * Missing extras give null strings and false.
     */
    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        title = getIntent().getStringExtra("INPUT_TITLE");
        successHint = getIntent().getStringExtra("INPUT_HINT");
        jumpToSettings = getIntent().getBooleanExtra("INPUT_JUMP", false);
    }

    /**
     * Shows a waiting dialog, then checks the typed phone with the server. The SMS button is
     * enabled only from the success path.
     */
    @Override
    public void onPasswordRequired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogUtil.showWaitingDialog(this, getString(2131821710));
        ApiCore.getInstance().checkPhoneStatus(this, phoneInput.getText().toString(), new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4239, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
            }                onPhoneChecked((CheckPhoneStatus) obj);
            }

            public void onPhoneChecked(CheckPhoneStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4238, new Class[]{CheckPhoneStatus.class}, Void.TYPE).isSupported) {
            return;
        }
                dialogUtil.dismissWaitingDialog();
                // A null status or loginType 1 enables the SMS button. Any other status shows a
                // refusal toast whose text depends on whether the app id equals "airclass".
                if (status == null || status.loginType == 1) {
                    smsButton.setEnabled(true);
                } else {
                    if (!ServiceProvider.get(UserCenterService.class).getAppId().equals("airclass")) {
                        DialogUtil.showToast(getString(2131821707));
                    }else{
                        DialogUtil.showToast(getString(2131821708));
                    }
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4240, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
                dialogUtil.dismissWaitingDialog();
                // PARAM_ERROR gets its own message string; every other error shows the server's
                // error text. The dialog is dismissed either way.
                if (error.getErrorCode() == ErrorCode.PARAM_ERROR) {
                    DialogUtil.showToast(ModifyPhoneActivity.this, getString(2131821709), false);
                } else {
                    DialogUtil.showToast(ModifyPhoneActivity.this, error.getErrorCode().getErrorInfo(), false);
                }
            }
        });
    }

    /**
     * Applies the intent config, hides the change-phone divider and relabels the submit button. It
     * also sets the inherited flag that enables the password check.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        initConfig();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText(2131821853);
        }

        findViewById(R.id.change_phone_line).setVisibility(View.GONE);

        ((TextView) nextButton.findViewById(R.id.submit_view)).setText(2131821873);
        needsPasswordCheck = true;
    }

    /**
     * Sends a code to the typed phone with type 2. Success only shows a toast, and failures go to
     * the base onNetError.
     */
    @Override
    public void onSendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiCore.getInstance().sendPhoneToken(this, phoneInput.getText().toString(), 2, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4245, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
            }                onCodeSent((CommonStatus) obj);
            }

            public void onCodeSent(CommonStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4244, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
                DialogUtil.showToast(ModifyPhoneActivity.this, 2131821868, false);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4246, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
                ModifyPhoneActivity.this.onNetError(error);
            }
        });
    }

    /**
     * Rejects a phone equal to the cached user's current phone, with a toast. TextUtils.equals
     * handles nulls, and with no cached user any number passes.
     */
    @Override
    public boolean checkInput() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4234, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String phone = phoneInput.getText().toString();
        LiveUserInfo userInfo = ServiceProvider.get(UserService.class).getUser();
        if (userInfo != null && TextUtils.equals(userInfo.phone, phone)) {
            DialogUtil.showToast(this, 2131821942, false);
            return false;
        }
        return true;
    }

    /**
     * The code is trimmed but the phone is sent as typed. The appeal id comes from preferences and
     * may be empty if none was saved.
     */
    @Override
    public void onSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String phone = phoneInput.getText().toString();
        String verificationCodeStr = verifyInput.getText().toString().trim();
        String appealId = ServiceProvider.get(PreferenceService.class).getAppealId();
        ApiCore.getInstance().userPhoneSet(this, phone, verificationCodeStr, appealId,
                new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4242, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
            }                        onPhoneSet((CommonStatus) obj);
                    }

                    public void onPhoneSet(CommonStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4241, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
                        // The cached user is updated, with the new phone and needBindPhone set to
                        // 0, and written back. The saved phone number is updated too, so later
                        // screens prefill the new number.
                        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                        user.phone = phone;
                        user.needBindPhone = 0;
                        ServiceProvider.get(UserService.class).setUser(user);
                        ServiceProvider.get(PreferenceService.class).setPhoneNum(phone);

                        DialogUtil.showToast(ModifyPhoneActivity.this, TextUtils.isEmpty(successHint) ? "修改成功" : successHint, false);
                        // The result is set before the optional jump to settings, and the screen
                        // finishes in both cases.
                        setResult(RESULT_OK);
                        if (jumpToSettings) {
                            ServiceProvider.get(ILoginInfoCallBack.class).startUserMoreSettingActivity(ModifyPhoneActivity.this);
                        }
                        ModifyPhoneActivity.this.finish();
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4243, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
                        // Error number 21021 also opens ModifyPhoneIndexActivity through its
                        // clear-top intent; the server's error text is shown in every error case.
                        if (error.getErrorCode().getErrorNo() == 21021) {
                            startActivity(ModifyPhoneIndexActivity.createIntentClearTop(ModifyPhoneActivity.this));
                        }
                        DialogUtil.showToast(error.getErrorCode().getErrorInfo());
                    }
                });
    }
}
