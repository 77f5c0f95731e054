/*
 * Lets the user enter the code sent to the number in the phone_number extra and completes the
 * bind. onCreate reads that number, fills the tip and calls initViews, which wires two buttons and
 * starts a 60-second countdown during which the resend button stays disabled. Resend posts the
 * same code request as the number screen and restarts the countdown on success; next validates the
 * code and posts a bind request. On success the cached user's phone is updated and result 8738 is
 * returned so the calling screen finishes too. Both requests share requestCall and one DialogUtil.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.NetRequest2;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.UserBindPhone;
import com.baidu.homework.common.net.model.v1.UserGetBindVcode;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

/**
 * 验证码
 * */
@Route(path = "/usercenter/setting/bindverificationcode")
public class UserBindVerificationCodeActivity extends BaseUserActivity {
    /**
     * When a patch handles a call through this redirect, the method returns early without running
     * its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created and first started at the end of initViews; its onFinish is what re-enables the
     * resend button after each wait.
     */
    private CodeCountDownTimer countDownTimer;
    private EditText codeInput;
    private TextView countdownView;
    /**
     * A TextView used as the resend button; a tap while enabled requests a new code.
     */
    private TextView getCodeButton;
    /**
     * Holds whichever request was posted last, resend or bind, so each waiting dialog's cancel
     * listener cancels that one.
     */
    private NetRequest2 requestCall;
    /**
     * Taken from the phone_number extra and sent with both requests; stays null if the extra is
     * absent.
     */
    private String phoneNumber;
    private DialogUtil dialogUtil = new DialogUtil();

    public static Intent createIntent(Context context, String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, input}, null, changeQuickRedirect, true, 3689, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, UserBindVerificationCodeActivity.class);
        // The key must match the getStringExtra call in onCreate.
        intent.putExtra("phone_number", input);
        return intent;
    }

    // passing true disables the button (a code request is pending), false enables it again
    private void setGetCodeButtonEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3692, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a tap passes true, taking the else branch and greying the button; the error
        // listener passes false, taking this branch and restoring it.
        if (!enabled) {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(Color.parseColor("#1CD0f7"));
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(Color.parseColor("#B1B1B1"));
        }
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(R.string.bind_phone_verification_code);
        codeInput = (EditText) findViewById(R.id.verification_code_input);
        countdownView = (TextView) findViewById(R.id.verification_countdown_txt);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3695, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Blocks repeat taps while this request is pending. The button comes back only
                // through the error path below, a cancelled dialog, or when the countdown ends.
                setGetCodeButtonEnabled(true);
                dialogUtil.showWaitingDialog(UserBindVerificationCodeActivity.this, null, getString(R.string.dail_get_bind_vcode_msg), true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3696, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != requestCall) {
                            requestCall.cancel();
                        }
                        // Cancelling aborts the code request and gives the button back at once,
                        // without waiting for a countdown.
                        setGetCodeButtonEnabled(false);
                    }
                });

                UserGetBindVcode.Input input = UserGetBindVcode.Input.buildInput(phoneNumber);
                requestCall = Net.post(UserBindVerificationCodeActivity.this, input, new Net.SuccessListener<UserGetBindVcode>() {
                    @Override
                    public void onResponse(UserGetBindVcode response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3697, new Class[]{UserGetBindVcode.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        dialogUtil.showToast(UserBindVerificationCodeActivity.this, getString(R.string.get_bind_vcode_msg), false);
                        // Starting the timer again begins a fresh 60-second wait, keeping the
                        // button disabled until onFinish.
                        countDownTimer.start();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3699, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        // Unlike the success path, a failure starts no countdown, so the user may
                        // retry at once.
                        setGetCodeButtonEnabled(false);
                        dialogUtil.showToast(UserBindVerificationCodeActivity.this, getString(R.string.get_bind_vcode_msg_failed), false);
                    }
                });
            }
        });
        // Disabled at setup because the number screen has just sent a code; the countdown started
        // below re-enables it when it ends.
        getCodeButton.setEnabled(false);

        Button nextButton = (Button) findViewById(R.id.verification_code_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3700, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Editable tmp = codeInput.getText();
                final String code = tmp == null ? null : tmp.toString();
                // Same order as on the number screen: a null or empty code is rejected first, then
                // a non-numeric one; no length check is made.
                if (TextUtils.isEmpty(code)) {
                    dialogUtil.showToast(UserBindVerificationCodeActivity.this, getString(R.string.err_bind_verification_code), false);
                    return ;
                } else if (!TextUtil.isNumeric(code)) {
                    dialogUtil.showToast(UserBindVerificationCodeActivity.this, getString(R.string.err_bind_verification_code_input), false);
                    return ;
                }

                // request server
                dialogUtil.showWaitingDialog(UserBindVerificationCodeActivity.this, null, getString(R.string.submitting_verification_code), true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3701, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // By the time the user can cancel, the click handler has returned and
                        // requestCall holds the bind request posted below.
                        if (null != requestCall) {
                            requestCall.cancel();
                        }
                    }
                });

                // The typed code and the number from the extra go into one bind request.
                UserBindPhone.Input input = UserBindPhone.Input.buildInput(code, phoneNumber);
                requestCall = Net.post(UserBindVerificationCodeActivity.this, input, new Net.SuccessListener<UserBindPhone>() {
                    @Override
                    public void onResponse(UserBindPhone response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3702, new Class[]{UserBindPhone.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The bind event is logged only on this success path, before the dialog is
                        // dismissed.
                        StatisticsBase.onNlogStatEvent("USER_PHONE_BIND");
                        dialogUtil.dismissWaitingDialog();
                        dialogUtil.showToast(UserBindVerificationCodeActivity.this, getString(R.string.bind_phone_success), false);

                        // Writing the new number back into the cached user means the number screen
                        // reads it as boundPhone and shows the change-number tip on its next open.
                        LiveUserInfo userInfo = ServiceProvider.get(UserService.class).getUser();
                        userInfo.phone = phoneNumber;
                        ServiceProvider.get(UserService.class).setUser(userInfo);

                        Intent intent = new Intent(UserBindVerificationCodeActivity.this, UserBindPhoneNumberActivity.class);
                        // 8738 is the value UserBindPhoneNumberActivity.onActivityResult checks
                        // for; the intent carries no extras.
                        setResult(8738,intent);
                        finish();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3704, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogUtil.dismissWaitingDialog();
                        dialogUtil.showToast(UserBindVerificationCodeActivity.this, error.getErrorCode().getErrorInfo(), false);
                    }
                });
            }
        });

        // 60000 ms total with 1000 ms ticks, so the countdown text updates about once a second for
        // a minute. It is created after both listeners are wired; the resend success listener can
        // rely on it because clicks only arrive after initViews returns.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3690, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent phoneNumber stays null.
            phoneNumber = intent.getStringExtra("phone_number");
        }
        setContentView(R.layout.activity_bind_verification_code);
        TextView tips = (TextView) findViewById(R.id.bind_verification_code_tips);
        // bind_phone_tips is a format string that receives the target number.
        tips.setText(getString(R.string.bind_phone_tips, phoneNumber));
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks so onTick and onFinish do not touch views of a destroyed
        // activity; the null check covers a destroy before initViews created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so its callbacks reach the activity's countdownView and
     * setGetCodeButtonEnabled directly.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3705, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When the wait ends the text switches to the idle message and passing false
            // re-enables the resend button.
            countdownView.setText(getString(R.string.unactivity_request_msg));
            setGetCodeButtonEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 3706, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division gives whole seconds: 59400 ms shows 59, and any remainder under
            // 1000 ms shows 0.
            countdownView.setText(getString(R.string.activity_request_msg, millisUntilFinished / 1000));
        }
    }
}
