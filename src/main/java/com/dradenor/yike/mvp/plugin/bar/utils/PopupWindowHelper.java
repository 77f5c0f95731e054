/*
 * Positions and shows a single tip popup next to an anchor view. showPopupWindow hides any visible
 * tip, then waits 200 ms on the anchor's message queue before building a new wrap-content
 * PopupWindow around the caller's content view. It places that popup at window coordinates from
 * calculatePopWindowsPos. tipsWindow holds the most recent popup, which isShowing and dismiss
 * read, and each show replaces it. Every method first consults PatchProxy and, when that reports
 * the call as supported, uses its result instead of the body.
 */
package com.dradenor.yike.mvp.plugin.bar.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopupWindowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Location types accepted by calculatePopWindowsPos. Each one picks a different placement
     * rule, and any other value leaves the position at 0,0.
     */
    public static int HELP_LOCATION = 1;
    public static int CHAT_LOCATION = 2;
    public static int SCORE_LOCATION = 3;
    public static int LIVE_TEST_LOCATION = 4;
    public static int SIGN_LOCATION = 5;
    public static int LABEL_LIST_LOCATION = 6;
    /**
     * Latest popup created by showPopupWindow; null until the first delayed show has run.
     */
    private PopupWindow tipsWindow;

    /**
     * Computes the popup's window position from the anchor view, the measured content view and the location type.
     */
    private int[] calculatePopWindowsPos(View view, View measureView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, measureView, Integer.valueOf(type)}, this, changeQuickRedirect, false, 70393, new Class[]{View.class, View.class, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Stays {0, 0} when type matches none of the location constants.
        int[] startPos = new int[2];
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int[] location2 = location;
        // A zero spec is MeasureSpec UNSPECIFIED with size 0, so the content measures at its own
        // preferred size and the measured width and height below are usable before the popup has
        // laid it out.
        measureView.measure(0, 0);
        int height = view.getHeight();
        int width = view.getWidth();
        int mContentWidth = measureView.getMeasuredWidth();
        int mContentHeight = measureView.getMeasuredHeight();
        int wid = width / 2;
        // The popup's right edge sits 27dp right of the anchor's horizontal centre, and its top
        // sits just below the anchor. Example: an anchor at x=100 with width 40 and content 200
        // wide gives 100 + 20 - 200 = -80, plus 27dp in pixels.
        if (type == HELP_LOCATION) {
            startPos[0] = (((location2[0]) + wid) - mContentWidth) + ScreenDensityUtil.dpToPx((float) 27);
            startPos[1] = (location2[1]) + height;
        } else if (type == CHAT_LOCATION) {
            // Same horizontal rule as the help type, but the popup's bottom edge meets the
            // anchor's top.
            int i = (location2[0]) + wid;
            startPos[0] = i - mContentWidth + ScreenDensityUtil.dpToPx((float) 27);
            startPos[1] = location2[1] - mContentHeight;
        } else if (type == SCORE_LOCATION) {
            // Centres the popup horizontally on the anchor and lifts its bottom 5dp above the
            // anchor's top.
            startPos[0] = (((location2[0]) + wid) - (mContentWidth / 2));
            startPos[1] = (location2[1] - mContentHeight) - ScreenDensityUtil.dpToPx(5f);
        } else if (type == LIVE_TEST_LOCATION) {
            // The popup ends at the anchor's left edge, and its top is 23dp above the anchor's
            // vertical midpoint.
            startPos[0] = location2[0] - mContentWidth;
            int i = (location2[1]) + (height / 2);
            startPos[1] = i - ScreenDensityUtil.dpToPx((float) 23);
        } else if (type == SIGN_LOCATION) {
            // Leaves an 8dp gap to the left of the anchor, with the top 3dp below the anchor's
            // top.
            startPos[0] = location2[0] - mContentWidth - ScreenDensityUtil.dpToPx(8f);
            startPos[1] = location2[1] + ScreenDensityUtil.dpToPx(3f);
        } else if (type == LABEL_LIST_LOCATION) {
            // The anchor's centre lands at 86% of the popup's width, and the popup's top is 48dp
            // above the anchor's top. With anchor x=100, width 40 and content 200: 100 - 172 + 20
            // = -52.
            startPos[0] = location2[0] - ((int) (mContentWidth * 0.86)) + wid;
            startPos[1] = location2[1] - ScreenDensityUtil.dpToPx(48f);
        }
        return startPos;
    }

    public void showPopupWindow(final FragmentActivity fragmentActivity, final View view, final int location, final View measureView) {
        if (!PatchProxy.proxy(new Object[]{fragmentActivity, view, Integer.valueOf(location), measureView}, this, changeQuickRedirect, false, 70392, new Class[]{FragmentActivity.class, View.class, Integer.TYPE, View.class}, Void.TYPE).isSupported
                && fragmentActivity != null && !fragmentActivity.isFinishing()) {
            // Hides the current tip at once, so it does not stay up during the 200 ms wait.
            if (this.tipsWindow != null && this.tipsWindow.isShowing()) {
                this.tipsWindow.dismiss();
            }
            view.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70397, new Class[0], Void.TYPE).isSupported) {
                        // Rechecked because the activity can start finishing during the delay.
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            // Dismisses whatever tipsWindow holds now, including a popup shown by
                            // another delayed call, before replacing it.
                            PopupWindowHelper.this.dismiss();
                            PopupWindowHelper.this.tipsWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            PopupWindowHelper.this.tipsWindow.setContentView(measureView);
                            // A background drawable together with outside-touchable lets a touch
                            // outside the popup dismiss it.
                            PopupWindowHelper.this.tipsWindow.setBackgroundDrawable(new BitmapDrawable());
                            PopupWindowHelper.this.tipsWindow.setOutsideTouchable(true);
                            int[] pos = PopupWindowHelper.this.calculatePopWindowsPos(view, measureView, location);
                            // Gravity 0 measures the offsets from the window's top-left corner,
                            // matching the getLocationInWindow coordinates used for the position.
                            PopupWindowHelper.this.tipsWindow.showAtLocation(view, 0, pos[0], pos[1]);
                        }
                    }
                }
            }, 200);
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70394, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.tipsWindow == null || !this.tipsWindow.isShowing()) {
            return false;
        } else {
            return true;
        }
    }

    public void dismiss() {
        // Does nothing before the first popup is created; otherwise dismisses the latest one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70395, new Class[0], Void.TYPE).isSupported && this.tipsWindow != null) {
            this.tipsWindow.dismiss();
        }
    }
}
