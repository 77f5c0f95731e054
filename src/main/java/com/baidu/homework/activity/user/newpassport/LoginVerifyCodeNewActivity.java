/*
 * Runs a phone-and-SMS-code login screen: the user types a phone number, ticks the agreement,
 * requests a code, then submits the phone number and code. Requesting a code goes through
 * sendVerifyCode, which starts a 60-second countdown driven by countdownHandler. The static
 * countdownSeconds and lastSendRecord let a later instance of the screen resume a countdown that
 * is still running. Submitting goes through validateInput, loginWithCode and fetchUserInfo, which
 * stores the user and then opens the grade page, calls onGradeSelected for an ad request, or calls
 * completeLogin. onCreate builds the views before it restores input state and the countdown,
 * because both touch those views.
 */
package com.baidu.homework.activity.user.newpassport;

import android.text.method.LinkMovementMethod;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LoginSuccessEvent;
import com.baidu.media.PatchGuard;
import com.baidu.media.ToastUtil3;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.StatReporter;
import com.baidu.media.LoginSession;
import com.baidu.media.CarrierNameUtil;
import com.baidu.media.PhoneNumberTextWatcher;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.imp.IActivityLifecycleListener;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.activity.user.newpassport.util.LoginRequestHelper;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.PinLoginButton;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.nlog.statistics.StatTracker;

/**
 * Registered under a router path, so the screen can be opened by path as well as through the
 * intent factories below.
 */
@Route(path = "/usercenter/passport/verifycodelogin")
public class LoginVerifyCodeNewActivity extends LoginNewBaseActivity implements View.OnClickListener {

    /**
     * Holds "loginSource:uptimeMillis" from the last successful code send, or is empty. Because it
     * is static it outlives this activity, so restoreCountdown in a new instance can work out how
     * many seconds remain. It is cleared when a send fails or when the user info arrives after
     * login.
     */
    private static String lastSendRecord = "";
    /**
     * Seconds left before another code may be requested. Because it is static, every instance
     * shares one counter. startCountdown resets it to 60 and each handler tick lowers it by one.
     */
    public static int countdownSeconds = 60;
    public static String statPageId = "YK_N309";
    private RelativeLayout inputTipLayout;
    private ImageButton backButton;
    private ImageView logoImage;
    private boolean isNewUser = false;
    private boolean showSkip;
    // 验证码是否可用
    public boolean canResend = true;
    private boolean toIndex = false;
    private boolean showBack;
    private TextView getCodeButton;
    private boolean showArrowOrX = false;
    private RelativeLayout agreementLayout;
    private TextView agreementText;
    private CheckBox agreeCheckBox;
    private ClickableEditText phoneEditText;
    private ClickableEditText codeEditText;
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;
    private TextView phoneHint;
    private TextView codeHint;
    private TextView agreementLabel;
    private PinLoginButton loginButton;
    private ViewGroup rootLayout;
    /**
     * True while a code request is waiting for a valid phone number. The phone watcher consumes it
     * once the field reaches 13 characters.
     */
    private boolean pendingAutoSend;
    private TextView passwordLoginEntry;

    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting at 60, this takes 60 ticks to reach 0. The tick that reaches 0 sets
            // canResend and posts nothing further, which ends the loop.
            if (--countdownSeconds <= 0) {
                canResend = true;
            } else {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            updateCountdownText();
        }
    };
    /**
     * Shared loading overlay: attached to rootLayout on submit and detached on each login outcome.
     */
    private MaskWidget.MaskManager loadingMask = MaskWidget.MaskManager.getInstance();

    /**
     * Same as the three-argument form with no source value.
     */
    public static Intent createSkipIntent(Context context, boolean showSkip) {
        return createSkipIntent(context, showSkip, null);
    }

    /**
     * "fr" is later passed to tokenLogin, with null sent as an empty string.
     */
    public static Intent createSkipIntent(Context context, boolean showSkip, String fr) {
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("fr", fr);
        return intent;
    }

    /**
     * Only SHOW_BACK is set, so readIntentExtras leaves the other flags at their defaults.
     */
    public static Intent createBackIntent(Context context) {
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("SHOW_BACK", true);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginVerifyCodeNewActivity.class);
    }

    /**
     * FROM_FE ends up in loginStarted, which is forwarded to the password login screen.
     */
    public static Intent createIntent(Context context, boolean toIndex, boolean showSkip, String fr, boolean fromFe) {
        Intent intent = new Intent(context, LoginVerifyCodeNewActivity.class);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("fr", fr);
        intent.putExtra("FROM_FE", fromFe);
        return intent;
    }

    private void showToast(String msg) {
        ToastUtil3.showToast(msg);
    }

    private void loginWithCode() {
        // The button state is set before the request is sent. The error paths set it to 3 and a
        // successful user fetch sets it to 1.
        loginButton.settingState(2);
        // Spaces are stripped so the request carries digits only, the same way checkPhoneValid
        // reads the field.
        String phone = phoneEditText.getText().toString().replaceAll(" ", "");
        String code = codeEditText.getText().toString();
        String fr = getIntent().getStringExtra("fr");
        ApiCore.getInstance().tokenLogin(activity, phone, code, 1, "", (fr == null ? "" : fr),
                new ResultCallback16<TokenLoginStatus>() {

                    @Override
                    public void callback(TokenLoginStatus result) {
                        handleLoginStatus(result);
                    }

                    // Records whether the server marked the account as new, stores the session,
                    // then chains to fetchUserInfo. Login only finishes once the user info
                    // arrives.
                    private void handleLoginStatus(TokenLoginStatus status) {
                        isNewUser = (status.isNewUser == 1);
                        ServiceProvider.get(ILoginLiveCommonPreference.class).get_NEW_USER(isNewUser);
                        LoginSession.getInstance().setSession(status.zybuss);

                        fetchUserInfo();
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        loadingMask.detach();
                        loginButton.settingState(3);
                        showNetError(error);
                        StatReporter.reportEvent(LoginStatPoints.codeLoginVerifyFailShow.value, statPageId);
                    }
                });
    }

    /**
     * Does nothing when the error or its code is null, so callers need no check of their own.
     */
    private void showNetError(NetError error) {
        if (error != null && error.getErrorCode() != null) {
            showToast(error.getErrorCode().getErrorInfo());
        }
    }

    /**
     * Checks the agreement box first, then has three outcomes. It sends now when the number is
     * valid and no countdown is running. It sets pendingAutoSend when the number is invalid, so
     * typing a full number later sends the code. Otherwise a countdown is running, and it only
     * shows the input tip.
     */
    private void tryRequestCode(boolean toast) {
        if (!agreeCheckBox.isChecked()) {
            if (toast) {
                ToastUtil3.showToast("\u540c\u610f\u4e0b\u65b9\u534f\u8bae\u624d\u53ef\u7ee7\u7eed\u767b\u5f55\u54e6~");
            }
            return;
        }
        StatReporter.reportEvent(LoginStatPoints.codeLoginGetCodeClick.value, statPageId);
        if (checkPhoneValid(toast) && canResend) {
            sendVerifyCode();
            return;
        }
        if (!checkPhoneValid(toast)) {
            pendingAutoSend = true;
            return;
        }
        if (!canResend) {
            onAutoSendComplete();
        }
    }

    /**
     * Runs after a send whether it succeeded or failed, and also when a running countdown refuses
     * a request.
     */
    private void onAutoSendComplete() {
        logger.e("afterTextChanged", "\u81ea\u52a8\u53d1\u9001\u9a8c\u8bc1\u7801\u5b8c\u6210");
        inputTipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each flag is overwritten only when its extra is present, so a missing extra keeps the field
     * default. A null intent changes nothing.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("SHOW_SKIP")) {
            showSkip = intent.getBooleanExtra("SHOW_SKIP", false);
        }

        if (intent.hasExtra("SHOW_BACK")) {
            showBack = intent.getBooleanExtra("SHOW_BACK", false);
        }

        if (intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }

        if (intent.hasExtra("FROM_FE")) {
            loginStarted = intent.getBooleanExtra("FROM_FE", false);
        }

        if (intent.hasExtra("SHOW_ARROW_OR_X")) {
            showArrowOrX = intent.getBooleanExtra("SHOW_ARROW_OR_X", false);
        }
    }

    /**
     * Second step of login. When data arrives it stores the user, phone number and new-user flag,
     * then picks the exit. Without grade support it calls completeLogin. With grade support it
     * calls onGradeSelected if the grade-page preference is set or no SKU data comes back, and
     * otherwise opens the grade page. A null body or a network error leaves the user on this
     * screen.
     */
    private void fetchUserInfo() {
        LiveUserInfo.Input input = LiveUserInfo.Input.buildInput();
        Net.post(activity, input, new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo info) {
                super.onResponse(info);
                // Clears the record so a later instance of this screen does not resume the
                // countdown.
                lastSendRecord = "";
                loadingMask.detach();
                if (info != null) {
                    loginButton.settingState(1);
                    StatReporter.reportEvent(LoginStatPoints.codeLoginSuccessShow.value, statPageId);
                    ServiceProvider.get(UserService.class).setUser(info);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    ServiceProvider.get(PreferenceService.class).setPhoneNum(info.phone);
                    ServiceProvider.get(ILoginLiveCommonPreference.class).setSaveExistUser("" + info.uid);
                    ServiceProvider.get(ILoginLiveCommonPreference.class).set_KEY_LIVE_USER_REGISTER_STATE(isNewUser);

                    if (gradeEnabled) {
                        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE) || LoginRequestHelper.getInstance().requestSkuData(null) == null) {
                            onGradeSelected();
                        } else {
                            gotoGradePage();
                        }
                    } else {
                        completeLogin();
                    }
                } else {
                    loginButton.settingState(3);
                    StatReporter.reportEvent(LoginStatPoints.codeLoginNoDataShow.value, statPageId);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                loadingMask.detach();
                loginButton.settingState(3);
                showNetError(error);
                // loginWithCode has already stored the session, so a failed user fetch logs out
                // rather than keeping a login without user data.
                ServiceProvider.get(UserService.class).logout(true);
                StatReporter.reportEvent(LoginStatPoints.codeLoginUserApiFailShow.value, statPageId);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = (ImageButton) findViewById(R.id.activity_login_back_button);
        backButton.setOnClickListener(this);

        logoImage = (ImageView) findViewById(R.id.logo_img);

        // The logo depends on the app id and on gradeEnabled. Two specific ids get their own
        // images, and every other id falls back to a default pair.
        if (ServiceProvider.get(UserCenterService.class).getAppId().equals("linghang")) {
            logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_img : R.drawable.login_logo_linghang_img);
        } else if (ServiceProvider.get(UserCenterService.class).getAppId().equals("youxue")) {
            logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_youxue_img : R.drawable.login_logo_youxue_img_old);
        } else {
            logoImage.setImageResource(gradeEnabled ? R.drawable.login_logo_img_old : R.drawable.login_logo_img_small);
        }

        View inputLayout = findViewById(R.id.input_card_layout);
        if (inputLayout != null) {
            // Tablets get a separate input-card background. The card may be absent from the
            // layout, hence the null check.
            inputLayout.setBackgroundResource(ScreenDensityUtil.isTablet(this) ? R.drawable.input_layout_bkg_tablet : R.drawable.input_layout_bkg);
        }

        phoneEditText = findViewById(R.id.activity_login_phone_edittext);
        phoneHint = findViewById(R.id.phone_hint);
        clearPhoneButton = (ImageView) findViewById(R.id.activity_login_phone_clear_button);
        clearPhoneButton.setOnClickListener(this);
        phoneEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEditText.setCursorVisible(true);
                StatReporter.reportEvent(LoginStatPoints.codeLoginPhoneInputClick.value, statPageId);
            }
        });

        codeEditText = (ClickableEditText) findViewById(R.id.activity_login_code_edittext);
        codeHint = (TextView) findViewById(R.id.code_hint);
        clearCodeButton = (ImageView) findViewById(R.id.activity_login_code_clear_button);
        clearCodeButton.setOnClickListener(this);

        getCodeButton = (TextView) findViewById(R.id.activity_login_get_code_button);
        getCodeButton.setOnClickListener(this);
        codeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEditText.setCursorVisible(true);
                StatReporter.reportEvent(LoginStatPoints.codeLoginCodeInputClick.value, statPageId);
            }
        });
        passwordLoginEntry = findViewById(R.id.check_password_login_tv);
        // When disabled, the password entry is made INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (ServiceProvider.get(UserCenterService.class).isShowPasswordEntrance()) {
            passwordLoginEntry.setVisibility(View.VISIBLE);
            passwordLoginEntry.setOnClickListener(this);
        } else {
            passwordLoginEntry.setVisibility(View.INVISIBLE);
        }

        agreementLayout = (RelativeLayout) findViewById(R.id.activity_login_agree_layout);
        agreementText = (TextView) findViewById(R.id.activity_login_agree);
        agreeCheckBox = (CheckBox) findViewById(R.id.activity_login_agree_checkbox);
        agreementLabel = findViewById(R.id.protocol_tip);

        // For one app id, the checkbox, its label and the agreement text are re-anchored to the
        // vertical centre of their parent.
        if (ServiceProvider.get(UserCenterService.class).getAppId().equals("linghang")) {
            RelativeLayout.LayoutParams cbLayoutParams = (RelativeLayout.LayoutParams) agreeCheckBox.getLayoutParams();

            cbLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            agreeCheckBox.setLayoutParams(cbLayoutParams);

            RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) agreementLabel.getLayoutParams();

            tipLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            agreementLabel.setLayoutParams(tipLayoutParams);

            RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) agreementText.getLayoutParams();

            tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            agreementText.setLayoutParams(tvLayoutParams);
        }

        // The box starts unchecked on every creation, so the user must tick it each time before a
        // code can be sent or a login submitted.
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box sends a code automatically only when the field holds 13
                // characters and the tip layout is still hidden. The tip becomes visible after a
                // send attempt or when a phone number was passed in.
                if (isChecked) {
                    if (inputTipLayout.getVisibility() != View.VISIBLE) {
                        if (phoneEditText.getText().toString().trim().length() == 13) {
                            tryRequestCode(true);
                        }
                    }
                }
            }
        });
        StatReporter.reportEvent(LoginStatPoints.codeLoginSkipShow.value, statPageId);

        rootLayout = findViewById(R.id.layout_root);
        rootLayout.setOnClickListener(this);
        loginButton = findViewById(R.id.verify_login_btn);
        // With grade support, the done text is replaced and SKU data is requested here.
        // fetchUserInfo and onBackPressed call the same method and branch on whether it returns
        // null.
        if (gradeEnabled) {
            loginButton.config(loginButton.getConfig().setDefaultDoneText("\u767b\u5f55"));
            LoginRequestHelper.getInstance().requestSkuData(null);
        }
        loginButton.setCallback(new AbsCommitButton.CommitCallback() {
            @Override
            public boolean shouldIntercept() {
                StatReporter.reportEvent(LoginStatPoints.codeLoginButtonClick.value, statPageId);
                if (validateInput()) {
                    loadingMask.attach(rootLayout);
                    loginWithCode();
                }
                return true;
            }

            @Override
            public void onSuccess(LiveUserInfo data) {
                loadingMask.detach();
            }

            @Override
            public void onFailure(NetError error) {
                loadingMask.detach();
            }
        });

        inputTipLayout = (RelativeLayout) findViewById(R.id.input_tip_layout);
    }

    /**
     * Shows a waiting dialog, records the phone number and send time in a tracker, then asks the
     * server to send the code. On success it stores lastSendRecord and starts the countdown; on
     * failure it clears the record. Both paths dismiss the dialog and show the input tip.
     */
    private void sendVerifyCode() {
        final String phone = phoneEditText.getText().toString().replaceAll(" ", "");

        dialogUtil.showWaitingDialog(activity, this.getString(R.string.sending_code_text));

        StatTracker tracker = StatTracker.getTracker("MESSAGE_ARRIVE_TIME_CUT");
        tracker.put("pNumber", phone);
        tracker.put("sendTime", System.currentTimeMillis());

        ApiCore.getInstance().tokenLoginGetToken(activity, phone, 1, "",
                new ResultCallback16<TokenLoginGetTokenStatus>() {

                    @Override
                    public void callback(TokenLoginGetTokenStatus result) {
                        handleTokenStatus(result);
                    }

                    private void handleTokenStatus(TokenLoginGetTokenStatus status) {
                        dialogUtil.dismissWaitingDialog();
                        ToastUtil3.showToast("\u53d1\u9001\u6210\u529f");

                        // Stores uptime since boot rather than wall time, matching
                        // restoreCountdown, which subtracts it from a fresh uptime reading.
                        lastSendRecord = loginSource + ":" + SystemClock.uptimeMillis();

                        startCountdown();
                        onAutoSendComplete();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        dialogUtil.dismissWaitingDialog();
                        error.printStackTrace();
                        showToast(error.getErrorCode().getErrorInfo());
                        onAutoSendComplete();
                        lastSendRecord = "";
                    }
                });
    }

    /**
     * A zero delay runs the first tick on the next pass of the main loop, so the button shows 59
     * almost at once.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        canResend = false;
        countdownHandler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * Accepts exactly 11 characters after spaces are removed, the first of which must be '1'. For
     * example, "138 0000 0000" becomes "13800000000" and passes, while "23800000000" fails. Shows
     * a toast only when asked to.
     */
    private boolean checkPhoneValid(boolean toast) {
        String phone = phoneEditText.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(phone)) {
            if (toast) {
                showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            }
            return false;
        }

        if (phone.charAt(0) != '1' || phone.length() != 11) {
            if (toast) {
                showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            }
            return false;
        }

        return true;
    }

    /**
     * Always passes false, which is the branch of finishLogin that shows the toast and returns
     * RESULT_OK.
     */
    final void completeLogin() {
        finishLogin(false);
    }

    /**
     * Resumes a countdown left by an earlier instance. The record must split into exactly two
     * parts, and its number must match loginSource unless loginSource is empty. Example: a send
     * 25,400 ms ago gives 60 - 25400/1000 = 60 - 25 = 35, and the first tick then shows 34. A send
     * 60 s or more ago gives 0, and no tick is scheduled. A malformed time is caught and ignored.
     */
    private void restoreCountdown() {
        logger.e("reshowVerifyCodeCountdown", lastSendRecord);
        try {
            if (!TextUtils.isEmpty(lastSendRecord)) {
                String[] parts = lastSendRecord.split(":");
                if (parts.length == 2 &&
                        (TextUtils.isEmpty(loginSource) || loginSource.equals(parts[0]))) {
                    countdownSeconds = (int) (60L - (SystemClock.uptimeMillis() - Long.parseLong(parts[1])) / 1000L);
                    if (countdownSeconds > 0) {
                        canResend = false;
                        countdownHandler.sendEmptyMessageDelayed(0, 0);
                    } else {
                        countdownSeconds = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the index screen first when TO_INDEX was set, then finishes and posts the login event.
     * The toast and RESULT_OK happen only when success is false.
     */
    private void finishLogin(boolean success) {
        if (toIndex) {
            startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        }

        if (!success) {
            ToastUtil3.showToast("\u767b\u5f55\u6210\u529f");
            setResult(RESULT_OK);
        }
        finish();
        PatchGuard.dispatchEvent(new LoginSuccessEvent());
    }

    /**
     * Sets up the back button, agreement text and field listeners, then fills the phone field from
     * loginSource. Listeners are bound before setText so the watcher sees the prefilled number. An
     * empty loginSource instead sets pendingAutoSend and hides the tip.
     */
    private void restoreInputState() {
        if (showBack) {
            backButton.setVisibility(View.VISIBLE);
            setSwapBackEnabled(true);
        } else {
            backButton.setVisibility(View.GONE);
            setSwapBackEnabled(false);
        }
        backButton.setImageResource(showArrowOrX ? R.drawable.icon_login_close : R.drawable.icon_live_back);
        agreementText.setText(CarrierNameUtil.buildAgreementText(activity));
        // LinkMovementMethod makes the links inside the built agreement text clickable.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        bindListeners();

        pendingAutoSend = TextUtils.isEmpty(loginSource);

        if (pendingAutoSend) {
            inputTipLayout.setVisibility(View.GONE);
        } else {
            phoneEditText.setText(loginSource);
            phoneEditText.setSelection(phoneEditText.getText().length());
            inputTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A complete 13-character number moves focus and the keyboard to the code field; otherwise the
     * phone field gets them. The keyboard opens after 300 ms.
     */
    private void focusInput() {
        if (phoneEditText != null && codeEditText != null) {
            if (phoneEditText.getText().length() == 13) {
                codeEditText.requestFocus();
                showSoftInputDelayed(codeEditText, 300);
                codeEditText.setCursorVisible(true);
            } else {
                phoneEditText.requestFocus();
                showSoftInputDelayed(phoneEditText, 300);
                phoneEditText.setCursorVisible(true);
            }
        }
    }

    private void bindListeners() {
        // On every edit this keeps loginSource in step with the field, enables the code button
        // only at 13 characters, and passes the current phone and code to the login button.
        phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(phoneEditText) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s == null || s.toString() == null || s.toString().length() == 0) {
                    clearPhoneButton.setVisibility(View.GONE);
                    phoneHint.setVisibility(View.VISIBLE);
                } else {
                    phoneHint.setVisibility(View.GONE);
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                String phone = phoneEditText.getText().toString().trim();
                //替换原有手机号
                if (phone.length() == 13) {
                    loginSource = phone;
                    getCodeButton.setEnabled(true);
                    if (checkPhoneValid(false) && agreeCheckBox.isChecked()) {
                        codeEditText.requestFocus();
                        showSoftInput(codeEditText);
                        codeEditText.setCursorVisible(true);
                        clearPhoneButton.setVisibility(View.GONE);
                    }
                    // A code request made earlier with an invalid number is sent now, and only
                    // once.
                    if (pendingAutoSend) {
                        pendingAutoSend = false;
                        tryRequestCode(true);
                    }
                } else {
                    loginSource = phone;
                    getCodeButton.setEnabled(false);
                }
                if (loginButton != null) {
                    loginButton.setData(phone, codeEditText.getText().toString(), null);
                }
            }
        });

        // The clear button shows only while the field is focused and non-empty.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText edit = (EditText) v;
                if (hasFocus && !TextUtils.isEmpty(edit.getText().toString())) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });

        // Only afterTextChanged does any work: it swaps the clear button and the hint, and passes
        // the latest code with the phone text to the login button.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String verifyCode = s == null ? null : s.toString();
                if (verifyCode == null || verifyCode.length() == 0) {
                    clearCodeButton.setVisibility(View.GONE);
                    codeHint.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.VISIBLE);
                    codeHint.setVisibility(View.GONE);
                }

                if (loginButton != null) {
                    loginButton.setData(phoneEditText.getText().toString(), verifyCode, null);
                }
            }
        });

        // Same rule as the phone field: the clear button shows only while the field is focused and
        // non-empty.
        codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText edit = (EditText) v;
                if (hasFocus && !TextUtils.isEmpty(edit.getText().toString())) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Repeats the agreement and phone checks with toasts, then checks the code. An empty code
     * passes this check; only a non-empty code shorter than 4 characters is refused.
     */
    private boolean validateInput() {
        if (!agreeCheckBox.isChecked()) {
            ToastUtil3.showToast("\u540c\u610f\u4e0b\u65b9\u534f\u8bae\u624d\u53ef\u7ee7\u7eed\u767b\u5f55\u54e6~");
            return false;
        }
        String phone = phoneEditText.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(phone)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return false;
        }

        if (phone.charAt(0) != '1' || phone.length() != 11) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }

        String code = codeEditText.getText().toString();

        if (!TextUtils.isEmpty(code) && code.length() < 4) {
            showToast("\u9a8c\u8bc1\u7801\u9519\u8bef");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When TO_INDEX is set and this is the only activity left, back opens the index screen. It
        // opens the grade page instead when grade support is on, the grade preference is unset and
        // SKU data is available.
        if (toIndex && ServiceProvider.get(IActivityLifecycleListener.class).getActivityList().size() == 1) {
            if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE) || !gradeEnabled ||
                    LoginRequestHelper.getInstance().requestSkuData(null) == null) {
                startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
            } else {
                gotoGradePage();
            }
        }
        // With SHOW_SKIP, back sends the user to the home screen instead of closing this screen.
        // Otherwise normal back handling finishes it.
        if (showSkip) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 页面点击
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.activity_login_back_button) {
            StatReporter.reportEvent(LoginStatPoints.codeLoginCloseClick.value, statPageId);
            onBackPressed();
        } else if (id == R.id.activity_login_phone_clear_button) {
            phoneEditText.setText("");
        } else if (id == R.id.activity_login_code_clear_button) {
            codeEditText.setText("");
        } else if (id == R.id.activity_login_get_code_button) {
            tryRequestCode(true);
        } else if (id == R.id.check_password_login_tv) {
            // 跳转到密码页面
            StatReporter.reportEvent(LoginStatPoints.codeLoginPasswordEntryClick.value, statPageId);
            // Opens password login with the current number and the TO_INDEX and FROM_FE flags,
            // without finishing this screen.
            startActivity(LoginPasswordNewActivity.createIntent(activity, loginSource, toIndex, loginStarted));
        } else if (id == R.id.layout_root) {
            // Tapping empty space hides the keyboard and clears focus and cursors from both
            // fields.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
                phoneEditText.clearFocus();
                phoneEditText.setCursorVisible(false);
                imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
                codeEditText.clearFocus();
                codeEditText.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView; the window is made full
        // screen with no title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.input_phone_code_layout_new);

        // Extras are read first, then initView builds the views that restoreInputState and
        // restoreCountdown use. restoreCountdown comes last because its ticks update
        // getCodeButton.
        readIntentExtras(getIntent());
        initView();

        restoreInputState();

        restoreCountdown();
        ServiceProvider.get(ILoginInfoCallBack.class).getTryTip(this, agreeCheckBox);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops touching this instance's views.
        // countdownSeconds and lastSendRecord keep their static values.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //处理输入手机号的情况
        logger.e("setDataAndListener", "\u4f20\u5165\u53c2\u6570\u624b\u673a\u53f7:" + loginSource);
        // Refills the field from loginSource on every resume. This runs the phone watcher again
        // and may send a pending code request.
        phoneEditText.setText(loginSource);
        Editable etext = phoneEditText.getText();
        phoneEditText.setSelection(etext.length());
        focusInput();
        StatReporter.reportEvent(LoginStatPoints.loginPageShow.value, statPageId);
    }

    @Override
    public void onGradeSelected() {
        // The ad result decides the exit. open finishes directly and posts the login event,
        // skipping the toast, result and index jump of completeLogin. close and onError both go
        // through completeLogin.
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            @Override
            public void open(String str) {
                finish();
                PatchGuard.dispatchEvent(new LoginSuccessEvent());
            }

            @Override
            public void close(String str) {
                completeLogin();
            }

            @Override
            public void onError(String s) {
                completeLogin();
            }
        });
    }

    /**
     * 更新倒计时
     */
    public void updateCountdownText() {
        // At zero the button shows its default text and is enabled only for a 13-character number.
        // Otherwise it is disabled and shows the seconds left through the format string.
        if (countdownSeconds <= 0) {
            canResend = true;
            String phone = phoneEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && phone.length() == 13) {
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
            getCodeButton.setText(getResources().getString(R.string.user_auth_get_code_text));
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setText(String.format(getResources().getString(R.string.time_remaining_tip), countdownSeconds));
        }
    }

}
