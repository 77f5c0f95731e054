/*
 * Commit button for logging in with a phone number and a verification code. The host pushes the
 * current phone, code and fr value through setData, which keeps the button disabled until both
 * inputs look complete, and setupView installs the button labels.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 验证码登录按钮
 */
public class PinLoginButton extends AbsCommitButton<PinLoginButton.PinLoginConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phone;
    private String pin;
    private String fr;

    public PinLoginButton(@NonNull Context context) {
        this(context, null);
    }

    public PinLoginButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLoginButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spaces are stripped before the checks, so '138 0000 0000' counts as 11 characters. With the
     * default minimum, a code of '123' keeps the button disabled and '1234' enables it, provided
     * the phone has 11 characters. A null phone or an empty code also disables it.
     */
    public PinLoginButton setData(String phoneNum, String pin, String fr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum, pin, fr}, this, changeQuickRedirect, false, 4127, new Class[]{String.class, String.class, String.class}, PinLoginButton.class);
        if (result.isSupported) {
            return (PinLoginButton) result.result;
        }
        if (phoneNum != null) {
            phoneNum = phoneNum.replace(" ", "");
        }
        this.phone = phoneNum;
        this.pin = pin;
        this.fr = fr;
        // 判断验证码
        if (TextUtils.isEmpty(pin) || pin.length() < getConfig().minPinLength || phoneNum == null || phoneNum.length() != 11) {
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setEnabled(true);
        }
        return this;
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        Resources res = getResources();
        String done = res.getString(R.string.verify_code_login);
        String loadingDoneText = res.getString(R.string.verify_code_login_loading);
        // Labels come from the verify_code_login strings, with '...' as the loading suffix.
        // config() must run here because setData reads minPinLength through getConfig().
        PinLoginConfig pinLoginConfig = (PinLoginConfig) PinLoginConfig.create()
                .setDefaultDoneText(done)
                .setLoadingDoneText(loadingDoneText)
                .setLoadingMoreText("...");
        config(pinLoginConfig);
    }

    public static class PinLoginConfig extends CommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shortest code, in characters, that enables the button.
         */
        public int minPinLength = 4;

        public static PinLoginConfig create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4128, new Class[0], PinLoginConfig.class);
            if (result.isSupported) {
                return (PinLoginConfig) result.result;
            }
            return new PinLoginConfig();
        }
    }
}
