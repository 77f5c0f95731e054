/*
 * Starts a single-order payment through PayInstance, chooses the channel from a pay-type code, and
 * reports status codes to a PayStatusCallback. The constructor registers this controller as the
 * PayInstance callback, so status comes back through handleStatus. handleStatus forwards it to
 * whichever callback the latest startPayment stored. Both startPayment and handleStatus first
 * offer the call to PatchProxy, and the local body is skipped when the proxy reports it as
 * supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Handler;

import com.baidu.homework.activity.live.pay.PayParentsActivity;
import com.baidu.homework.common.pay.PayCallBack;
import com.baidu.homework.common.pay.PayHandler;
import com.baidu.homework.common.pay.PayInstance;
import com.baidu.homework.common.pay.PaySource;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PayController implements PayCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Replaced on every startPayment call, so only the most recent caller receives status codes.
     */
    private PayStatusCallback payCallback;
    private DialogUtil dialogUtil = new DialogUtil();
    /**
     * Holds this controller only weakly and is passed to every payment channel call below.
     */
    private Handler handler = new PayHandler(new WeakReference(this));
    private PayInstance payInstance;

    public interface PayStatusCallback {
        void payStatus(int i);
    }

    public PayController(Activity activity2) {
        this.activity = activity2;
        this.payInstance = PayInstance.getInstance();
        this.payInstance.setPayCallBackI(this);
    }

    /**
     * Maps the caller's pay type to a switch case: 1 to 1, 3 to 2, 4 to 3, 9 to 9, 12 to 12, and
     * every other value, 2 included, to 0. Because the result is always one of these six values,
     * the switch default is never taken.
     */
    private int mapPayType(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2 || i != 3) {
            return i != 4 ? i != 9 ? i != 12 ? 0 : 12 : 9 : 3;
        }
        return 2;
    }

    public void startPayment(final int i, final String str, final int i2, PayStatusCallback payStatusCallback) {
        // When the patch proxy handles the call, nothing below runs: no stat event, no callback
        // update and no payment.
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Integer(i2), payStatusCallback}, this, changeQuickRedirect, false, 2873, new Class[]{Integer.TYPE, String.class, Integer.TYPE, PayStatusCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stat event is logged before the callback is stored and before any channel is tried,
        // so it is recorded even if dispatch fails.
        StatParamUtils.logStatEventWithParams("N8_23_1", "", "", "", "", StatParamUtils.payTypeParam, i2 + "", StatParamUtils.payInfoParam, str + "");
        // Stored before dispatch so that the catch block and the dialog's left button can report
        // through it.
        setPayCallback(payStatusCallback);
        try {
            switch (mapPayType(i2)) {
                case 0:
                    // Only this branch uses the stored payInstance field; the other channels call
                    // PayInstance.getInstance() again.
                    this.payInstance.payByWeixin(this.activity, this.handler, str, PaySource.PAY_SINGLE_ORDER);
                    return;
                case 1:
                    PayInstance.getInstance().payByAliPay(this.activity, this.handler, str, PaySource.PAY_SINGLE_ORDER);
                    return;
                case 2:
                    PayInstance.getInstance().payByQQWallet(this.activity, this.handler, str, PaySource.PAY_SINGLE_ORDER);
                    return;
                case 3:
                    Activity activity2 = this.activity;
                    // Here i is passed through LiveHelper.formatPrice and handed to the parents'
                    // payment screen together with the order string.
                    activity2.startActivity(PayParentsActivity.createIntent(activity2, LiveHelper.formatPrice(i), str));
                    return;
                case 9:
                    // Payment for this case waits for the dialog. The right button pays with study
                    // coins, and the left button reports status 2 through handleStatus. The
                    // message text embeds i.
                    this.dialogUtil.showDialog(this.activity, "交易提醒", "取消", "确定", new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnRightButtonClick() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2876, new Class[0], Void.TYPE).isSupported) {
                                PayInstance.getInstance().payByStudyCoin(PayController.this.activity, PayController.this.handler, str, PaySource.PAY_SINGLE_ORDER);
                            }
                        }

                        @Override
                        public void OnLeftButtonClick() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2875, new Class[0], Void.TYPE).isSupported) {
                                PayController.this.handleStatus(2, i2);
                            }
                        }
                    }, "本次报名将扣除" + i + "学币", true, true, null);
                    return;
                case 12:
                    // The trailing 1007 is passed to payByNetCom as given.
                    PayInstance.getInstance().payByNetCom(this.activity, this.handler, str, PaySource.PAY_SINGLE_ORDER, 1007);
                    return;
                default:
                    return;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            handleStatus(1, i2);
            DialogUtil.showToast("支付失败");
        }
    }

    @Override
    public void handleStatus(int i, int i2) {
        // Only the status i is forwarded; i2 is ignored here. With no callback set, the status is
        // dropped.
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 2874, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            PayStatusCallback payStatusCallback = this.payCallback;
            if (payStatusCallback != null) {
                payStatusCallback.payStatus(i);
            }
        }
    }

    public void setPayCallback(PayStatusCallback payStatusCallback) {
        this.payCallback = payStatusCallback;
    }
}
