/*
 * Drives the get-code button of a phone login form and its resend countdown. The host passes the
 * phone number in through setData. A tap checks the number's format, asks ApiCore.checkPhoneStatus
 * about it and then requests the code with passwordToken; one waiting dialog stays up across both
 * requests. A successful send starts a one-second countdown on the main looper, which disables the
 * button and shows the remaining seconds, and stores the phone and send time in a static tag.
 * reInitData reads that tag back, so a widget set up again in the same process resumes the
 * countdown that is left instead of starting a fresh one.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ToastUtil3;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.R;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

/**
 * 验证码组件
 */
public class PinCodeWidget extends AbsInputWidget<PinCodeWidget.PinCodeConfig, PinCodeWidget.PinCodeCallback> {
    /**
     * Robust hot-patch hook: at the top of most methods, PatchProxy.proxy is consulted, and when
     * it reports the call as supported the method returns the patched result, or nothing, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phone;
    private TextView tvGetCode;
    // 验证码倒计时标记：手机号:发送时间
    private static String mPhoneCountDownTag = "";

    //loading dialog
    public DialogUtil dialogUtil = new DialogUtil();
    @SuppressLint("HandlerLeak")
    private Handler mCountDownHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4124, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            currentCountDownTime--;
            System.out.println("PhoneTag CD: " + currentCountDownTime);
            // Clamping at 0 matters because the click handler starts a new request only when the
            // count is exactly 0.
            if (currentCountDownTime <= 0) {
                currentCountDownTime = 0;
            } else {
                mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            handleCountDown();
        }
    };
    /**
     * Seconds left in the running countdown; 0 means idle.
     */
    private int currentCountDownTime = 0;

    public PinCodeWidget(@NonNull Context context) {
        super(context);
    }

    public PinCodeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinCodeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int configContentViewLayout() {
        return R.layout.container_pincode;
    }

    /**
     * Returns true when the number, with spaces removed, is 11 characters long and starts with
     * '1', so '138 0000 0000' passes. Otherwise it reports a format error through the callback and
     * returns false.
     */
    private boolean checkGetPhoneVerifyCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String num = phone.replaceAll(" ", "");
        // 检测手机号格式
        if (num.startsWith("1") && num.length() == 11) {
            return true;
        }
        if (callback != null) {
            callback.onError("请输入正确的手机号");
        }
        return false;
    }

    /**
     * Decides from the phone length alone and ignores the countdown; handleCountDown applies the
     * countdown state on each tick.
     */
    private void reInitButtonStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 判断手机号
        if (phone != null && phone.length() == 11) {
            tvGetCode.setEnabled(true);
        } else {
            tvGetCode.setEnabled(false);
        }
    }

    private void requestPhoneStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String num = phone.replaceAll(" ", "");

        // The cast requires the widget to sit in an Activity context. The dialog opened here is
        // closed by whichever callback ends the flow, including the callbacks of
        // requestVerifyCode.
        dialogUtil.showWaitingDialog((Activity) getContext(), getResources().getString(R.string.wait_login_progress));


        ApiCore.getInstance().checkPhoneStatus(getContext(), num, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4119, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onCheckPhoneStatus((CheckPhoneStatus) o);
            }

            public void onCheckPhoneStatus(CheckPhoneStatus checkPhoneStatus) {
                if (PatchProxy.proxy(new Object[]{checkPhoneStatus}, this, changeQuickRedirect, false, 4118, new Class[]{CheckPhoneStatus.class}, Void.TYPE).isSupported) {
                    return;
                } else if (checkPhoneStatus == null) {
                    dialogUtil.dismissWaitingDialog();
                } else if (checkPhoneStatus.loginType != 1) {
                    requestVerifyCode(num);
                } else {
                    dialogUtil.dismissWaitingDialog();
                    if (callback != null) {
                        callback.onError("手机号未注册，请验证码登录");
                    }
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4120, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                if (callback != null) {
                    callback.onError(error.getErrorCode().getErrorInfo());
                }
            }
        });
    }

    private void requestVerifyCode(String num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 4110, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the dialog is closed, a toast shown, the countdown started and the tag
        // stored. On failure the tag is cleared, so a later reInitData does not restore a
        // countdown for a code that was never sent.
        ApiCore.getInstance().passwordToken(getContext(), num, 1, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4122, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPasswordTokenSent((CommonStatus) o);
            }

            public void onPasswordTokenSent(CommonStatus bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4121, new Class[]{CommonStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                ToastUtil3.showToast("发送成功");
                startCountDown();
                mPhoneCountDownTag = phone + ":" + SystemClock.uptimeMillis();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4123, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogUtil.dismissWaitingDialog();
                error.printStackTrace();
                if (callback != null) {
                    callback.onError(error.getErrorCode().getErrorInfo());
                }
                mPhoneCountDownTag = "";
            }
        });
    }

    private void reshowVerifyCodeCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("PhoneTag", mPhoneCountDownTag);
        System.out.println("PhoneTag: " + mPhoneCountDownTag + " , " + phone);
        try {
            if (config != null && !TextUtils.isEmpty(mPhoneCountDownTag)) {
                String[] countdown = mPhoneCountDownTag.split(":");
                // The tag is used only when it splits into exactly two parts and either no phone
                // is set yet or the phone equals the stored one.
                if (countdown.length == 2 && (TextUtils.isEmpty(phone) || phone.equals(countdown[0]))) {
                    // Remaining time is the configured length minus the whole seconds since the
                    // stored uptime. With 60 seconds and a send 25,400 ms ago, 25,400 / 1000 = 25
                    // and 60 - 25 = 35, and the immediate tick then shows 34.
                    currentCountDownTime = (int) (config.countDownSeconds - (SystemClock.uptimeMillis() - Long.parseLong(countdown[1])) / 1000);
                    if (currentCountDownTime > 0) {
                        mCountDownHandler.sendEmptyMessageDelayed(0, 0);
                    } else {
                        currentCountDownTime = 0;
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures, such as a non-numeric time part, are only logged here, so no
            // countdown is restored.
            e.printStackTrace();
        }
    }

    private void setDataAndListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onGetCodeClicked fires on every tap, before validation. onCodeRequestStart and the
        // network requests follow only for a valid number while no countdown is running.
        tvGetCode.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4115, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onGetCodeClicked();
            }
            if (checkGetPhoneVerifyCode()) {
                if (currentCountDownTime == 0) {
                    if (callback != null) {
                        callback.onCodeRequestStart();
                    }
                    requestPhoneStatus();
                }
            }
        });
    }

    private void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a config there is no countdown length, so the button is left as it is even
        // though the code was sent.
        if (config == null) {
            return;
        }
        currentCountDownTime = config.countDownSeconds;
        mCountDownHandler.sendEmptyMessageDelayed(0, 0);
    }


    /**
     * Only empties the shared tag, so a later reInitData finds nothing to restore; a countdown
     * already ticking in this widget keeps running.
     */
    public void clearCountDwonStatus() {
        mPhoneCountDownTag = "";
    }

    /**
     * At zero the label goes back to the get-code text, and the button is enabled only for an
     * 11-character phone. Otherwise the button stays disabled and shows the remaining seconds
     * formatted into verify_code_count_down.
     */
    public void handleCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentCountDownTime <= 0) {
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setEnabled(false);
            }
            tvGetCode.setText(getResources().getString(R.string.get_verify_code));
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(String.format(getResources().getString(R.string.verify_code_count_down), currentCountDownTime));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        mCountDownHandler.removeCallbacks(null);
        // Dropping queued ticks stops the countdown while the view is off screen. The static tag
        // is kept, so reInitData on a new or reattached widget can resume from the elapsed time.
        mCountDownHandler.removeMessages(0);
        System.out.println("PhoneTag  detach" + mPhoneCountDownTag);
    }

    @Override
    public void reInitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reInitData();
        // Restoring relies on config already being set, because reshowVerifyCodeCountdown does
        // nothing while config is null.
        reshowVerifyCodeCountdown();
    }

    /**
     * Strips spaces before storing, so the tag later built from phone compares equal to a spaced
     * input. A null number is stored as null and leaves the button disabled.
     */
    public PinCodeWidget setData(String phoneNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 4105, new Class[]{String.class}, PinCodeWidget.class);
        if (result.isSupported) {
            return (PinCodeWidget) result.result;
        }
        if (phoneNum != null) {
            phoneNum = phoneNum.replace(" ", "");
        }
        this.phone = phoneNum;
        reInitButtonStatus();
        return this;
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        // tvGetCode must be found before reInitData and setDataAndListener, since both lead to
        // code that uses it.
        tvGetCode = findViewById(R.id.tv_get_code);
        reInitData();
        setDataAndListener();
    }

    /**
     * onError receives text meant for the user, onGetCodeClicked is sent on every tap, and
     * onCodeRequestStart is sent only when a request actually begins.
     */
    public interface PinCodeCallback extends InputCallback {
        public void onError(String str);

        public void onGetCodeClicked();

        public void onCodeRequestStart();
    }

    public static class PinCodeConfig extends InputWidgetConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Length of the resend countdown in seconds; it is also used to work out how much of a
         * restored countdown is left.
         */
        public int countDownSeconds = 60;

        private PinCodeConfig() {
        }

        private PinCodeConfig(String iconText, int maxLength, int countDownSeconds) {
            super(iconText, maxLength);
            this.countDownSeconds = countDownSeconds;
        }

        /**
         * The only way to build a config from outside, since both constructors are private.
         */
        public static PinCodeConfig create(String iconTxt, int maxLength, int countDownSeconds) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iconTxt, new Integer(maxLength), new Integer(countDownSeconds)}, null, changeQuickRedirect, true, 4125, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, PinCodeConfig.class);
            if (result.isSupported) {
                return (PinCodeConfig) result.result;
            }
            return new PinCodeConfig(iconTxt, maxLength, countDownSeconds);
        }

    }
}
