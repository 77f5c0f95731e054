/*
 * Prompt shown when course files would load over mobile data, built on LiveBaseErrorView.
 * Construction clears a static flag and starts a countdown that writes the remaining time into the
 * inherited button on each tick. When the countdown finishes, or when retryLoad is called, the
 * flag is set and the manager is asked to show the loading view, so continuing is what happens if
 * the user does nothing. The flag is static, so it outlives this view and is readable through
 * isIsDownLoadUse4G.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;

import com.baidu.media.HybridLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;

public class TrafficRemindView extends LiveBaseErrorView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across instances. It is false from construction until the user continues or the
     * countdown finishes.
     */
    private static boolean isDownLoadUse4G;
    private static final String TAG = "LiveDown ";
    private ClockCountDownHelper countDownHelper;

    public TrafficRemindView(Activity activity, LiveDownManger liveDownManger) {
        super(activity, liveDownManger);
        initData();
    }

    public static boolean isIsDownLoadUse4G() {
        return isDownLoadUse4G;
    }

    public static void setIsDownLoadUse4G(boolean isDownLoadUse4G) {
        TrafficRemindView.isDownLoadUse4G = isDownLoadUse4G;
    }

    @Override
    public DownType getDownType() {
        return DownType.TRAFFIC_REMAIND;
    }

    @Override
    public String getErrorContent() {
        return "你正在使用移动网络加载课件";
    }



    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the flag on each construction keeps an earlier acceptance from carrying over
        // into this prompt.
        setIsDownLoadUse4G(false);
        //设置倒计时
        countDownHelper = new ClockCountDownHelper();
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void countDownTime(long time, String timeStr) {
                if (PatchProxy.proxy(new Object[]{new Long(time), timeStr}, this, changeQuickRedirect, false, 76964, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the remaining time that the helper reports inside the continue button's
                // label.
                mBt.setText("继续加载(" + time + ")");
            }

            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76965, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HybridLogger.logError(TAG + "4G提示view，隐藏...");
                // Finishing the countdown takes the same path as pressing continue.
                retryLoad();
            }
        });
        countDownHelper.start(6 * 1000);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class cleans up first. Then the countdown helper is released and dropped, and
        // liveDownManger is cleared last.
        super.release();
        HybridLogger.logError(TAG + "4G提示view，资源释放...");
        if (countDownHelper != null) {
            countDownHelper.release();
            countDownHelper = null;
        }
        liveDownManger = null;
    }

    @Override
    public void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the manager call, so it is already true when the loading view is
        // requested.
        setIsDownLoadUse4G(true);
        liveDownManger.showLoadingView(true);
    }
}
