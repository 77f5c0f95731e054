/*
 * Lets the user set or change an account password after verifying a phone number with an SMS code.
 * One of four intent factories chooses the mode through extras. After the base setup, initView
 * prefills the phone number and picks the layout and title. onSendCode requests a code for the
 * typed phone. onSubmit lets the base class validate the two password fields, then hands off to
 * setNewPassword, which hashes the passwords, sends them, and on success returns the plain new
 * password to the caller and finishes. Every method first asks PatchProxy whether a runtime patch
 * replaces it, and returns the patch's result if so.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * 修改密码
 */
@Route(path = "/usercenter/setting/modifypassword")
public class ModifyPasswordActivity extends BaseModifyActivity {
    /**
     * Shared redirect handed to every PatchProxy.proxy call in this class; when isSupported comes
     * back true, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The phone stored under INPUT_PHONE takes precedence over the saved phone number in initView.
     * With no mode extra, the screen opens in set-password layout with the third title.
     */
    public static Intent createForgetIntent(Context context, String phone) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, phone}, null, changeQuickRedirect, true, 4212, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("INPUT_PHONE", phone);
        return intent;
    }

    /**
     * Carries no extras, so initView prefills from the saved phone number, if there is one, and
     * uses the final set-password branch.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4211, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        return new Intent(context, ModifyPasswordActivity.class);
    }

    /**
     * Only the presence of the OLD_PASSWORD key matters to initView. A null oldPassword still
     * selects the change layout, and setNewPassword then sends an empty original hash.
     */
    public static Intent createModifyPassWordIntent(Context context, String oldPassword) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, oldPassword}, null, changeQuickRedirect, true, 4214, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("OLD_PASSWORD", oldPassword);
        return intent;
    }

    /**
     * initView tests only that INPUT_SET_PASSWORD exists; the true value is never read.
     */
    public static Intent createSetIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4213, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("INPUT_SET_PASSWORD", true);
        return intent;
    }

    /**
     * newPassword must be non-null because its length is read directly. Below 8 characters the
     * request is refused with a toast: "abc1234" (7) is rejected, "abcd1234" (8) goes on.
     */
    private void setNewPassword(final String phone, final String newPassword, String verificationCodeStr, String originPassword) {
                if (PatchProxy.proxy(new Object[]{phone, newPassword, verificationCodeStr, originPassword}, this, changeQuickRedirect, false, 4219, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (newPassword.length() < 8) {
            DialogUtil.showToast(this, 2131821830, false);
            return;
        }

        // Both passwords are hashed as md5(md5(text)). A null or empty original password becomes
        // "" instead of a hash, so a plain set request carries no old-password hash.
        final String md5Password = TextUtil.md5(TextUtil.md5(newPassword));
        String originMd5Password = TextUtils.isEmpty(originPassword) ? "" : TextUtil.md5(TextUtil.md5(originPassword));
        // Both the success and the error callback dismiss this dialog, so it never outlives the
        // request.
        dialogUtil.showWaitingDialog(this, "请稍候...");
        ApiCore.getInstance().passwordSet(this, phone, md5Password, verificationCodeStr, originMd5Password, 0, 1, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4224, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
            }                onSetSuccess((CommonStatus) obj);
            }

            public void onSetSuccess(CommonStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4223, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
                dialogUtil.dismissWaitingDialog();
                DialogUtil.showToast(ModifyPasswordActivity.this, 2131821852, false);
                // On success the saved phone-password value is cleared and the account is marked
                // as having a password, before the result is returned.
                ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_SAVE_PHONE_PASSWORD_NUM("");
                ServiceProvider.get(ILoginInfoCallBack.class).getSetAccountIsSetPassword(true);
                Intent it = new Intent();
                // The caller receives the plain new password, not the hash that was sent.
                it.putExtra("OUTPUT_PASSWORD", newPassword);
                setResult(RESULT_OK, it);
                finish();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4225, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
                // On failure the screen stays open with the fields intact, and the server's error
                // text is shown so the user can retry.
                dialogUtil.dismissWaitingDialog();
                DialogUtil.showToast(ModifyPasswordActivity.this, error.getErrorCode().getErrorInfo(), false);
            }
        });
    }

    /**
     * Used for both set modes; it leaves the second and third hint views as the base class left
     * them.
     */
    private void showSetPasswordLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        firstHintView.setVisibility(View.GONE);
    }

    /**
     * Change mode hides all three hints. It also watches both password fields so that clearing
     * either one disables the next button.
     */
    private void showChangePasswordLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        firstHintView.setVisibility(View.GONE);
        secondHintView.setVisibility(View.GONE);
        thirdHintView.setVisibility(View.GONE);
        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4221, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
                // The field is re-read instead of using s. The button is enabled only when both
                // fields are non-empty; for example password "a" with an empty confirmation leaves
                // the button as it was.
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordClearButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                    String confirmPassword = confirmPasswordInput.getText().toString();
                    if (!TextUtils.isEmpty(confirmPassword)) {
                        nextButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4222, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
                // Mirror of the first watcher: emptying the confirmation disables the button, and
                // filling it enables the button only if the password field also has text.
                if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
                    confirmClearButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    confirmClearButton.setVisibility(View.VISIBLE);
                    String password = passwordInput.getText().toString();
                    if (!TextUtils.isEmpty(password)) {
                        nextButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * The base initView runs first, before the inherited input and row views are touched.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();


        // Phone precedence: an explicit INPUT_PHONE extra, even an empty one, beats the stored
        // number; if neither exists the field keeps its default.
        if (getIntent().hasExtra("INPUT_PHONE")) {
            phoneInput.setText(getIntent().getStringExtra("INPUT_PHONE"));
        } else if (!TextUtils.isEmpty(ServiceProvider.get(PreferenceService.class).getPhoneNum())) {
            phoneInput.setText(ServiceProvider.get(PreferenceService.class).getPhoneNum());
        }

        // Mode precedence: INPUT_SET_PASSWORD wins over OLD_PASSWORD. With neither extra, the set
        // layout is shown under a different title.
        if (getIntent().hasExtra("INPUT_SET_PASSWORD")) {
            showSetPasswordLayout();
            setTitleText(2131821869);
        } else if (getIntent().hasExtra("OLD_PASSWORD")) {
            showChangePasswordLayout();
            setTitleText(2131822114);
        } else {
            showSetPasswordLayout();
            setTitleText(2131821858);
        }
    }

    /**
     * Requests a verification code for the phone field's current text. Success only shows a toast,
     * and failures go to the base class's onNetError.
     */
    @Override
    public void onSendCode() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4220, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        ApiCore.getInstance().passwordToken(this, phoneInput.getText().toString(), 1, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4227, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
            }                onTokenSuccess((CommonStatus) obj);
            }

            public void onTokenSuccess(CommonStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4226, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
            return;
        }
                DialogUtil.showToast(ModifyPasswordActivity.this, 2131821868, false);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4228, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
                ModifyPasswordActivity.this.onNetError(error);
            }
        });
    }

    /**
     * Nothing is sent unless validatePasswords accepts the pair. The confirmation text is what
     * gets submitted, and a missing OLD_PASSWORD extra arrives as null, which setNewPassword
     * treats as empty.
     */
    @Override
    public void onSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (validatePasswords(password, confirmPassword)) {
            setNewPassword(phoneInput.getText().toString(), confirmPassword, verifyInput.getText().toString(), getIntent().getStringExtra("OLD_PASSWORD"));
        }
    }
}
