/*
 * Runs a banner pager that turns its own pages on a timer and reports short taps as page clicks.
 * startAutoScroll arms AutoScrollHandler, which moves to the next item and re-posts the same
 * message each interval until stopAutoScroll, detaching or a touch removes it. onTouchEvent pauses
 * the timer while a finger is down and restarts it on release or cancel if auto-scroll is still
 * on. It decides from touch slop and press time whether the gesture was a tap. Pager positions can
 * be virtual, so the clicked index is reduced modulo dataCount, which the owner sets to the real
 * banner count.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BannerViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MSG_AUTO_SCROLL = 0;

    private AutoScrollHandler handler;
    boolean mPageChanged;
    private boolean autoScroll = false;
    /**
     * Delay between automatic page turns; 0 means not yet set, and the no-argument startAutoScroll
     * then uses 5000 ms.
     */
    int intervalInMillis;

    private static final int DEFAULT_INTERNAL_IM_MILLIS = 5000;
    private float mLastMotionX, mLastMotionY;
    /**
     * The initial pair is zeroed once the finger moves past touchSlop, and ACTION_UP treats a zero
     * start coordinate as a drag rather than a tap.
     */
    private float mInitialMotionX, mInitialMotionY;
    private int touchSlop;

    // banner数目，由HomePageBannerView动态设置
    private int dataCount = 1;
    // banner点击监听
    private OnPageClickListener onPageClickListener;
    // 判断点击时长
    private long mDownTime;

    public interface OnPageClickListener {
        void onPageClicked(BannerViewPager pager, int position);
    }

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // PatchProxy.proxy lets an installed patch take over the method; when it reports
        // isSupported the original body is skipped. The same guard opens most methods in these
        // classes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        handler = new AutoScrollHandler();
        // Scaled touch slop is how far in pixels a finger may drift and still count as a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        BannerManager.register(this);
    }

    public void gotoNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1770, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        setCurrentItem(getCurrentItem() + 1);
    }

    public void startAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        int interval = intervalInMillis == 0 ? DEFAULT_INTERNAL_IM_MILLIS : intervalInMillis;
        startAutoScroll(interval);
    }

    public void startAutoScroll(int intervalInMillis) {
        if (PatchProxy.proxy(new Object[]{intervalInMillis}, this, changeQuickRedirect, false, 1769,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An adapter must already be set. With one page there is nothing to rotate, so the flag is
        // cleared and any pending turn dropped. Removing before sending keeps a single message
        // queued, so repeated calls restart the countdown instead of stacking timers.
        if (getAdapter().getCount() > 1) {
            this.intervalInMillis = intervalInMillis;
            autoScroll = true;
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, intervalInMillis);
        } else {
            autoScroll = false;
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        autoScroll = false;
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Drops the pending turn but leaves autoScroll set, so a later touch release or
        // startAutoScroll resumes rotation.
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1768, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Press time feeds the 200 ms tap limit; the pending turn is removed so the page
                // does not move under the finger.
                mDownTime = System.currentTimeMillis();
                handler.removeMessages(MSG_AUTO_SCROLL);
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                // Movement past touchSlop on either axis marks the gesture as a drag by zeroing
                // the start point.
                if (((int) Math.abs(mLastMotionX - mInitialMotionX) > touchSlop ||
                        (int) Math.abs(mLastMotionY - mInitialMotionY) > touchSlop)) {
                    mInitialMotionX = 0;
                    mInitialMotionY = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Restarting gives a full interval after the finger leaves.
                if (autoScroll) {
                    startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (autoScroll) {
                    startAutoScroll();
                }
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                // A zeroed start point means the gesture dragged, so no click is reported.
                if ((int) mInitialMotionX == 0 || (int) mInitialMotionY == 0) {
                    break;
                }
                // Example: touchSlop 24, down at (100, 50), up at (110, 60) stays within slop;
                // released within 200 ms on item 16385 with dataCount 3, the listener gets 16385 %
                // 3 = 2.
                if (((int) Math.abs(mLastMotionX - mInitialMotionX) < touchSlop &&
                        (int) Math.abs(mLastMotionY - mInitialMotionY) < touchSlop)) {
                    mInitialMotionX = 0;
                    mInitialMotionY = 0;
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    if (onPageClickListener != null && (System.currentTimeMillis() - mDownTime) < 200) {
                        // 循环滚动，要用模取正确的值
                        onPageClickListener.onPageClicked(this, getCurrentItem() % dataCount);
                    }
                }
                break;
        }
        // The event still reaches ViewPager so swipes keep working; tap detection only observes
        // it.
        return super.onTouchEvent(event);
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * pager. Each message turns one page and schedules the next, forming the loop that removing
     * MSG_AUTO_SCROLL breaks.
     */
    public class AutoScrollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        AutoScrollHandler() {
        }

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1774, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (msg.what == MSG_AUTO_SCROLL) {
                mPageChanged = true;
                // intervalInMillis is read at every tick, so a later startAutoScroll(int) changes
                // the pace of the running loop.
                setCurrentItem(getCurrentItem() + 1, true);
                sendEmptyMessageDelayed(MSG_AUTO_SCROLL, intervalInMillis);
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
