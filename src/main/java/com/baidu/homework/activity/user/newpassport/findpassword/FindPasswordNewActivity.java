/*
 * Runs a password reset by phone number, verification code and new password, and logs the user in
 * once the reset succeeds. A phone number can arrive as an intent extra; it is stored in the
 * inherited loginSource, and onResume writes it back into the phone input. The phone text watcher,
 * the pin code widget callback and the password widget callback each store the latest input and
 * call updateCommitButton, which hands phone, code and password to the commit button. The button
 * reports back through its CommitCallback. On success the user is stored through the service
 * providers, a LoginSuccessEvent is dispatched, and the screen moves to the grade page, to grade
 * handling or to home.
 */
package com.baidu.homework.activity.user.newpassport.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.media.LoginSuccessEvent;
import com.baidu.media.PatchGuard;
import com.baidu.media.ToastUtil3;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.StatReporter;
import com.baidu.media.PhoneNumberTextWatcher;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.activity.user.newpassport.LoginNewBaseActivity;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.LoginRequestHelper;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.AbsInputWidget;
import com.baidu.homework.activity.user.newpassport.widget.PinCodeWidget;
import com.baidu.homework.activity.user.newpassport.widget.PswdWidget;
import com.baidu.homework.activity.user.newpassport.widget.ResetPswdCommitButton;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;

/**
 * <b>修改密码</b>
 */
@Route(path = "/usercenter/passport/findpassword")
public class FindPasswordNewActivity extends LoginNewBaseActivity implements
        View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra key that createIntent(Context, String) writes and readPhoneFromIntent reads
     * back into loginSource.
     */
    public static final String INPUT_PHONE_NUMBER = "INPUT_PHONE_NUMBER";

    private View loadingView;

    private ImageButton backButton;

    private ClickableEditText phoneInput; // 用户输入

    private TextView hintText; // 用户输入地方的子提示

    private ImageView clearButton; // 用户输入地方的删除按钮

    private TextView errorText; // 错误提示

    private PinCodeWidget pinCodeWidget; // 输入验证码和验证码

    private PswdWidget passwordWidget; // 重置密码

    private ResetPswdCommitButton commitButton; // 提交按钮

    /**
     * Latest text from the pin code widget. It stays null until the first change, and onSuccess
     * checks it before clearing the countdown.
     */
    private String verifyCode; // 提交验证码

    /**
     * Latest text from the password widget. It is forwarded to the commit button together with the
     * phone text and verifyCode.
     */
    private String password; // 提交密码

    /**
     * 输入密码最小长度
     */
    private final int minPasswordLength = 6;

    /**
     * 输入密码最大长度
     */
    private final int maxPasswordLength = 14;

    /**
     * No phone extra is set, so loginSource keeps whatever value the base class gives it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FindPasswordNewActivity.class);
    }

    /**
     * The extra is stored even when phone is null, so readPhoneFromIntent then sets loginSource to
     * null.
     */
    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, FindPasswordNewActivity.class);
        intent.putExtra(INPUT_PHONE_NUMBER, phone);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_find_password_new);
        // initView must run before setupListeners, because the phone watcher uses phoneInput,
        // hintText, clearButton and pinCodeWidget, which initView assigns.
        readPhoneFromIntent(getIntent());
        initView();
        setupListeners();
    }

    private void initView() {
        loadingView = findViewById(R.id.loading);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        phoneInput = findViewById(R.id.phone_input);
        hintText = (TextView) findViewById(R.id.phone_hint);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        // Reports the click to stats and shows the cursor, which validatePhoneInput may also have
        // turned on.
        phoneInput.setOnClickListener(view -> {
            StatReporter.reportEvent(LoginStatPoints.modifyPasswordPhoneInputClick.value, statPageId);
            phoneInput.setCursorVisible(true);
        });
        errorText = (TextView) findViewById(R.id.error_text);
        findViewById(R.id.control_hint_button).setOnClickListener(this);

        // The widget first receives loginSource as its data, and the phone watcher later replaces
        // it. The 4 in the config is read back as maxLength in onInputChanged. The casts narrow
        // each chained return value back to PinCodeWidget.
        pinCodeWidget = (PinCodeWidget) ((PinCodeWidget) ((PinCodeWidget) findViewById(R.id.pincode_edit)).setData(loginSource)
                .config(PinCodeWidget.PinCodeConfig.create(getString(R.string.pincode_hint), 4, 60)))
                .setCallback(new PinCodeWidget.PinCodeCallback() {
                    @Override
                    public void onGetCodeClicked() {
                        StatReporter.reportEvent(LoginStatPoints.modifyPasswordGetCodeClick.value, statPageId);
                    }

                    @Override
                    public void onCodeRequestStart() {
                        // Hides any earlier error as soon as a new code request begins.
                        errorText.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onInputClick() {
                        StatReporter.reportEvent(LoginStatPoints.modifyPasswordCodeInputClick.value, statPageId);
                    }

                    @Override
                    public void onInputChanged(String verifyCode) {
                        // Once the code reaches the configured maxLength, focus jumps to the
                        // password widget. For example, typing the fourth digit of a 4-length code
                        // moves focus to the password field. The commit button is refreshed on
                        // every change.
                        FindPasswordNewActivity.this.verifyCode = verifyCode;
                        if (!TextUtils.isEmpty(verifyCode)
                                && pinCodeWidget.getConfig() != null
                                && verifyCode.length() == pinCodeWidget.getConfig().maxLength) {
                            passwordWidget.switchToFocus(true, 0);
                        }
                        updateCommitButton();
                    }

                    @Override
                    public void onError(String msg) {
                        // A null message leaves the current error text unchanged.
                        if (msg != null) {
                            FindPasswordNewActivity.this.showError(msg);
                        }
                    }
                });

        // The password widget is limited to maxPasswordLength, which is 14.
        passwordWidget = (PswdWidget) ((PswdWidget) findViewById(R.id.password_edit))
                .config(PswdWidget.PswdWidgetConfig.create(getResources().getString(R.string.pswd_hint), maxPasswordLength))
                 .setCallback(new AbsInputWidget.InputCallback() {
                     @Override
                     public void onInputClick() {
                         StatReporter.reportEvent(LoginStatPoints.modifyPasswordInputClick.value, statPageId);
                     }

                     @Override
                     public void onInputChanged(String password) {
                         // Stores the password and passes the new set of inputs to the commit
                         // button.
                         FindPasswordNewActivity.this.password = password;
                         updateCommitButton();
                     }
                 });

        commitButton = (ResetPswdCommitButton) findViewById(R.id.password_commit);
        commitButton.setCallback(new AbsCommitButton.CommitCallback() {
            @Override
            public boolean shouldIntercept() {
                // Returning true stops the commit when the password widget's check fails.
                // Otherwise the loading view is shown, and it blocks touches until onSuccess or
                // onFailure hides it.
                if (!(passwordWidget.checkPswdWidgetPassword())) {
                    return true;
                }
                loadingView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onSuccess(LiveUserInfo userInfo) {
                loadingView.setVisibility(View.GONE);
                if (userInfo != null) {
                    // The countdown is cleared only when a verification code has been entered.
                    if (verifyCode != null) {
                        pinCodeWidget.clearCountDwonStatus();
                    }
                    StatReporter.reportEvent(LoginStatPoints.modifyPasswordSuccessShow.value, statPageId);
                    // The user is stored and marked as logged in through the services before the
                    // LoginSuccessEvent is dispatched.
                    ServiceProvider.get(UserService.class).setUser(userInfo);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    ServiceProvider.get(ILoginInfoCallBack.class).getSetAccountIsSetPassword(true);
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser(userInfo.uid + "");
                    ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_LIVE_USER_LOGIN_STATE(0);
                    // 发送登陆成功事件
                    PatchGuard.dispatchEvent(new LoginSuccessEvent());
                    // With grades enabled, the grade page opens only when the preference flag is
                    // false and requestSkuData(null) returns non-null; every other case calls
                    // onGradeSelected directly. With grades disabled, the screen goes home.
                    if (gradeEnabled) {
                        if(!LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE) && LoginRequestHelper.getInstance().requestSkuData(null) != null) {
                            gotoGradePage();
                        } else {
                            onGradeSelected();
                        }
                    } else {
                        goHome();
                    }
                    // The toast is shown after navigation starts, whichever branch was taken.
                    ToastUtil3.showToast("登录成功");
                } else {
                    // A null user is routed to onFailure with error code 333, so the loading view
                    // is hidden and "登录失败" is shown through showError.
                    onFailure(new NetError(ErrorCode.valueOf(333, "登录失败"), ""));
                }
            }

            @Override
            public void onFailure(NetError error) {
                // Nothing is shown if the error or its error code is null.
                loadingView.setVisibility(View.GONE);
                showNetError(error);
            }
        });
        // Consumes every touch on the loading view so the inputs underneath cannot be used while a
        // commit runs.
        loadingView.setOnTouchListener((view, motionEvent) -> true);
    }

    private void setupListeners() {
        //软键盘输入监听
        addPhoneTextWatcher();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the phone value that is about to be written into the input.
        logger.e("setDataAndListener", "传入参数手机号:" + loginSource);
        // Runs on every resume. Because the watcher keeps loginSource equal to the trimmed input,
        // the user's edits survive a pause. setText fires the watcher, which updates the pin code
        // widget and the commit button. The cursor is then placed at the end of the text.
        phoneInput.setText(loginSource);
        Editable text = phoneInput.getText();
        phoneInput.setSelection(text.length());
        validatePhoneInput();
        StatReporter.reportEvent(LoginStatPoints.modifyPasswordPageShow.value, statPageId);
    }

    @Override
    public void onGradeSelected() {
        // Requests an ad. An error or a close goes home. Opening the ad finishes this screen and
        // dispatches a LoginSuccessEvent, a second one after the dispatch in onSuccess.
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            @Override
            public void onError(String errMsg) {
                goHome();
            }

            @Override
            public void open(String content) {
                finish();
                PatchGuard.dispatchEvent(new LoginSuccessEvent());
            }

            @Override
            public void close(String errMsg) {
                goHome();
            }
        });
    }

    private void goHome() {
        // Starts the index screen and then finishes this one, so it does not stay on the back
        // stack.
        startActivity(ServiceProvider.get(IndexService.class).createIntent(activity));
        finish();
    }

    /**
     * 从 Intent 中读取传入的手机号
     */
    private void readPhoneFromIntent(Intent intent) {
        // loginSource is overwritten only when the extra is present; otherwise it keeps its
        // earlier value.
        if (intent != null && intent.hasExtra(INPUT_PHONE_NUMBER)) {
            // 传手机号过来, 回显手机号
            loginSource = intent.getStringExtra(INPUT_PHONE_NUMBER);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back button, clear button and hide-keyboard button by view id; any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();

        } else if (id == R.id.clear_button) {
            // Clearing the text fires the watcher, which hides the clear button, shows the hint
            // and empties loginSource.
            phoneInput.setText("");

        } else if (id == R.id.control_hint_button) { // 隐藏键盘
            // Hides the keyboard and unfocuses both widgets, but only when the input method
            // service is available. Any exception is printed and not rethrown.
            try {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                    if (pinCodeWidget != null) {
                        pinCodeWidget.switchToFocus(false, 0);
                    }
                    if (passwordWidget != null) {
                        passwordWidget.switchToFocus(false, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 手机号未输满时聚焦手机号输入框, 否则聚焦验证码输入框
    private void validatePhoneInput() {
        // Exactly 13 characters counts as a complete number. For example, 12 characters focus the
        // phone input and open the keyboard after 300 ms, while 13 characters move focus to the
        // code input after 300 ms.
        if (phoneInput != null) {
            String raw_phone = phoneInput.getText().toString();
            if (raw_phone.length() != 13) {
                phoneInput.requestFocus();
                showSoftInputDelayed(phoneInput, 300L);
                phoneInput.setCursorVisible(true);
            } else {
                if (pinCodeWidget != null) {
                    pinCodeWidget.switchToFocus(true, 300);
                }
            }
        }
    }

    /**
     * Pushes the current phone text, verifyCode and password to the button; the code and password
     * may still be null.
     */
    private void updateCommitButton() {
        if (commitButton != null) {
            commitButton.setData(phoneInput.getText().toString(), verifyCode, password);
        }
    }

    /**
     * 文字错误提示
     */
    private void showError(String errorMsg) {
        // Shows the error text view if it is hidden, then replaces its text with the new message.
        if (errorText != null) {
            if (errorText.getVisibility() != View.VISIBLE) {
                errorText.setVisibility(View.VISIBLE);
            }
            errorText.setText(errorMsg);
        }
    }

    private void showNetError(NetError error) {
        // Does nothing when the error or its error code is null.
        if (error != null && error.getErrorCode() != null) {
            showError(error.getErrorCode().getErrorInfo());
        }
    }

    // 添加手机号修改监听
    private void addPhoneTextWatcher() {
        phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(phoneInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or null text shows the hint and hides the clear button; otherwise the
                // clear button is shown instead.
                String str = editable == null ? null : editable.toString();
                if (str != null && str.length() != 0) {
                    hintText.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                }
                // The trimmed text becomes the pin code widget's data. At 13 characters, focus
                // moves straight to the code input.
                String raw_phone = phoneInput.getText().toString().trim();
                if (pinCodeWidget != null) {
                    pinCodeWidget.setData(raw_phone);
                    if (raw_phone.length() == 13) {
                        pinCodeWidget.switchToFocus(true, 0);
                    }
                }
                // Both branches store the trimmed text, so loginSource always matches the input
                // after an edit.
                if (raw_phone.length() == 13) {
                    loginSource = raw_phone;
                } else {
                    loginSource = raw_phone;
                }
                updateCommitButton();
                // The parent afterTextChanged runs last, after the views, loginSource and the
                // commit button are updated.
                super.afterTextChanged(editable);
            }
        });
    }

    /**
     * Page id sent with every stat event this screen reports.
     */
    public static String statPageId = "YK_N311";
}
