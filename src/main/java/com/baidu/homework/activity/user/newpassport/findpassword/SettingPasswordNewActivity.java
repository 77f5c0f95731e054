/*
 * Lets a user choose a new password after phone verification, then signs them straight in with it.
 * The phone number and verify code arrive as intent extras built by createIntent, and onCreate
 * reads them, binds the views and wires the password field's watcher and show/hide toggle.
 * Submitting starts three requests in a chain, each begun from the previous one's success
 * callback: setPassword, then loginWithSession, then loadUserInfo, which stores the user and opens
 * the index screen. A failure at any step dismisses the waiting dialog and writes the error text
 * into errorView, leaving the user here to retry. Every method first offers the call to Robust's
 * PatchProxy and returns early when the proxy reports it as handled.
 */
package com.baidu.homework.activity.user.newpassport.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.media.LoginSuccessEvent;
import com.baidu.media.PatchGuard;
import com.baidu.media.ToastUtil3;
import com.baidu.media.LoginStatPoints;
import com.baidu.media.StatReporter;
import com.baidu.media.LoginSession;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.activity.user.newpassport.LoginNewBaseActivity;
import com.baidu.homework.activity.user.newpassport.util.ClickableEditText;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

/**
 * Registers the screen with ARouter under this path, so other modules can open it by path as well
 * as through createIntent.
 */
@Route(path = "/usercenter/passport/setpassword")
public class SettingPasswordNewActivity extends LoginNewBaseActivity implements View.OnClickListener {
    /**
     * Shared by every PatchProxy.proxy call in this class; each anonymous listener declares its
     * own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageButton backButton;
    private ImageView clearButton;
    private Button submitButton;
    private ClickableEditText passwordInput;
    private TextView placeholderView;
    private ToggleButton showPasswordToggle;
    private TextView errorView;

    /**
     * Set from the trimmed input on submit and read again by loginWithSession, so it must be
     * assigned before setPassword starts the chain.
     */
    public String password;
    /**
     * Both stay null when the starting intent lacks the extras, and they are then passed on as
     * null to the requests.
     */
    public String phoneNumber;
    public String verifyCode;
    /**
     * Sent with every StatReporter event raised by this screen.
     */
    public static String statCode = "YK_N312";

    /**
     * Hashes the given text and sends it with the phone and code; success hands off to
     * loginWithSession, failure shows the error in place.
     */
    private void setPassword(final String mobile,
                             String mPasswordMd5,
                             String verifyCode) {
        if (PatchProxy.proxy(new Object[]{mobile, mPasswordMd5, verifyCode}, this, changeQuickRedirect, false, 3999, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server expects the password hashed twice with MD5
        String passwordMd5 = TextUtil.md5(TextUtil.md5(mPasswordMd5));

        dialogUtil.showWaitingDialog(activity, "请稍候…");
        // The waiting dialog opened above stays up until one of the two callbacks dismisses it.
        ApiCore.getInstance().passwordSet(activity, mobile, passwordMd5, verifyCode, "",
                0, 1, new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4010, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Narrows the untyped result to CommonStatus before handling it.
                        handleResult((CommonStatus) object);
                    }

                    public void handleResult(CommonStatus object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4009, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dismisses this dialog before loginWithSession opens its own, so the two
                        // are never stacked.
                        dialogUtil.dismissWaitingDialog();
                        loginWithSession();
                    }

                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4011, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        // Shows the request's error info in errorView so the user can edit the
                        // password and submit again.
                        showError(error.getErrorCode().getErrorInfo());
                    }
                });
    }

    /**
     * Builds the intent that opens this screen; the two extra keys must match the ones
     * readIntentExtras looks up. When the patch proxy handles the call, its result is returned
     * instead.
     */
    public static Intent createIntent(Context context,
                                      String phoneNumber,
                                      String verifyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, phoneNumber, verifyCode}, null, changeQuickRedirect, true, 3992, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, SettingPasswordNewActivity.class);
        intent.putExtra("INPUT_PHONE_NUMBER", phoneNumber);
        intent.putExtra("INPUT_VERIFY_CODE", verifyCode);
        return intent;
    }

    private void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3997, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent leaves both fields untouched rather than failing.
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            this.phoneNumber = intent.getStringExtra("INPUT_PHONE_NUMBER");
        }
        if (intent != null && intent.hasExtra("INPUT_PHONE_NUMBER")) {
            this.verifyCode = intent.getStringExtra("INPUT_VERIFY_CODE");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = findViewById(R.id.register_username_back);
        backButton.setOnClickListener(this);
        passwordInput = findViewById(R.id.register_username_input);
        // Masks the characters from the start, before the toggle is ever used.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        placeholderView = findViewById(R.id.register_username_placeholder);

        clearButton = findViewById(R.id.register_username_clear);
        clearButton.setOnClickListener(this);
        showPasswordToggle = findViewById(R.id.register_username_password_toggled);
        // A tap on the field reports a statistic and brings back the cursor, which the
        // keyboard-hiding tap in onClick turns off.
        passwordInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4008, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatReporter.reportEvent(LoginStatPoints.resetPasswordInputClick.value, statCode);
                passwordInput.setCursorVisible(true);
            }
        });
        errorView = findViewById(R.id.register_pwd_error_text);
        submitButton = findViewById(R.id.register_username_submit);
        submitButton.setOnClickListener(this);
        // Tapping this area outside the field hides the keyboard through the shared onClick.
        View hideLayout = findViewById(R.id.register_username_keyboard);
        hideLayout.setOnClickListener(this);
    }

    /**
     * Reveals the error view if it is hidden, then replaces its text; a null errorView, before
     * initView has run, makes this a no-op.
     */
    private void showError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4002, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (errorView != null) {
            if (errorView.getVisibility() != View.VISIBLE) {
                errorView.setVisibility(View.VISIBLE);
            }
            errorView.setText(msg);
        }
    }

    /**
     * Must run after initView, since it uses passwordInput and showPasswordToggle, both bound
     * there.
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addTextWatcher();
        showPasswordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{button, new Byte((byte) (isChecked ? 1 : 0))}, this, changeQuickRedirect, false, 4007, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked hides the password, unchecked shows it
                if (isChecked) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end; an
                // empty field is skipped because there is nothing to select past.
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }

            }
        });
        // Focus is taken first so the delayed keyboard request targets this field.
        passwordInput.requestFocus();
        showSoftInputDelayed(passwordInput, 300L);
        passwordInput.setCursorVisible(true);
    }

    /**
     * Signs in with the phone number and the password just set, hashed the same way as in
     * setPassword so the login matches the new password.
     */
    private void loginWithSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogUtil.showWaitingDialog(activity, "正在登录…");
        ApiCore.getInstance().sessionLogin(activity, phoneNumber, TextUtil.md5(TextUtil.md5(password)), new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4013, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((CommonStatus) object);
                    }

                    public void handleResult(CommonStatus object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4012, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Saves the phone number and the session from the result before
                        // loadUserInfo sends its request.
                        ServiceProvider.get(PreferenceService.class).setPhoneNum(phoneNumber);
                        LoginSession.getInstance().setSession(object.result);
                        dialogUtil.dismissWaitingDialog();
                        // Closes the keyboard before the user-info request, whose success leaves
                        // this screen.
                        WindowUtils.hideInputMethod(activity);
                        loadUserInfo();
                    }

                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4014, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        showError(error.getErrorCode().getErrorInfo());

                    }
                });
    }

    /**
     * Keeps the clear button, placeholder and submit button in step with the field on every edit.
     */
    private void addTextWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4018, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String username = s == null ? null : s.toString();
                // Empty text hides the clear button and shows the placeholder; any text does the
                // reverse.
                if (username == null || username.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.GONE);
                }
                // Submit is enabled only for lengths 6 to 14 inclusive: 5 characters keeps it
                // disabled, 6 or 14 enables it, 15 disables it again.
                if (passwordInput.getText().length() >= 6 && passwordInput.getText().length() <= 14) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

        });
    }

    /**
     * Last step of the chain: fetches the user profile for the new session and either enters the
     * app or logs out again.
     */
    private void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveUserInfo.Input request = LiveUserInfo.Input.buildInput();
        Net.post(activity, request, new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(LiveUserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 4015, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lets the base listener handle the response before this screen acts on it.
                super.onResponse(userInfo);
                dialogUtil.dismissWaitingDialog();
                // A non-null profile marks the user logged in, sends the success event, opens the
                // index screen and finishes this one; null calls logout(true) and shows a failure
                // message instead.
                if (userInfo != null) {
                    StatReporter.reportEvent(LoginStatPoints.resetPasswordSuccessShow.value, statCode);
                    ServiceProvider.get(UserService.class).setUser(userInfo);
                    ServiceProvider.get(UserService.class).onLoginStatusChange(true);
                    // Records that this account now has a password set.
                    ServiceProvider.get(ILoginInfoCallBack.class).getSetAccountIsSetPassword(true);
                    PatchGuard.dispatchEvent(new LoginSuccessEvent());
                    // The index screen is started before finish so the task never has no activity
                    // on screen.
                    startActivity(ServiceProvider.get(IndexService.class).createIntent(activity));
                    ToastUtil3.showToast("登录成功");
                    finish();
                } else {
                    ServiceProvider.get(UserService.class).logout(true);
                    showError("登录失败");
                }
            }

        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4017, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed profile request also calls logout(true), so the session saved in
                // loginWithSession does not leave the user marked logged in.
                ServiceProvider.get(UserService.class).logout(true);
                dialogUtil.dismissWaitingDialog();
                showError(error.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Dispatches by view id to the back, clear, submit and keyboard-hiding areas registered in
     * initView.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3998, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.register_username_back) {
            finish();
        } else if (id == R.id.register_username_clear) {
            // Clearing fires the text watcher, which hides the clear button, shows the placeholder
            // and disables submit, since length 0 is below 6.
            passwordInput.setText("");
        } else if (id == R.id.register_username_submit) {
            StatReporter.reportEvent(LoginStatPoints.resetPasswordDoneClick.value, statCode);
            // INVISIBLE keeps the error view's space in the layout while hiding any earlier
            // message; showError makes it visible again.
            errorView.setVisibility(View.INVISIBLE);
            // Trimming drops surrounding spaces the length check counted, so the text sent can be
            // shorter than what the watcher measured.
            password = passwordInput.getText().toString().trim();
            setPassword(phoneNumber, password, verifyCode);
        } else if (id == R.id.register_username_keyboard) {
            // Any exception while hiding the keyboard is printed and ignored so the tap cannot
            // crash the screen.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder windowToken = passwordInput.getWindowToken();
                imm.hideSoftInputFromWindow(windowToken, 0);
                passwordInput.clearFocus();
                passwordInput.setCursorVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3993, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reset_push_password);
        // Extras are read, views bound, then listeners wired; load depends on views that initView
        // binds.
        readIntentExtras(getIntent());
        initView();
        load();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Reports the page view on every resume, including returns from other screens, not only on
        // first creation.
        StatReporter.reportEvent(LoginStatPoints.resetPasswordPageShow.value, statCode);
    }
}
