/*
 * Shows and removes one PopupWindow speech bubble anchored to a view of an activity that is held
 * through a WeakReference. A caller may first ask requestCourseBubbleStatus whether a course
 * bubble applies, and then call showCourseBubble or showInClassBubble. Both show methods build the
 * bubble 330 ms later on the anchor view and check the activity again at that point. Three fields
 * carry state between calls: popupWindow holds the latest bubble, showToken lets only the newest
 * course request build, and dismissTask holds an optional timed dismissal. dismissBubble clears
 * all of this state.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.StudentHasCourse;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class IndexBubbleManager {
    /**
     * Read by each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxy's result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOG = new TaggedLogger("IndexBubble", true);
    /**
     * Held weakly so the manager does not keep the activity reachable. isActivityGone treats a
     * cleared reference like a finishing activity, and the inflaters read the activity only after
     * that check.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Pending auto-dismissal, set only for course bubbles whose type is not 1; dismissBubble
     * cancels and clears it.
     */
    private Task dismissTask;
    /**
     * Bubble currently owned by the manager; it is null after dismissBubble, and showInClassBubble
     * does nothing while it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Generation counter that each showCourseBubble call increments; a delayed build runs only if
     * the value it captured is still the latest.
     */
    private int showToken;

    public IndexBubbleManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Centres the bubble horizontally on actionView, in window coordinates. It places it above the
     * view when LiveCommonHelper.isYkEnabled() is true and below it otherwise. Example: a view at
     * x 100, y 500, 80 wide and 48 high, with a bubble 120 by 60, gives x = 100 + 40 - 60 = 80,
     * and y = 440 above or 548 below.
     */
    private int[] computeAnchoredPosition(View actionView, View bubbleView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionView, bubbleView}, this, changeQuickRedirect, false, 1662, new Class[]{View.class, View.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        actionView.getLocationInWindow(iArr2);
        // The bubble is not laid out yet; measure(0, 0) passes UNSPECIFIED specs, so the measured
        // width and height are its natural content size.
        bubbleView.measure(0, 0);
        if (LiveCommonHelper.isYkEnabled()) {
            iArr[0] = (iArr2[0] + (actionView.getWidth() / 2)) - (bubbleView.getMeasuredWidth() / 2);
            iArr[1] = iArr2[1] - bubbleView.getMeasuredHeight();
        } else {
            iArr[0] = (iArr2[0] + (actionView.getWidth() / 2)) - (bubbleView.getMeasuredWidth() / 2);
            iArr[1] = iArr2[1] + actionView.getHeight();
        }
        return iArr;
    }

    /**
     * True when there is no activity reference, the activity was collected, or it is finishing;
     * each show path and dismissBubbleIfAlive stops when this is true.
     */
    private boolean isActivityGone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1666, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing();
    }

    /**
     * Pad placement: a fixed 10 dp from the window's left edge, with the bubble's bottom 16 dp
     * below actionView's top so that it overlaps the view. Example with a 60 px bubble, a view top
     * of 500 and 2 px per dp: y = 500 - 60 + 32 = 472.
     */
    private int[] computeClassBubblePosition(View actionView, View bubbleView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionView, bubbleView}, this, changeQuickRedirect, false, 1663, new Class[]{View.class, View.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        actionView.getLocationInWindow(iArr2);
        bubbleView.measure(0, 0);
        iArr[0] = ScreenDensityUtil.dpToPx(10.0f);
        iArr[1] = (iArr2[1] - bubbleView.getMeasuredHeight()) + ScreenDensityUtil.dpToPx(16.0f);
        return iArr;
    }

    /**
     * Shows msg in a bubble anchored to msgView after 330 ms. It uses no token, so while an
     * earlier bubble is still showing this call is skipped outright rather than replacing it.
     */
    @SuppressLint({"MissingInflatedId"})
    public void showInClassBubble(final View msgView, final String msg) {
        if (PatchProxy.proxy(new Object[]{msgView, msg}, this, changeQuickRedirect, false, 1661, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isActivityGone() && msgView != null && (this.popupWindow == null || !this.popupWindow.isShowing())) {
            // Drops a window that is not showing and cancels any pending course auto-dismissal
            // before the new bubble is scheduled.
            dismissBubbleIfAlive();
            msgView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1678, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The activity can finish during the 330 ms delay, so it is checked again
                        // before it is used for inflating.
                        if (!isActivityGone()) {
                            LOG.info("IndexBubble", " 进教室气泡展现 showInClassBubble");
                            IndexBubbleManager.this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // layout resource ids: phone layout, or the pad layout below
                            int layout = 2131558810;
                            // The alternate layout applies only when tablet, isYkEnabled and
                            // isAdaptPad2 all hold; the same test later moves the bubble.
                            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && LiveCommonHelper.isYkEnabled() && AppMatrixFacade.isAdaptPad2()) {
                                layout = 2131559784;
                            }
                            View bubbleView = LayoutInflater.from(IndexBubbleManager.this.activityRef.get()).inflate(layout, null);
                            ((TextView) bubbleView.findViewById(2131367020)).setText(msg);
                            IndexBubbleManager.this.popupWindow.setContentView(bubbleView);
                            IndexBubbleManager.this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            IndexBubbleManager.this.popupWindow.setOutsideTouchable(false);
                            int[] coords = computeAnchoredPosition(msgView, bubbleView);
                            int x = coords[0];
                            int y = coords[1];
                            // With that layout, the centred x is replaced by 6 dp from the left
                            // edge and y moves 15 dp further down; applyDimension unit 1 means dp.
                            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && LiveCommonHelper.isYkEnabled() && AppMatrixFacade.isAdaptPad2()) {
                                x = (int) TypedValue.applyDimension(1, 6.0f, bubbleView.getResources().getDisplayMetrics());
                                y += (int) TypedValue.applyDimension(1, 15.0f, bubbleView.getResources().getDisplayMetrics());
                            }
                            // Gravity 0 makes x and y offsets from the window's top-left; msgView
                            // only supplies the window token.
                            IndexBubbleManager.this.popupWindow.showAtLocation(msgView, 0, x, y);
                        }
                    } catch (Exception e) {
                        // A failure while building or showing leaves no bubble on screen.
                        e.printStackTrace();
                    }
                }
            }, 330L);
        }
    }

    /**
     * Reports through resultCallback 0 when the server answers studentHasCourse == 1 and -1 in
     * every other case. A null callback is allowed and receives nothing.
     */
    public void requestCourseBubbleStatus(final ResultCallback16<Integer> resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 1658, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // When this preference flag is already true, no request is made and the answer is -1 at
        // once.
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_IS_SHOW_COURSE_BUBBLE)) {
            if (resultCallback != null) {
                resultCallback.callback(-1);
            }
            return;
        }
        Net.post(BaseAppManager.getApplication(), StudentHasCourse.Input.buildInput(StudentHasCourse.slocalCacheInfo), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleCourse(StudentHasCourse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1673, new Class[]{StudentHasCourse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null) {
                    // The returned cache info is stored statically and is sent as input by the
                    // next request.
                    StudentHasCourse.slocalCacheInfo = response.localCacheInfo;
                    if (response.studentHasCourse == 1) {
                        IndexBubbleManager.LOG.error("IndexBubble", "显示已购课程引导气泡");
                        if (resultCallback != null) {
                            resultCallback.callback(0);
                            return;
                        }
                        return;
                    } else if (resultCallback != null) {
                        resultCallback.callback(-1);
                        return;
                    } else {
                        return;
                    }
                }
                if (resultCallback != null) {
                    resultCallback.callback(-1);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1674, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Responses arrive as Object and are cast here; a null response reaches the -1
                // branch of handleCourse.
                handleCourse((StudentHasCourse) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1675, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure is reported the same way as a negative answer.
                if (resultCallback != null) {
                    resultCallback.callback(-1);
                }
            }
        });
    }

    /**
     * Shows a course bubble of the given type anchored to msgView after 330 ms, replacing any
     * current bubble, and attaches onDismissListener (which may be null) to the new window. Type 1
     * uses one layout and animation pair. Any other value uses another pair and is dismissed
     * automatically after 20 s.
     */
    public void showCourseBubble(final int courseBubbleType, final View msgView, final PopupWindow.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(courseBubbleType), msgView, onDismissListener}, this, changeQuickRedirect, false, 1660, new Class[]{Integer.TYPE, View.class, PopupWindow.OnDismissListener.class}, Void.TYPE).isSupported || isActivityGone() || msgView == null) {
            return;
        }
        dismissBubbleIfAlive();
        // Two calls A and B within the delay get consecutive tokens, for example 1 and 2. When A's
        // runnable runs it sees 1 != 2 and does nothing, so only B's bubble is built.
        final int token = ++this.showToken;
        msgView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1676, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (!isActivityGone() && token == IndexBubbleManager.this.showToken) {
                        LOG.error("IndexBubble", " 课程气泡展现 showCourseBubble ,courseBubbleType:" + courseBubbleType);
                        IndexBubbleManager.this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int layout;
                        int animationStyle;
                        if (courseBubbleType == 1) {
                            layout = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && LiveCommonHelper.isYkEnabled() && AppMatrixFacade.isAdaptPad2() ? 2131559783 : 2131558807;
                            animationStyle = 2131886511;
                        } else {
                            layout = ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && LiveCommonHelper.isYkEnabled() && AppMatrixFacade.isAdaptPad2() ? 2131559782 : 2131558806;
                            // Scheduled from inside this runnable before the window is shown. It
                            // goes through dismissBubbleIfAlive, so once the activity is gone it
                            // leaves the window alone.
                            IndexBubbleManager.this.dismissTask = new Task() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void work() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1677, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    IndexBubbleManager.this.dismissBubbleIfAlive();
                                }
                            };
                            // dismiss the bubble automatically after 20 seconds
                            TaskScheduler2.postDelayed(IndexBubbleManager.this.dismissTask, 20000);
                            animationStyle = 2131886510;
                        }
                        View bubbleView = LayoutInflater.from(IndexBubbleManager.this.activityRef.get()).inflate(layout, null);
                        IndexBubbleManager.this.popupWindow.setContentView(bubbleView);
                        IndexBubbleManager.this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        IndexBubbleManager.this.popupWindow.setOutsideTouchable(false);
                        IndexBubbleManager.this.popupWindow.setOnDismissListener(onDismissListener);
                        int[] coords;
                        // The pad placement never sets an animation style; only the other path
                        // gets the type's animation.
                        if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) && LiveCommonHelper.isYkEnabled() && AppMatrixFacade.isAdaptPad2()) {
                            coords = computeClassBubblePosition(msgView, bubbleView);
                        } else {
                            IndexBubbleManager.this.popupWindow.setAnimationStyle(animationStyle);
                            coords = computeAnchoredPosition(msgView, bubbleView);
                        }
                        IndexBubbleManager.this.popupWindow.showAtLocation(msgView, 0, coords[0], coords[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 330L);
    }

    /**
     * Same as showCourseBubble with no dismiss listener.
     */
    public void showCourseBubbleWithoutListener(int i, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), view}, this, changeQuickRedirect, false, 1659, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        showCourseBubble(i, view, null);
    }

    /**
     * Dismisses the bubble if it is showing, then drops the window and cancels any pending 20 s
     * auto-dismissal, so an old timer cannot close a newer bubble.
     */
    public void dismissBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                LOG.error("IndexBubble", " 课程气泡 dismiss");
                this.popupWindow.dismiss();
            }
        } catch (Exception e) {
            // failures while dismissing are ignored
        } finally {
            // Cleared in finally so that a throwing dismiss still leaves the manager ready for a
            // new bubble.
            this.popupWindow = null;
        }
        if (this.dismissTask != null) {
            TaskScheduler2.cancel(this.dismissTask);
            this.dismissTask = null;
        }
    }

    /**
     * Does nothing once the activity is gone, leaving popupWindow and dismissTask as they were.
     */
    public void dismissBubbleIfAlive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1665, new Class[0], Void.TYPE).isSupported || isActivityGone()) {
            return;
        }
        dismissBubble();
    }
}
