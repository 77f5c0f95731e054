/*
 * Identity check screen reached through the /usercenter/setting/checkidentity route. onCreate
 * builds a 60-second countdown, binds the views and reads the current user from the user service.
 * The send-code button asks the server to send a token to that user's stored phone and starts the
 * countdown. The countdown callbacks keep the button disabled with a seconds label until it
 * finishes or a send error stops it. The next button is enabled only while the input field has
 * text; it sends that text for a phone check and, on success, opens the phone-change screen. All
 * listeners are fields, so they exist before onCreate wires them to views.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.user.livecommon.base.BaseUserActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;

@Route(path = "/usercenter/setting/checkidentity")
public class CheckIdentityActivity extends BaseUserActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in initView. The countdown callbacks check it for null, so before binding they leave
     * it untouched.
     */
    Button sendCodeButton;
    // <editor-fold defaultstate="collapsed" desc="global variable">
    View nextView;
    EditText phoneEditText;
    /**
     * Created in onCreate before initView, so it already exists when any click can start it.
     * onDestroy stops it if it is still running.
     */
    CountDownController countDownTimer;
    /**
     * A single helper instance shows the waiting dialog for verifyPhone's request and dismisses it
     * again.
     */
    DialogUtil loadingDialog = new DialogUtil();
    private View headerView;
    private TextView hintTextView;
    private TextView helpLinkView;
    /**
     * Current user read in initData. sendPhoneCode sends the token to its phone field, not to the
     * text typed in phoneEditText.
     */
    private LiveUserInfo userInfo;
    View.OnClickListener helpLinkClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3630, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Opens ModifyPhoneIndexActivity.appealUrl through a web intent built by the page-jump
            // service.
            startActivity(ServiceProvider.get(PageJumpService.class)
                    .createWebIntent(CheckIdentityActivity.this, ModifyPhoneIndexActivity.appealUrl));
        }
    };
    CountDownController.CountDownCallback countDownListener = new CountDownController.CountDownCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633, new Class[0], Void.TYPE).isSupported || sendCodeButton == null) {
                return;
            }

            // When the countdown is over, the button becomes clickable again and shows the re-send
            // label.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.resget_auth_code));
        }

        @Override
        public void onTick2(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 3634, new Class[]{Long.TYPE}, Void.TYPE).isSupported || sendCodeButton == null) {
                return;
            }
            // Ticks count only while the controller reports it is running and time remains. This
            // way a tick arriving after stopCountDown cannot disable the button that
            // handleSendError re-enabled.
            if (!countDownTimer.isRunning() || millisUntilFinished <= 0) {
                return;
            }

            sendCodeButton.setEnabled(false);
            // The label shows whole seconds by integer division: 59500 ms left gives 59. The
            // button stays disabled so a new code cannot be requested mid-countdown.
            sendCodeButton.setText(getString(R.string.resget_auth_code_with_timer, millisUntilFinished / 1000));
        }
    };
    View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3635, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            sendPhoneCode();
        }
    };
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="按钮联动事件">
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3631, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            verifyPhone();
        }
    };
    TextWatcher phoneTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3632, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only emptiness is checked, so any non-empty text, even spaces, enables next.
            // verifyPhone trims the text before sending it.
            if (!TextUtils.isEmpty(phoneEditText.getText())) {
                nextView.setEnabled(true);
            } else {
                nextView.setEnabled(false);
            }

        }
    };
    // </editor-fold>

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3619, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, CheckIdentityActivity.class);
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3620, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_identity);


        // 60 * 1000 = 60000 ms, and onTick2 turns the remaining milliseconds into seconds. The
        // callback is attached before initView binds the send button, so even the first countdown
        // reports its ticks.
        countDownTimer = new CountDownController(60 * 1000, 1000);
        countDownTimer.setCallback(countDownListener);
        initView();
        initData();
    }


    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3623, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        headerView = findViewById(R.id.header);
        hintTextView = findViewById(R.id.hint_tv);
        helpLinkView = findViewById(R.id.help_tv);
        helpLinkView.setOnClickListener(helpLinkClickListener);
        phoneEditText = findViewById(R.id.phone_et);
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        sendCodeButton = findViewById(R.id.auth_btn);
        sendCodeButton.setOnClickListener(sendCodeClickListener);

        nextView = findViewById(R.id.next);
        nextView.setOnClickListener(nextClickListener);
        // Next stays disabled until phoneTextWatcher sees text in the field.
        nextView.setEnabled(false);

        setTitleText(R.string.identity_verification);


    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read once per onCreate, so a later account change is not seen by sendPhoneCode until the
        // activity is created again.
        userInfo = ServiceProvider.get(UserService.class).getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3629, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result from the phone-change screen (request code 1) is only passed on to the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    void verifyPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The waiting dialog is shown before the request and dismissed in both the success and the
        // error callback, so every reply closes it.
        loadingDialog.showWaitingDialog(this, R.string.doing_login, false);
        // The trimmed text is sent, so spaces around the number never reach the server.
        ApiCore.getInstance().userPhoneCheck(this, phoneEditText.getText().toString().trim(), new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3637, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChecked((CommonStatus) object);
            }

            public void onChecked(CommonStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3636, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismissWaitingDialog();
                // Any successful reply opens the phone-change screen with request code 1; the
                // contents of CommonStatus are not checked.
                startActivityForResult(ModifyPhoneActivity.createIntent(CheckIdentityActivity.this), 1);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3638, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismissWaitingDialog();
                // The error info object is turned into text with toString for the toast.
                DialogUtil.showToast(error.getErrorCode().getErrorInfo().toString());
            }
        });
    }

    void sendPhoneCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request runs asynchronously. The countdown below starts right away, and a later
        // error stops it in handleSendError.
        ApiCore.getInstance().sendPhoneToken(this, userInfo.phone, 1, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3640, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSent((CommonStatus) object);
            }

            public void onSent(CommonStatus result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3639, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success only shows a toast, because the countdown was already started when the
                // request was sent.
                DialogUtil.showToast(CheckIdentityActivity.this, R.string.send_code_successful_toast, false);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3641, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSendError(error);
            }
        });
        // Started without waiting for the reply, so the button is locked once the first tick
        // arrives.
        countDownTimer.startCountDown();
    }

    void handleSendError(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3628, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error path undoes the countdown: it stops the timer, re-enables the button with the
        // re-send label, then shows the server's error info as a toast.
        countDownTimer.stopCountDown();
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.resget_auth_code));
        }
        DialogUtil.showToast(this, error.getErrorCode().getErrorInfo(), false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Only a running countdown is stopped; one that has finished or never started is left
        // alone.
        if (countDownTimer.isRunning()) {
            countDownTimer.stopCountDown();
        }
    }
}
