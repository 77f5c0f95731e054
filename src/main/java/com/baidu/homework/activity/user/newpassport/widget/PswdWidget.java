/*
 * Provides a password input that masks its text, lets a ToggleButton switch between masked and
 * visible input, and validates the entry. setupView masks the inherited etInput, finds the toggle,
 * then wires the toggle and focus listeners through setDataAndListener. Validation lives in
 * checkNewPassWord, which callers reach through checkPswdWidgetPassword and which also runs on
 * focus loss; each failure shows a toast and returns false.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

/**
 * <p>      密码输入控件</p>
 * <p>      包含输入框显示密码的ToggleButton</p>
 */
public class PswdWidget extends AbsInputWidget<PswdWidget.PswdWidgetConfig, AbsInputWidget.InputCallback> {
    /**
     * Robust patch hook shared by the guarded methods: when PatchProxy.proxy reports isSupported,
     * the method returns the redirected result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private ToggleButton tbPswdVisibility;
    
    public static class PswdWidgetConfig extends InputWidgetConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PswdWidgetConfig() {}

        /**
         * The constructors are private, so this factory is how outside callers build a config;
         * hint and maxLength pass straight to InputWidgetConfig.
         */
        public static PswdWidgetConfig create(String hint, int maxLength) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hint, new Integer(maxLength)}, null, changeQuickRedirect, true, 4148, new Class[]{String.class, Integer.TYPE}, PswdWidgetConfig.class);
            if (patchProxyResult.isSupported) {
                return (PswdWidgetConfig) patchProxyResult.result;
            }
            return new PswdWidgetConfig(hint, maxLength);
        }

        private PswdWidgetConfig(String hint, int maxLength) {
            super(hint, maxLength);
        }
    }

    public PswdWidget(@NonNull Context context) {
        super(context);
    }

    public PswdWidget(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PswdWidget(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     *校验输入框中的密码
     */
    public boolean checkPswdWidgetPassword() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4142, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The text is trimmed first, so " abcd1234 " is checked as "abcd1234" and passes.
        return checkNewPassWord(this.etInput.getText().toString().trim());
    }

    private boolean checkNewPassWord(String password) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 4144, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Checks stop at the first failure with a toast; only the pattern branch returns true.
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showToast(getContext(), "新密码不能为空", false);
            return false;
        } else if (password.length() < 8 || password.length() > 14) {
            DialogUtil.showToast(getContext(), "密码长度要多于8位，少于14位哦~", false);
            return false;
        } else if (Pattern.compile("^(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)([^\\u4E00-\\uFFFF\\s]){8,14}$").matcher(password).matches()) {
            return true;
        } else {
            DialogUtil.showToast(getContext(), "密码要至少包含字母、数字、符号中的2种", false);
            return false;
        }
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs first; the masking below makes the field start hidden whatever the
        // toggle's initial state, since registering the listener does not fire it.
        super.setupView();
        this.etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cast assumes the layout's tb_pswd_visibility is a ToggleButton; this lookup must
        // precede setDataAndListener, which dereferences the field.
        this.tbPswdVisibility = (ToggleButton) findViewById(R.id.tb_pswd_visibility);
        setDataAndListener();
    }

    private void setDataAndListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4143, new Class[0], Void.TYPE).isSupported) {
            this.tbPswdVisibility.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4145, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // Checked selects a text-class password type, which masks the text; unchecked
                    // selects the visible-password variation, which shows it.
                    if (isChecked) {
                        this.etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        this.etInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    // Keeps the caret after the last character once the input type changes;
                    // skipped when the field is empty.
                    if (!TextUtils.isEmpty(this.etInput.getText().toString())) {
                        this.etInput.setSelection(this.etInput.getText().length());
                    }
                }
            });
            this.etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Validation fires only when focus is lost with non-empty text, so leaving an
                    // empty field shows no toast; the result is ignored and the untrimmed text is
                    // checked, so surrounding spaces fail the pattern.
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4147, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && !hasFocus) {
                        EditText editText = (EditText) v;
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            PswdWidget.this.checkNewPassWord(editText.getText().toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int configContentViewLayout() {
        return R.layout.lib_user_pswd_widget;
    }
}
