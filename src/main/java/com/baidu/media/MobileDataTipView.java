/*
 * Shows a notice that content is loading over mobile data and labels its button with a countdown.
 * When the countdown ends or the button is pressed, the view hides itself and marks the choice as
 * confirmed. The confirmation flag is static, so every instance shares it, and each new view
 * resets it to false. release() stops the countdown and drops the cleanup view reference.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;

/**
 * 移动网络流量提示页
 */
public class MobileDataTipView extends BasePlaybackPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ClockCountDownHelper countDownHelper;

    /**
     * Static: true after any instance hides, and false again once a new instance starts its
     * countdown.
     */
    private static boolean confirmed;

    public MobileDataTipView(Activity activity, CleanupView cleanupView) {
        super(activity, cleanupView);
        initCountDown();
    }

    public static void setConfirmed(boolean newConfirmed) {
        confirmed = newConfirmed;
    }

    public static boolean isConfirmed() {
        return confirmed;
    }

    public void initCountDown() {
        // When an installed patch handles the call, isSupported is true and this body is skipped;
        // the same check guards the other methods that begin with PatchProxy.proxy.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setConfirmed(false);
        // Confirmation is cleared before the countdown starts, so the flag reflects only this
        // view.
        countDownHelper = new ClockCountDownHelper();
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void countDownTime(long second, String hhmmss) {
                if (PatchProxy.proxy(new Object[]{new Long(second), hhmmss}, this, changeQuickRedirect, false, 21953, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The button reads "continue loading" followed by the remaining count in
                // parentheses.
                MobileDataTipView.this.actionButton.setText("继续加载(" + second + ")");
            }

            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21954, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HybridLogger.logError("LiveDown 4G提示view，隐藏...");
                // Countdown expiry goes through hide(), which also sets the confirmation.
                MobileDataTipView.this.hide();
            }
        });
        countDownHelper.start(6000L);
    }

    @Override
    public DownTouchType getDownType() {
        return DownTouchType.TRAFFIC_REMAIND;
    }

    @Override
    public String getErrorMessage() {
        return "你正在使用移动网络加载课件";
    }

    /** The button continues loading over mobile data, as the countdown's end does. */
    @Override
    public void onRetry() {
        // Releases and clears the countdown before hiding; the null check also covers a patched
        // initCountDown() that never created it.
        if (countDownHelper != null) {
            countDownHelper.release();
            countDownHelper = null;
        }
        hide();
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Confirmation is set before hiding, so readers of isConfirmed() see it once the view is
        // gone.
        setConfirmed(true);
        cleanupView.setHidden(true);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        HybridLogger.logError("LiveDown 4G提示view，资源释放...");
        ClockCountDownHelper clockCountDownHelper = this.countDownHelper;
        // The countdown may already have been released and cleared by onRetry().
        if (clockCountDownHelper != null) {
            clockCountDownHelper.release();
            this.countDownHelper = null;
        }
        this.cleanupView = null;
    }
}
