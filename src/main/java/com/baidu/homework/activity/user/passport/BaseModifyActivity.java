/*
 * Base screen for changing a password, built around a phone-number, SMS-code, verification-code
 * and two-password form, with the send-code and submit actions left to subclasses. onCreate
 * inflates the layout, creates the countdown timer and then calls initView, which binds every
 * field and attaches a text watcher to each input; these watchers decide after each edit whether
 * the send-code and next buttons are enabled and whether each clear control shows. One shared
 * click listener routes the next, send-code and clear controls. The timer's callback and
 * onNetError both go through updateCountDown to switch the send button between its countdown label
 * and its normal label. Password rules live in validatePassword and validatePasswords, which
 * report each failure with a toast.
 */
package com.baidu.homework.activity.user.passport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.media.PhoneUtils;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.CountDownController;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply onSendCode and onSubmit and can override checkInput, onPasswordRequired and
 * getLayoutId; every other view field is filled by initView.
 */
public abstract class BaseModifyActivity extends BaseUserActivity {
    /**
     * Hook read by each PatchProxy.proxy call below; when the proxy reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LinearLayout phoneRow;
    protected LinearLayout passwordRow;
    protected Button smsButton;
    protected EditText passwordInput;
    protected EditText phoneInput;
    protected EditText codeInput;
    protected EditText verifyInput;
    protected EditText confirmPasswordInput;
    /**
     * Built in onCreate before initView, so the phone watcher's isRunning check can run once views
     * exist; the phone watcher null-checks it, but updateCountDown, onNetError and onDestroy do
     * not.
     */
    CountDownController smsTimer;
    protected View nextButton;
    protected View firstHintView;
    protected View secondHintView;
    protected View thirdHintView;
    /**
     * When true, a valid phone number with the timer idle calls onPasswordRequired instead of
     * enabling smsButton directly.
     */
    protected boolean needsPasswordCheck;
    protected DialogUtil dialogUtil;
    View phoneClearView;
    /**
     * The clear control for codeInput, bound to R.id.code_clean in initView.
     */
    View AlphaProvider;
    protected Button passwordClearButton;
    protected Button confirmClearButton;
    /**
     * Shared by the next button, the send-code button and the four clear controls, and told apart
     * by view id; initView attaches it to all six.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4181, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_next_submit) {
                onSubmit();
                return;
            }
            // checkInput always returns true here, so unless a subclass overrides it every tap
            // starts the countdown.
            if (id == R.id.button_sure) {
                if (checkInput()) {
                    // The countdown starts before onSendCode, so the button is already locked
                    // while the subclass request runs; onNetError undoes this on failure.
                    smsTimer.startCountDown();
                    onSendCode();
                }
            } else if (id == R.id.phone_clean) {
                if (phoneInput != null) {
                    phoneInput.setText("");
                    v.setVisibility(View.GONE);
                }
            } else if (id == R.id.code_clean) {
                if (codeInput != null) {
                    codeInput.setText("");
                    v.setVisibility(View.GONE);
                }
            } else if (id == R.id.password_clean) {
                if (passwordInput != null) {
                    passwordInput.setText("");
                    v.setVisibility(View.GONE);
                }
            } else if (id == R.id.confirm_clean) {
                if (confirmPasswordInput != null) {
                    confirmPasswordInput.setText("");
                    v.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Both callbacks funnel into updateCountDown, which turns the remaining time into the button
     * label.
     */
    CountDownController.CountDownCallback countDownListener = new CountDownController.CountDownCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick2(long timeUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(timeUntilFinished)}, this, changeQuickRedirect, false, 4183, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            updateCountDown(timeUntilFinished);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4182, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A remaining time of 0 makes updateCountDown take its reset branch, restoring the
            // normal label and re-enabling the button if the phone number is valid.
            updateCountDown(0);
        }
    };

    /**
     * Layout inflated by onCreate; every view id looked up in initView has to exist in it.
     */
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    /**
     * Called from the send-code click only after checkInput passes and the countdown has started.
     */
    public abstract void onSendCode();

    public abstract void onSubmit();

    /**
     * Used when a request fails: it stops the timer and resets the button, so the user can ask for
     * a code again without waiting out the countdown.
     */
    public void onNetError(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4170, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        smsTimer.stopCountDown();
        updateCountDown(0);
        DialogUtil.showToast(this, error.getErrorCode().getErrorInfo(), false);
    }

    /**
     * Empty by default; the phone watcher calls it in place of enabling smsButton when
     * needsPasswordCheck is set.
     */
    public void onPasswordRequired() {
    }

    /**
     * The watchers registered here reference views assigned further down (codeInput,
     * phoneClearView, smsButton, nextButton), so they rely on no text change happening before the
     * method finishes.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneRow = (LinearLayout) findViewById(R.id.layout_phone);
        passwordRow = (LinearLayout) findViewById(R.id.layout_mail);
        firstHintView = findViewById(R.id.text_password_hint1);
        secondHintView = findViewById(R.id.text_password_hint);
        thirdHintView = findViewById(R.id.text_password_hint2);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        phoneInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4175, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty phone field disables both buttons regardless of the other fields.
                if (TextUtils.isEmpty(phoneInput.getText())) {
                    phoneClearView.setVisibility(View.GONE);
                    smsButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    return;
                }
                phoneClearView.setVisibility(View.VISIBLE);
                // The send button is enabled only for a valid number while the timer is idle;
                // during a countdown it stays disabled, and updateCountDown restores it when the
                // timer ends.
                if (PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                    // 号码格式有效且计时器未运行时，可以发送短信
                    if (smsTimer != null && !smsTimer.isRunning()) {
                        if (needsPasswordCheck) {
                            onPasswordRequired();
                        } else {
                            smsButton.setEnabled(true);
                        }
                    } else {
                        smsButton.setEnabled(false);
                    }
                } else {
                    smsButton.setEnabled(false);
                }
                // This branch can only enable the next button, never disable it: it enables it
                // when all three of phone, SMS code and verification code are filled, or when
                // phone and verification code are filled and the SMS-code field is not on screen.
                if (TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(codeInput.getText()) || TextUtils.isEmpty(verifyInput.getText())) {
                    if (!TextUtils.isEmpty(phoneInput.getText()) && !TextUtils.isEmpty(verifyInput.getText()) && !codeInput.isShown()) {
                        nextButton.setEnabled(true);
                    }
                } else {
                    //3个全填才打开
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        codeInput = (EditText) findViewById(R.id.sms_edit);
        codeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4176, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the SMS code always disables the next button, even if the SMS-code
                // field is hidden and not required.
                if (TextUtils.isEmpty(codeInput.getText())) {
                    AlphaProvider.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    AlphaProvider.setVisibility(View.VISIBLE);
                    //3个全填才打开
                    if ((!TextUtils.isEmpty(phoneInput.getText())) && (!TextUtils.isEmpty(codeInput.getText())) && (!TextUtils.isEmpty(verifyInput.getText()))) {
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

        // Unlike the other watchers, this one both enables and disables the next button, using the
        // same two rules as the phone watcher.
        verifyInput = (EditText) findViewById(R.id.graph_code_edit);
        verifyInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4177, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                //3个全填才打开
                if ((!TextUtils.isEmpty(phoneInput.getText())) && (!TextUtils.isEmpty(codeInput.getText())) && (!TextUtils.isEmpty(verifyInput.getText()))) {
                    // Example: phone filled, verification code filled, SMS code empty but shown,
                    // so this branch is skipped and the button ends up disabled below.
                    nextButton.setEnabled(true);
                } else {
                    //2个全填才打开

                    if ((!TextUtils.isEmpty(phoneInput.getText())) && (!TextUtils.isEmpty(verifyInput.getText())) && (!codeInput.isShown())) {
                        nextButton.setEnabled(true);
                    } else {
                        // Reached when either rule fails, such as an empty verification code, or
                        // an empty SMS code while its field is shown.
                        nextButton.setEnabled(false);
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

        // passwordClearButton is looked up here so the watcher can use it; it is looked up again
        // with the same id at the end of initView.
        passwordInput = (EditText) findViewById(R.id.new_password1);
        passwordClearButton = (Button) findViewById(R.id.password_clean);
        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4178, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    passwordClearButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                    // This four-field check covers confirmation, phone, verification code and
                    // password, but not the SMS code.
                    if ((!TextUtils.isEmpty(confirmPasswordInput.getText())) && (!TextUtils.isEmpty(phoneInput.getText())) && (!TextUtils.isEmpty(verifyInput.getText())) && (!TextUtils.isEmpty(passwordInput.getText()))) {//4个全填才打开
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
        // Checking on focus loss gives early feedback; the boolean result is ignored, so the check
        // only shows a toast and blocks nothing.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4179, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                EditText ed = (EditText) v;
                if (!hasFocus) {//失去输入焦点
                    if (!TextUtils.isEmpty(ed.getText().toString())) {
                        validatePassword(ed.getText().toString());
                    }
                }
            }
        });

        // The confirmation watcher below uses the same four-field rule as the password watcher.
        confirmPasswordInput = (EditText) findViewById(R.id.new_password2);
        confirmClearButton = (Button) findViewById(R.id.confirm_clean);
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4180, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
                    confirmClearButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    confirmClearButton.setVisibility(View.VISIBLE);
                    if ((!TextUtils.isEmpty(confirmPasswordInput.getText())) && (!TextUtils.isEmpty(phoneInput.getText())) && (!TextUtils.isEmpty(verifyInput.getText())) && (!TextUtils.isEmpty(passwordInput.getText()))) {//4个全填才打开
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

        // Both buttons start disabled, and only the text watchers enable them.
        nextButton = findViewById(R.id.btn_next_submit);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(clickListener);
        smsButton = (Button) findViewById(R.id.button_sure);
        smsButton.setEnabled(false);
        smsButton.setOnClickListener(clickListener);


        // Each clear control gets the shared listener, which empties the matching field by
        // comparing view ids.
        phoneClearView = findViewById(R.id.phone_clean);
        phoneClearView.setOnClickListener(clickListener);
        AlphaProvider = findViewById(R.id.code_clean);
        AlphaProvider.setOnClickListener(clickListener);
        passwordClearButton = (Button) findViewById(R.id.password_clean);
        passwordClearButton.setOnClickListener(clickListener);
        confirmClearButton = (Button) findViewById(R.id.confirm_clean);
        confirmClearButton.setOnClickListener(clickListener);
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast per failure.
     */
    private boolean validatePassword(String password) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 4173, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty also treats null as empty, so a null password gets this toast instead
        // of throwing.
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showToast(this, "新密码不能为空", false);
            return false;
        }

        // The bounds are inclusive: 8 and 14 characters both pass, while 7 or 15 fail here before
        // the pattern runs.
        if (!(password.length() >= 8 && password.length() <= 14)) {
            DialogUtil.showToast(this, "密码长度要多于8位，少于14位哦~", false);
            return false;
        }

        // The three lookaheads reject passwords made only of digits, only of letters, or only of
        // symbols and underscores; the body allows 8 to 14 characters, none of them whitespace or
        // in the range U+4E00 to U+FFFF. Example: "abc12345" passes, "12345678" fails the first
        // lookahead, and "abcdefgh" fails the second.
        String pattern = "^(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)([^\\u4E00-\\uFFFF\\s]){8,14}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(password);
        if (!m.matches()) {
            DialogUtil.showToast(this, "密码要至少包含字母、数字、符号中的2种", false);
            return false;
        }
        return true;
    }

    /**
     * Validates the new password first, then requires a non-empty confirmation that exactly equals
     * it; the first failure shows its toast and returns false.
     */
    public boolean validatePasswords(String password, String confirmation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password, confirmation}, this, changeQuickRedirect, false, 4172, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!validatePassword(password)) {
            return false;
        }

        if (TextUtils.isEmpty(confirmation)) {
            DialogUtil.showToast(this, "确认密码不能为空", false);
            return false;
        }

        // This comparison is case-sensitive and exact, so a trailing space makes the two passwords
        // differ.
        if (!password.equals(confirmation)) {
            DialogUtil.showToast(this, "亲，两次密码填的不一致哦~", false);
            return false;
        }
        return true;
    }

    /**
     * Gate for the send-code click; the default accepts every input.
     */
    public boolean checkInput() {
        return true;
    }

    /**
     * Takes milliseconds remaining and shows whole seconds on the button.
     */
    void updateCountDown(long timeToFinish) {
        // The smsButton null check keeps callbacks that arrive before initView has bound the
        // button from doing anything.
        if (PatchProxy.proxy(new Object[]{new Long(timeToFinish)}, this, changeQuickRedirect, false, 4171, new Class[]{long.class}, Void.TYPE).isSupported || smsButton == null) {
            return;
        }
        if (smsTimer.isRunning() && timeToFinish > 0) {
            smsButton.setEnabled(false);
            // Integer division truncates: 42500 ms remaining shows as 42.
            smsButton.setText(getString(R.string.smsButton_countDown, timeToFinish / 1000));
        } else if (phoneInput != null) {
            // An invalid number leaves the button's enabled state unchanged here; only the label
            // is reset.
            if (PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
                smsButton.setEnabled(true);
            }
            smsButton.setText(getString(R.string.send_verification_code));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4165, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(getLayoutId());
        // The timer is built with 60000 and 1000, and its callback is set before initView, so it
        // is ready before any watcher can check it.
        smsTimer = new CountDownController(60000, 1000);
        smsTimer.setCallback(countDownListener);
        initView();
        dialogUtil = new DialogUtil();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stopping the timer here keeps its callback from calling updateCountDown after the screen
        // is destroyed.
        if (smsTimer.isRunning()) {
            smsTimer.stopCountDown();
        }
    }

    /**
     * Only calls through to the superclass after the patch check; onStop below does the same.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
}
