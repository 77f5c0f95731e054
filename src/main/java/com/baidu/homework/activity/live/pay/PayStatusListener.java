/*
 * Decides what to do with each payment-status poll reply for one channel: report the result,
 * retry, or give up. onResponse casts the reply to PlatPayStatus and passes it to onPollStatus.
 * onPollStatus asks the owning PlatformPayActivity whether the status is final for this channel.
 * If it is not, PayStatusRetryTask polls again one second later. The retries share the activity's
 * pollCount, so a round is limited before the channel's failure UI is shown.
 */
package com.baidu.homework.activity.live.pay;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.PlatPayStatus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayStatusListener extends Net.SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose pollCount, dialogs and result methods this listener drives;
     * PayStatusRetryTask reaches it through this field.
     */
    final PlatformPayActivity payActivity;
    final int channel;

    PayStatusListener(PlatformPayActivity payActivity, int channel) {
        this.payActivity = payActivity;
        this.channel = channel;
    }

    public void onPollStatus(PlatPayStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 2797, new Class[]{PlatPayStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // isPayStatusDone expects status 1 for channel 0 and status 0 for channel 1, and treats
        // channel 2 as final on any status.
        if (this.payActivity.isPayStatusDone(status.payStatus, this.channel)) {
            this.payActivity.getDialogUtil().dismissWaitingDialog();
            if (this.channel == 0) {
                // Marking paid lets back and the left title button leave without the exit dialog.
                this.payActivity.paid = true;
                this.payActivity.showPaySuccess();
            } else if (this.channel == 2) {
                this.payActivity.getDialogUtil();
                DialogUtil.showToast(this.payActivity, "支付取消", false);
            } else {
                this.payActivity.getDialogUtil();
                DialogUtil.showToast(this.payActivity, "支付失败", false);
            }
        } else if (this.payActivity.pollCount++ < 3) {
            // payAmountText only supplies the delay; the task reissues pollPayStatus with this
            // channel.
            this.payActivity.payAmountText.postDelayed(new PayStatusRetryTask(this), 1000);
        } else {
            this.payActivity.getDialogUtil().dismissWaitingDialog();
            if (this.channel == 0) {
                this.payActivity.showPayFailDialog(this.channel);
            } else if (this.channel == 2) {
                this.payActivity.getDialogUtil();
                DialogUtil.showToast(this.payActivity, "支付取消", false);
            } else if (this.channel == 1) {
                this.payActivity.getDialogUtil();
                DialogUtil.showToast(this.payActivity, "支付失败", false);
            }
        }
    }

    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2798, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onPollStatus((PlatPayStatus) obj);
    }
}
