/*
 * Shows a text bubble in a PopupWindow next to an anchor view and hides it again. showBubble
 * clears any current bubble, waits 330 ms, builds and shows the popup, then schedules a
 * TaskScheduler2 task that hides it 3000 ms later. dismissBubble tears down both the popup and
 * that task. shouldShowBubble is a separate gate that limits the bubble per logged-in user through
 * a timestamp map kept in preferences. Each method other than the constructor first lets
 * PatchProxy supply a result and returns it when supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 弹出气泡的工具类，调用showBubble展示气泡，dismissIfVisible关闭气泡
 */
public class BubbleTipController {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TaggedLogger logger = new TaggedLogger("LiveHomePageFmt", true);

    private PopupWindow bubblePopup;
    /**
     * Pending auto-hide task from the last showBubble run, kept so that dismissBubble can cancel
     * it before it fires.
     */
    private Task dismissTask;
    /**
     * Held weakly so that a pending bubble or task does not keep a closed activity in memory;
     * showBubble and dismissIfVisible check it through isActivityGone.
     */
    private WeakReference<Activity> activityRef;

    public BubbleTipController(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private boolean isActivityGone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1807, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Gone means never set, already collected, or finishing; in each case the show and hide
        // paths return early.
        return activityRef == null || activityRef.get() == null || activityRef.get().isFinishing();
    }

    public void dismissBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the popup before cancelling the task and drops any exception from either step; the
        // finally block still clears the reference, so a later show starts fresh.
        try {
            if (bubblePopup != null && bubblePopup.isShowing()) {
                bubblePopup.dismiss();
            }
            if (dismissTask != null) {
                TaskScheduler2.cancel(dismissTask);
                dismissTask = null;
            }
        } catch (Exception e) {
            // 关闭气泡时的异常忽略
        } finally {
            bubblePopup = null;
        }
    }

    public boolean shouldShowBubble(GoodsGetskucate.BubbleInfo bubbleInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bubbleInfo}, this, changeQuickRedirect, false, 1808,
                new Class[]{GoodsGetskucate.BubbleInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Login is checked first, so logged-out users never get the bubble and nothing is written
        // to preferences.
        if(!ServiceProvider.get(UserService.class).isLogin()){
            return false;
        }

        if (bubbleInfo == null) {
            logger.i("shouldShowPopTips", "无气泡数据");
            return false;
        }

        logger.i("shouldShowPopTips", "bubbleInfo.isNeedBubble:" + bubbleInfo.isNeedBubble);

        if (bubbleInfo.isNeedBubble) {

            // Keyed by uid as a string, holding the last show time in seconds; it is written back
            // to preferences whenever this returns true.
            HashMap bubbleTipsMap = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, HashMap.class);
            if (null == bubbleTipsMap) {
                bubbleTipsMap = new HashMap();
            }
            long uid = ServiceProvider.get(UserService.class).getUid();
            // The presence of a uid + "GradeClick" key suppresses the bubble for that user with no
            // time limit; this class only reads that key.
            if (bubbleTipsMap.containsKey(uid + "GradeClick")) {
                logger.i("shouldShowPopTips", "切换过年级不展示升年级气泡");
                return false;
            }
            String key = String.valueOf(uid);

            // The milliseconds are divided as a long before widening, so the value is whole
            // seconds: 5999 ms becomes 5.0.
            double currentTime = System.currentTimeMillis() / 1000;
            if (bubbleTipsMap.containsKey(key)) {
                double show_time = (double) bubbleTipsMap.get(key);
                // With stored 1000, now 1500 and gapTime 600, 500 < 600 gives false; at 1600 it
                // returns true and stores 1600. Returning true records the show.
                if (currentTime - show_time >= bubbleInfo.gapTime) {
                    bubbleTipsMap.put(key, currentTime);
                    LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, bubbleTipsMap);
                    return true;
                } else {
                    logger.i("shouldShowPopTips", "小于间隔时间不展示升年级气泡");
                    return false;
                }

            } else {
                bubbleTipsMap.put(key, currentTime);
                LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_BUBBLE_TIPS, bubbleTipsMap);
                return true;
            }
        }
        logger.i("shouldShowPopTips", "无气泡数据");
        return false;
    }

    public void dismissIfVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], void.class).isSupported
                || isActivityGone()) {
            return;
        }
        dismissBubble();
    }

    public void showBubble(final View anchor, final String text) {
        if (PatchProxy.proxy(new Object[]{anchor, text}, this, changeQuickRedirect, false, 1809,
                new Class[]{View.class, String.class}, void.class).isSupported) {
            return;
        }
        if (isActivityGone() || anchor == null) {
            return;
        }
        // Clears the current bubble at once, but a show posted earlier can still run, so the
        // runnable dismisses again before building its own.
        dismissIfVisible();
        anchor.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The activity may have finished during the 330 ms delay, so the check is repeated
                // here.
                if(isActivityGone()){
                    return;
                }

                dismissBubble();
                bubblePopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View bubbleView = LayoutInflater.from(activityRef.get()).inflate(R.layout.live_bubble_layout_grade, null);
                TextView textView = bubbleView.findViewById(R.id.tv_bubble_text);
                textView.setText(text);
                bubblePopup.setContentView(bubbleView);
                bubblePopup.setAnimationStyle(R.style.popwin_anim_style);
                bubblePopup.setBackgroundDrawable(new BitmapDrawable());
                bubblePopup.setOutsideTouchable(false);
                int[] loc = computeAnchorPosition(anchor, bubbleView);
                // Without a window token or a live activity, only a warning is logged; the popup
                // stays unshown, but the auto-hide task is still scheduled.
                if (anchor.getWindowToken() == null || isActivityGone()) {
                    logger.w("showFindBubble", "页面检查失败");
                } else {
                    try {
                        // With NO_GRAVITY, loc is the popup's top-left offset in the window;
                        // exceptions from showing are printed and swallowed.
                        bubblePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0], loc[1]);
                        logger.i("showFindBubble", "展示气泡");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismissTask = new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        dismissIfVisible();
                    }
                };
                // Hides the bubble 3000 ms after it was built, through dismissIfVisible; a newer
                // dismissBubble call cancels this task first.
                TaskScheduler2.schedule(dismissTask, 3000);
            }
        }, 330);
    }

    private int[] computeAnchorPosition(View anchor, View bubbleView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor,bubbleView}, this, changeQuickRedirect, false, 1810, new Class[]{View.class,View.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] result = new int[2];
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // measure(0, 0) passes UNSPECIFIED specs, so the wrap-content bubble reports its natural
        // size before it is shown.
        bubbleView.measure(0, 0);
        // Anchor at (100, 400) in the window, 80 wide, with a bubble 60 high gives (140, 460): the
        // anchor's horizontal center and its top plus the bubble height.
        result[0] = loc[0] + anchor.getWidth()/ 2;
        result[1] = loc[1] + bubbleView.getMeasuredHeight();

        return result;
    }

}
