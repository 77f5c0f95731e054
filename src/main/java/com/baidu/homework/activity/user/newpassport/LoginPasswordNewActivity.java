/*
 * Runs a phone-and-password login screen. onCreate reads the launch extras, finds and wires the
 * views, then attaches the text, focus and toggle listeners, and onResume refills the phone field
 * from the shared static loginSource and moves focus. Each change in either field updates hint and
 * clear-button visibility and hands the current phone and password to the PswdLoginButton, which
 * reports back through shouldIntercept, onSuccess and onFailure. On success the user is stored
 * through UserService, and the flow then finishes, opens the grade page, or passes through
 * onGradeSelected and its ad request before finishing. The toIndex flag, read from the intent,
 * makes the finishing and back paths start the index screen first, and each non-empty method first
 * asks PatchProxy.proxy and returns without running its own body when the result reports
 * isSupported.
 */
package com.baidu.homework.activity.user.newpassport;

import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LoginFinishEvent;
import com.baidu.media.PatchGuard;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.StatReporter;
import com.baidu.media.ToastUtils2;
import com.baidu.media.CarrierNameUtil;
import com.baidu.media.PhoneNumberTextWatcher;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.imp.IActivityLifecycleListener;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget.MaskManager;
import com.baidu.homework.activity.user.newpassport.findpassword.FindPasswordNewActivity;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.LoginRequestHelper;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.PswdLoginButton;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;

/**
 * @Description 密码登录
 */
@Route(path = "/usercenter/passport/passwordlogin")
public class LoginPasswordNewActivity extends LoginNewBaseActivity implements View.OnClickListener  {
    /**
     * Read by every PatchProxy.proxy call in the outer class; when the proxy result reports
     * isSupported, the calling method returns at once, with proxy.result as its value where it has
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed as the page tag with every StatReporter event here, including those sent from the
     * anonymous listeners; being public, static and non-final, it can be reassigned from any code.
     */
    public static String pageTag = "YK_N310";
    /**
     * Its text is copied, trimmed, into the static loginSource by the watcher in
     * bindInputListeners, and onResume writes loginSource back into it.
     */
    private ClickableEditText phoneEditText;
    private TextView phoneHintText;
    private ImageView phoneClearButton;

    /**
     * Masked in initView; the input type is later switched by the passwordToggle listener.
     */
    private ClickableEditText passwordEditText;
    private TextView passwordHintText;
    private ImageView passwordClearButton;
    private ToggleButton passwordToggle;
    private RelativeLayout formLayout;

    private CheckBox agreementCheckBox;
    /**
     * Receives the current phone and password through setData on each change of either field, and
     * reports the login outcome through the callback set in initView.
     */
    private PswdLoginButton loginButton;
    /**
     * Serves as the parent view for the loading mask and as a tap target that hides the keyboard.
     */
    private ViewGroup rootLayout;

    private TextView agreementText;
    private ImageButton backButton;
    private ImageView logoImage;
    private TextView forgotPasswordText;
    private TextView cancelText;
    private TextView policyText;
    /**
     * Shared instance from getInstance(); attached in shouldIntercept once validation passes, and
     * detached at the start of onSuccess and onFailure.
     */
    private MaskManager loadingMask = MaskManager.getInstance();

    /**
     * False unless the TO_INDEX extra says otherwise; when true, finishLogin always starts the
     * index screen, and onBackPressed does so only when a single activity is tracked.
     */
    private boolean toIndex = false;


    /**
     * 结束登录流程，finish为false时提示登录成功并返回RESULT_OK
     */
    private void finishLogin(boolean finish) {
        if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3785, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The index screen is requested before finish() runs, so the new screen is already on its
        // way when this activity closes.
        if (toIndex) {
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        }
        // All three callers in this class pass false, so these paths always show the success toast
        // and set RESULT_OK; a true argument would finish with no result code set here.
        if (!finish) {
            ToastUtils2.showToast("登录成功");
            setResult(Activity.RESULT_OK);
        }
        this.finish();
        // Sent after finish() on every path through this method, so listeners learn the login flow
        // ended whichever branch ran.
        PatchGuard.dispatchEvent(new LoginFinishEvent());
    }

    /**
     * The three extra keys must stay identical to those read in readIntentExtras. Example:
     * createIntent(ctx, "123", true, false) later sets loginSource to "123", toIndex to true and
     * loginStarted to false.
     */
    public static Intent createIntent(Context context, String phoneNumber, boolean toIndex, boolean fromFe) {
        Object[] objArr = {context, phoneNumber, new Byte(toIndex ? (byte) 1 : (byte) 0), new Byte(fromFe ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        Class cls = Boolean.TYPE;
        clsArr[2] = cls;
        clsArr[3] = cls;
        // Static method, so null is passed where the instance methods pass this.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3779, clsArr, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LoginPasswordNewActivity.class);
        intent.putExtra("INPUT_PHONE_NUMBER", phoneNumber);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("FROM_FE", fromFe);
        return intent;
    }



    /**
     * 初始化视图
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only bottomFrog is null-checked; every other id looked up here must exist in
        // activity_login_password, because each result is cast and used at once.
        this.backButton = (ImageButton) findViewById(R.id.login_slide_back_button);
        this.backButton.setOnClickListener(this);
        this.logoImage = (ImageView) findViewById(R.id.logo_image);
        // The app id picks one of three logo families, and the inherited gradeEnabled picks the
        // noline drawable within that family; an id matching neither of the first two comparisons
        // falls to the last family.
        if (ServiceProvider.get(UserCenterService.class).getAppId().equals("linghang")) {
            this.logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_linghang_noline : R.drawable.login_logo_linghang);
        } else if (ServiceProvider.get(UserCenterService.class).getAppId().equals("youxue")) {
            this.logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_youxue_noline : R.drawable.login_logo_youxue);
        } else {
            this.logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_zuoyeba_noline : R.drawable.login_logo_zuoyeba);
        }
        View bottomFrogImage = findViewById(R.id.bottomFrog);
        // Optional in the layout; when present, its background depends on
        // ScreenDensityUtil.isTablet.
        if (bottomFrogImage != null) {
            bottomFrogImage.setBackgroundResource(ScreenDensityUtil.isTablet(this) ? R.drawable.new_login_bottom_frog_tablet : R.drawable.new_login_bottom_frog);
        }
        this.phoneEditText = (ClickableEditText) findViewById(R.id.login_phone_edit);
        this.phoneHintText = (TextView) findViewById(R.id.login_phone_hint);
        this.phoneClearButton = (ImageView) findViewById(R.id.login_phone_clear);
        this.phoneClearButton.setOnClickListener(this);
        // A tap reports the phone-input click event and turns the cursor back on, since the
        // scroll-view branch of onClick turns it off.
        this.phoneEditText.setOnClickListener(new View.OnClickListener() {
            // Each anonymous class declares its own field of this name and passes it to
            // PatchProxy.proxy, separate from the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3799, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatReporter.reportEvent(LoginStatPoints.passwordLoginPhoneInputClick.value, LoginPasswordNewActivity.pageTag);
                LoginPasswordNewActivity.this.phoneEditText.setCursorVisible(true);
            }
        });

        this.passwordEditText = (ClickableEditText) findViewById(R.id.login_password_edit);
        // Masks the password from the start; afterwards, the toggle listener in initAgreementViews
        // changes how it is shown by resetting the input type.
        this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordHintText = (TextView) findViewById(R.id.login_password_hint);
        this.passwordClearButton = (ImageView) findViewById(R.id.login_password_clear);
        this.passwordClearButton.setOnClickListener(this);
        this.passwordToggle = (ToggleButton) findViewById(R.id.login_password_toggle);
        // Same pattern as the phone field, with its own event point.
        this.passwordEditText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatReporter.reportEvent(LoginStatPoints.passwordLoginPasswordInputClick.value, LoginPasswordNewActivity.pageTag);
                LoginPasswordNewActivity.this.passwordEditText.setCursorVisible(true);
            }
        });
        this.forgotPasswordText = (TextView) findViewById(R.id.login_forgot_password);
        // cancelText holds the login_smscode view; onClick reports the code-login click for it and
        // finishes this activity.
        this.cancelText = (TextView) findViewById(R.id.login_smscode);
        this.forgotPasswordText.setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
        this.formLayout = (RelativeLayout) findViewById(R.id.formLayout);
        this.agreementText = (TextView) findViewById(R.id.login_agreement_text);
        this.agreementCheckBox = (CheckBox) findViewById(R.id.login_agreement_checkbox);
        this.policyText = (TextView) findViewById(R.id.policy_text);
        if (ServiceProvider.get(UserCenterService.class).getAppId().equals("linghang")) {
            RelativeLayout.LayoutParams checkBoxParams = (RelativeLayout.LayoutParams) this.agreementCheckBox.getLayoutParams();
            // The checkbox, policy and agreement
            // texts are centred only for the linghang app.
            checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.agreementCheckBox.setLayoutParams(checkBoxParams);
            RelativeLayout.LayoutParams policyParams = (RelativeLayout.LayoutParams) this.policyText.getLayoutParams();
            policyParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.policyText.setLayoutParams(policyParams);
            RelativeLayout.LayoutParams agreementParams = (RelativeLayout.LayoutParams) this.agreementText.getLayoutParams();
            agreementParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.agreementText.setLayoutParams(agreementParams);
        }
        // Reset to unchecked on each creation, so validateInput rejects login until the box is
        // checked.
        this.agreementCheckBox.setChecked(false);
        this.formLayout.setVisibility(View.VISIBLE);
        this.rootLayout = (ViewGroup) findViewById(R.id.login_password_scrollview);
        // Taps on the container reach the login_password_scrollview branch of onClick, which hides
        // the keyboard and clears focus from both fields.
        this.rootLayout.setOnClickListener(this);
        // Reported once per initView, which onCreate calls once.
        StatReporter.reportEvent(LoginStatPoints.passwordLoginSkipShow.value, pageTag);
        this.loginButton = (PswdLoginButton) findViewById(R.id.login_button_password);
        // The callback ties the button to this screen: shouldIntercept validates and shows the
        // mask, while onSuccess and onFailure remove the mask and route the result.
        this.loginButton.setCallback(new AbsCommitButton.CommitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldIntercept() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                StatReporter.reportEvent(LoginStatPoints.passwordLoginButtonClick.value, LoginPasswordNewActivity.pageTag);
                // intercept is true when validation fails; the mask is attached only when it is
                // false, so a rejected attempt leaves the screen unmasked.
                boolean intercept = !LoginPasswordNewActivity.this.validateInput();
                if (!intercept) {
                    LoginPasswordNewActivity.this.loadingMask.attach(LoginPasswordNewActivity.this.rootLayout);
                }
                return intercept;
            }

            @Override
            public void onSuccess(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 3802, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginPasswordNewActivity.this.loadingMask.detach();
                // A null user counts as failure: the session is logged out with logout(true) and a
                // failure toast is shown, and the activity stays open.
                if (liveUserInfo != null) {
                    StatReporter.reportEvent(LoginStatPoints.passwordLoginSuccessShow.value, LoginPasswordNewActivity.pageTag);
                    ServiceProvider.get(UserService.class).setUser(liveUserInfo);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    // The uid becomes a string by concatenation with an empty string before it is
                    // saved.
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser("" + liveUserInfo.uid);
                    ServiceProvider.get(ILoginLiveCommonPreference.class).get_KEY_LIVE_USER_LOGIN_STATE();
                    // Writes an empty string through set_KEY_SAVE_PHONE_PASSWORD_NUM.
                    ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_SAVE_PHONE_PASSWORD_NUM("");
                    // Three exits, each returning. With gradeEnabled false, the flow finishes at
                    // once. With it true, onGradeSelected runs when
                    // KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE is set or requestSkuData(null) gives
                    // null, and gotoGradePage runs otherwise. The preference is tested first, so
                    // requestSkuData is not called while it is true.
                    if (LoginPasswordNewActivity.this.gradeEnabled) {
                        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE) || LoginRequestHelper.getInstance().requestSkuData(null) == null) {
                            LoginPasswordNewActivity.this.onGradeSelected();
                            return;
                        } else {
                            LoginPasswordNewActivity.this.gotoGradePage();
                            return;
                        }
                    } else {
                        LoginPasswordNewActivity.this.finishLogin(false);
                        return;
                    }
                } else {
                    ServiceProvider.get(UserService.class).logout(true);
                    LoginPasswordNewActivity.this.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3803, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The mask is removed before any toast, so the screen is usable again whatever the
                // error.
                LoginPasswordNewActivity.this.loadingMask.detach();
                // Error info containing the password-error phrase, or empty error info, collapses
                // into one generic account-or-password toast; any other text is shown as it is
                // through showNetError.
                if (error.getErrorCode().getErrorInfo().contains("密码错误") || TextUtils.isEmpty(error.getErrorCode().getErrorInfo())) {
                    ToastUtils2.showToast("账号或密码错误");
                } else {
                    LoginPasswordNewActivity.this.showNetError(error);
                }
            }
        });
    }

    /**
     * Thin wrapper over ToastUtils2.showToast, used by the validation, null-user and error paths.
     */
    private void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3791, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils2.showToast(msg);
    }

    private void showNetError(NetError error) {
        // Shows nothing when the error or its error code is null, and nothing when the proxy
        // reports isSupported.
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3790, new Class[]{NetError.class}, Void.TYPE).isSupported && error != null && error.getErrorCode() != null) {
            showToast(error.getErrorCode().getErrorInfo());
        }
    }

    /**
     * Must run after initView, because every listener here dereferences view fields that initView
     * fills; initAgreementViews calls it, and onCreate runs the two in that order.
     */
    private void bindInputListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The phone watcher extends PhoneNumberTextWatcher and is built around the same field it
        // watches.
        this.phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(this.phoneEditText) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                // Starts true, so a null Editable counts as empty.
                boolean isEmpty = true;
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3804, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null) {
                    isEmpty = s.toString().length() == 0;
                }
                // The hint and the clear button are never
                // shown together.
                if (isEmpty) {
                    LoginPasswordNewActivity.this.phoneClearButton.setVisibility(View.GONE);
                    LoginPasswordNewActivity.this.phoneHintText.setVisibility(View.VISIBLE);
                } else {
                    LoginPasswordNewActivity.this.phoneHintText.setVisibility(View.GONE);
                    LoginPasswordNewActivity.this.phoneClearButton.setVisibility(View.VISIBLE);
                }
                // The trimmed text goes into the static loginSource in both branches, so onResume
                // and the forgot-password link see the latest typed number.
                String trim = LoginPasswordNewActivity.this.phoneEditText.getText().toString().trim();
                // A 13-character text starting with '1' is the only case that can move focus on.
                // Typing its last character with the cursor at the end, where getSelectionEnd() is
                // 13, sends focus to the password field, opens the keyboard and hides the phone
                // clear button; a 12-character text never triggers this.
                if (trim.length() != 13 || trim.charAt(0) != '1') {
                    LoginNewBaseActivity.loginSource = trim;
                } else {
                    LoginNewBaseActivity.loginSource = trim;
                    if (LoginPasswordNewActivity.this.phoneEditText.getSelectionEnd() == 13) {
                        LoginPasswordNewActivity.this.passwordEditText.requestFocus();
                        LoginPasswordNewActivity loginNewBaseActivity = LoginPasswordNewActivity.this;
                        loginNewBaseActivity.showSoftInput(loginNewBaseActivity.passwordEditText);
                        LoginPasswordNewActivity.this.passwordEditText.setCursorVisible(true);
                        LoginPasswordNewActivity.this.phoneClearButton.setVisibility(View.GONE);
                    }
                }
                // Gives the button the trimmed phone and the current password, so it always holds
                // the latest pair.
                if (LoginPasswordNewActivity.this.loginButton != null) {
                    LoginPasswordNewActivity.this.loginButton.setData(trim, LoginPasswordNewActivity.this.passwordEditText.getText().toString());
                }
                // Called last, so the parent watcher's own handling comes after loginSource and
                // the button data are updated.
                super.afterTextChanged(s);
            }
        });
        // Focus also governs the clear button: it shows only while the field has focus and
        // non-empty text, and is hidden on blur.
        this.phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3805, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) v;
                if (!hasFocus || TextUtils.isEmpty(editText.getText().toString())) {
                    LoginPasswordNewActivity.this.phoneClearButton.setVisibility(View.GONE);
                } else {
                    LoginPasswordNewActivity.this.phoneClearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = true;
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3806, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null) {
                    isEmpty = s.toString().length() == 0;
                }
                // Same hint and clear-button swap as the phone field, driven by the password text.
                if (isEmpty) {
                    LoginPasswordNewActivity.this.passwordClearButton.setVisibility(View.GONE);
                    LoginPasswordNewActivity.this.passwordHintText.setVisibility(View.VISIBLE);
                } else {
                    LoginPasswordNewActivity.this.passwordClearButton.setVisibility(View.VISIBLE);
                    LoginPasswordNewActivity.this.passwordHintText.setVisibility(View.GONE);
                }
                if (LoginPasswordNewActivity.this.loginButton != null) {
                    // Here the phone text is passed as displayed, without trimming, and a null
                    // Editable becomes a null password.
                    LoginPasswordNewActivity.this.loginButton.setData(LoginPasswordNewActivity.this.phoneEditText.getText().toString(), s == null ? null : s.toString());
                }
            }
        });
        this.passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3807, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EditText editText = (EditText) v;
                if (!hasFocus || TextUtils.isEmpty(editText.getText().toString())) {
                    LoginPasswordNewActivity.this.passwordClearButton.setVisibility(View.GONE);
                } else {
                    LoginPasswordNewActivity.this.passwordClearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called from onResume after the phone field is refilled. A phone text of exactly 13
     * characters sends focus to the password field and requests the keyboard there after a delay
     * of 300; any other length keeps focus and the keyboard on the phone field.
     */
    private void focusInputField() {
        // Does nothing if either field is null or the proxy reports isSupported.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3783, new Class[0], Void.TYPE).isSupported && this.phoneEditText != null && this.passwordEditText != null) {
            if (this.phoneEditText.getText().length() == 13) {
                this.passwordEditText.requestFocus();
                showSoftInputDelayed(this.passwordEditText, 300L);
                this.passwordEditText.setCursorVisible(true);
                this.phoneClearButton.setVisibility(View.GONE);
                return;
            }
            this.phoneEditText.requestFocus();
            showSoftInputDelayed(this.phoneEditText, 300L);
            this.phoneEditText.setCursorVisible(true);
        }
    }

    /**
     * Checks, in order, the agreement box, a non-empty phone, then a leading '1'; the first
     * failing check shows its toast and returns false. Spaces are stripped first, so "1 23"
     * becomes "123" and passes, because only the first character is examined.
     */
    private boolean validateInput() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3789, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!agreementCheckBox.isChecked()) {
            ToastUtils2.showToast("同意下方协议才可继续登录哦~");
            return false;
        }
        String phone = phoneEditText.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        } else if (!phone.startsWith("1")) {
            showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills the agreement text from CarrierNameUtil and sets LinkMovementMethod so links inside it
     * respond to taps, then binds the input listeners and wires the visibility toggle.
     */
    private void initAgreementViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.agreementText.setText(CarrierNameUtil.buildAgreementText(this.activity));
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        bindInputListeners();
        this.passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3798, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // Checked uses the masked text password. Unchecked uses
                    // the visible-password variation.
                    if (isChecked) {
                        LoginPasswordNewActivity.this.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        LoginPasswordNewActivity.this.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    // After the input type changes, the cursor moves to the end when there is
                    // text; for empty text, setSelection is skipped.
                    if (!TextUtils.isEmpty(LoginPasswordNewActivity.this.passwordEditText.getText().toString())) {
                        LoginPasswordNewActivity.this.passwordEditText.setSelection(LoginPasswordNewActivity.this.passwordEditText.getText().length());
                    }
                }
            }
        });
    }

    /**
     * Each extra is applied only when present, and a null intent changes nothing. Without extras,
     * loginSource and loginStarted keep whatever value they already hold, and toIndex stays false.
     */
    private void readIntentExtras(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3787, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
                // loginSource is static on the base activity, so this value outlives this instance
                // and is shared by every instance that reads it.
                LoginNewBaseActivity.loginSource = intent.getStringExtra("INPUT_PHONE_NUMBER");
            }
            if (intent != null && intent.hasExtra("TO_INDEX")) {
                this.toIndex = intent.getBooleanExtra("TO_INDEX", false);
            }
            if (intent != null && intent.hasExtra("FROM_FE")) {
                loginStarted = intent.getBooleanExtra("FROM_FE", false);
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The index screen is started only when toIndex is set and the lifecycle listener tracks
        // exactly one activity; otherwise back behaves as normal.
        if (this.toIndex && ServiceProvider.get(IActivityLifecycleListener.class).getActivityList().size() == 1) {
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3788, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // The back button calls finish() directly, so it skips the index check in onBackPressed.
        if (id == R.id.login_slide_back_button) {
            finish();
        } else if (id == R.id.login_phone_clear) {
            this.phoneEditText.setText("");
        } else if (id == R.id.login_password_clear) {
            this.passwordEditText.setText("");
        } else if (id == R.id.login_forgot_password) {
            StatReporter.reportEvent(LoginStatPoints.passwordLoginForgetClick.value, pageTag);
            // Opens the find-password screen with the static loginSource, which holds the last
            // trimmed phone text.
            startActivity(FindPasswordNewActivity.createIntent(this.activity, loginSource));
        } else if (id == R.id.login_smscode) {
            StatReporter.reportEvent(LoginStatPoints.passwordLoginCodeLoginClick.value, pageTag);
            finish();
        } else if (id == R.id.login_password_scrollview) {
            // Keyboard hiding and focus clearing are wrapped in a try block, so any exception is
            // printed instead of escaping the click.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.phoneEditText.getWindowToken(), 0);
                }
                this.phoneEditText.clearFocus();
                this.phoneEditText.setCursorVisible(false);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.passwordEditText.getWindowToken(), 0);
                }
                this.passwordEditText.clearFocus();
                this.passwordEditText.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * requestWindowFeature must come before setContentView, as the platform requires. The intent
     * is read next, then the views are wired, and the listeners are bound last, after the fields
     * they use exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3780, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_password);
        readIntentExtras(getIntent());
        initView();
        initAgreementViews();
        // Receives this activity and the agreement checkbox after initView has reset the box to
        // unchecked.
        ServiceProvider.get(ILoginInfoCallBack.class).getTryTip(this, this.agreementCheckBox);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writing loginSource into the field fires the phone watcher, which trims the text back
        // into loginSource, updates the button data and may move focus; focusInputField then sets
        // focus again by text length.
        super.onResume();
        logger.e("setDataAndListener", "传入参数手机号:" + loginSource);
        this.phoneEditText.setText(loginSource);
        Editable text = this.phoneEditText.getText();
        // Places the cursor at the end of the refilled text.
        this.phoneEditText.setSelection(text.length());
        focusInputField();
        StatReporter.reportEvent(LoginStatPoints.passwordLoginPageShow.value, pageTag);
    }

    /**
     * Requests a cube ad and lets its callback end the flow. onError and close both go through
     * finishLogin(false), which brings the toast, RESULT_OK and the optional index redirect. open
     * finishes and dispatches LoginFinishEvent directly, without the toast, the result code or the
     * redirect.
     */
    @Override
    public void onGradeSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 3810, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginPasswordNewActivity.this.finishLogin(false);
            }

            @Override
            public void close(String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 3808, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginPasswordNewActivity.this.finishLogin(false);
            }

            @Override
            public void open(String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 3809, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginPasswordNewActivity.this.finish();
                PatchGuard.dispatchEvent(new LoginFinishEvent());
            }
        });
    }
}
