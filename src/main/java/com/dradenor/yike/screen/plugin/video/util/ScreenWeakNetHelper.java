/*
 * Decides when to show a brief weak-network notice based on buffering events. controlShowNetWeak
 * treats two buffering events less than 60 s apart as a weak network. On the main thread it then
 * shows the NetNotifyView, provided at least 5 minutes have passed since the last showing and
 * fewer than 5 have been shown. Each showing hides itself after 3 s. dismissWeakNetWarmingDialog
 * hides and releases the view, and resetWeakData forgets the last buffering time.
 */
package com.dradenor.yike.screen.plugin.video.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TimeUtils4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.plugin.check.net.NetNotifyView;

/**
 * 视频卡顿弱网提醒帮助类
 */

public class ScreenWeakNetHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WeakNetHelper";
    /**
     * Two buffering events closer than 60000 ms count as a weak network.
     */
    private static final int CHECK_INTERVAL = 60000;
    /**
     * Minimum gap between notices: 300000 ms, which is 5 minutes.
     */
    private static final int SHOW_INTERVAL = 300000;
    /**
     * Cap on notices shown over the lifetime of one helper instance.
     */
    private static final int MAX_SHOW = 5;
    private static TaggedLogger logger = new TaggedLogger("StatusCheck",true);
    private LiveBaseActivity mActivity;
    private Handler mHandler;
    /**
     * Time of the previous buffering event; 0 means none is recorded.
     */
    public long lastBufferTime = 0;
    private long lastShowTime = 0;
    /**
     * Number of notices shown so far, compared against MAX_SHOW.
     */
    private int totalShowTime = 0;
    private NetNotifyView mNetNotifyView;//弱网检测页面

    public ScreenWeakNetHelper(LiveBaseActivity activity) {
        // With a null activity no handler, activity or view is set up.
        if (activity == null) {
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());
        mActivity = activity;
        mNetNotifyView = new NetNotifyView(activity);
        logger.e(TAG,"弱网检测init");
    }


    public void controlShowNetWeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long time = System.currentTimeMillis();
        logger.e(TAG, "弱网检测，触发 onLiveBuffering, 当前时间：" + TimeUtils4.formatDateTime(time));
        // The first event, or the first after a reset or a showing, only records its time.
        if (lastBufferTime == 0) {
            lastBufferTime = System.currentTimeMillis();
            logger.e(TAG, "弱网检测，记录第一次buffer时间，time = " + TimeUtils4.formatDateTime(lastBufferTime));
            return;
        } else {
            time = System.currentTimeMillis();
            logger.e(TAG, "弱网检测，记录第二次buffer时间，time = " + TimeUtils4.formatDateTime(time));
            // 比较卡顿时间与上次卡顿相差是否小于1分钟
            if (time - lastBufferTime >= CHECK_INTERVAL) {
                // Example: with the previous event at 0 and this one at 90000, the gap of 90000 is
                // at least 60000, so no notice is shown.
                logger.e(TAG, "弱网检测，超过检测间隔，interval = " + CHECK_INTERVAL);
            } else {
                // The throttle checks and the counters it updates run on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79649, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastShowTime >= SHOW_INTERVAL) {
                            if (totalShowTime < MAX_SHOW) {
                                showWeakNetWarmingDialog();
                                lastShowTime = now;
                                totalShowTime += 1;
                                // Clears the buffering record so the next event starts a fresh
                                // pair instead of pairing with this one.
                                lastBufferTime = 0;
                            } else {
                                logger.e(TAG, "弱网检测，超过展示最大次数，cur = " + totalShowTime + ", max = " + MAX_SHOW);
                            }
                        } else {
                            logger.e(TAG, "弱网检测，超过展示间隔，show interval = " + SHOW_INTERVAL);
                        }
                    }
                });
            }
        }
        // Both branches store this event as the new reference, so each event is compared only with
        // its immediate predecessor.
        lastBufferTime = time;
    }

    public void dismissWeakNetWarmingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the view and then releases it.
        mNetNotifyView.hideLoading();
        mNetNotifyView.release();
        logger.e(TAG,"弱网检测release");
    }

    /**
     * Clears only the buffering record. The show count and last show time are kept, so the gap and
     * the cap still apply.
     */
    public void resetWeakData() {
        lastBufferTime = 0;
    }

    /**
     * 弱网检测
     */
    public void showWeakNetWarmingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e(TAG,"弱网检测展示提示");
        mNetNotifyView.showLoading();
        // The notice hides itself 3000 ms later through the activity's postDelayed.
        mActivity.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79648, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                logger.e(TAG,"弱网检测自动消失");
                mNetNotifyView.hideLoading();
            }
        }, 3000);
    }

}
