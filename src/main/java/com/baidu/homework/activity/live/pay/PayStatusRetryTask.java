/*
 * Runnable that PayStatusListener posts with a one-second delay to send the next status poll for
 * the same activity and channel.
 */
package com.baidu.homework.activity.live.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayStatusRetryTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PayStatusListener listener;

    PayStatusRetryTask(PayStatusListener payStatusListener) {
        this.listener = payStatusListener;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener.payActivity.pollPayStatus(this.listener.channel);
    }
}
