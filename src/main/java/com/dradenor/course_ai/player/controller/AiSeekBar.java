/*
 * A seek bar that stops the user dragging forward past a clock limit while still allowing backward
 * drags. A GestureDetector listener records the drag direction, and onTouchEvent uses it on each
 * event. On press, onTouchEvent shows a second floating SeekBar next to the cover view and
 * notifies the AiPlayerViewModel of the top activity. While the drag is past the limit and moving
 * right, onTouchEvent consumes the event; on release it hides the floating bar, delayed one second
 * if the drag was blocked. setThumb should run before the first touch, because the press branch
 * uses the cover view without a null check.
 */
package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;

public class AiSeekBar extends AppCompatSeekBar {
    /**
     * Horizontal distance in pixels that a scroll must cover before its direction is decided.
     */
    protected static final float FLIP_DISTANCE = 30;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("AiSeekBar", true);

    private GestureDetector mGestureDetector;

    /**
     * -1 disables the limit; otherwise it is compared with getProgress(), so it uses the bar's own
     * progress units, and progress equal to it is still allowed.
     */
    private int progressClock = -1;//打卡时间 闭区间

    private boolean isLeftToRight = false;
    private SeekBar mSeekbar;
    private View mCoverView;

    private boolean isPreventing = false;

    private final Handler mHideHandler = new Handler(Looper.getMainLooper());

    public class AiGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        AiGestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            Object obj = changeQuickRedirect;
            Class[] clsArr = {MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE};
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent, motionEvent2, new Float(f), new Float(f2)}, (Object) this, (ChangeQuickRedirect) obj, false, 46875, clsArr, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // Defaults to forward, so scrolls shorter than FLIP_DISTANCE count as left-to-right
            // and can be blocked.
            isLeftToRight = true;
            if (motionEvent.getX() - motionEvent2.getX() > AiSeekBar.FLIP_DISTANCE || motionEvent2.getX() - motionEvent.getX() > AiSeekBar.FLIP_DISTANCE) {
                // Example: down at x=100, now at x=150 gives 100-150=-50, so the drag is forward;
                // now at x=60 gives 40, which is over 30 and not negative, so the drag is
                // backward.
                isLeftToRight = motionEvent.getX() - motionEvent2.getX() < 0.0f;
                AiSeekBar.L.i("", "从左向右..." + isLeftToRight);
            }
            return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, (Object) this, changeQuickRedirect, false, 46871, new Class[]{Context.class}, Void.TYPE).isSupported && this.mGestureDetector == null) {
            this.mGestureDetector = new GestureDetector(context, new AiGestureListener());
        }
    }

    public float getClockProgressFloat() {
        // Example: a clock of 45000 gives 45.0; the default -1 gives -0.001.
        return (((float) this.progressClock) * 1.0f) / 1000.0f;
    }

    public boolean isSeekPreventing() {
        return this.isPreventing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object obj = changeQuickRedirect;
        Class[] clsArr = {MotionEvent.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, (ChangeQuickRedirect) obj, false, 46873, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // Fed first so isLeftToRight is already updated when the ACTION_MOVE check below reads
            // it.
            this.mGestureDetector.onTouchEvent(motionEvent);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isLeftToRight = true;
                    isPreventing = false;
                    // Cancels a pending delayed hide from the last release, so a new touch within
                    // one second keeps the floating bar visible.
                    mHideHandler.removeCallbacksAndMessages(null);

                    if (mCoverView.getVisibility() == View.VISIBLE) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSeekbar.getLayoutParams();
                        // Aligns the floating bar 14dp left of the cover view. The cast requires
                        // the bar to sit in a FrameLayout; a failed cast or a null cover view is
                        // caught below and skips the view-model notice.
                        layoutParams.leftMargin = mCoverView.getLeft() - ScreenDensityUtil.dpToPx(14.0f);
                        mSeekbar.setLayoutParams(layoutParams);

                        mSeekbar.setVisibility(View.VISIBLE);
                    }
                    AiPlayerViewModel.Companion.get((FragmentActivity) AppContext2.getTopActivity()).getSeekTouchDown().setValue(true);
                    break;
                case MotionEvent.ACTION_UP:
                    isPreventing = false;
                    // Released past the limit: the event is consumed and never reaches the
                    // superclass.
                    if (progressClock > -1 && getProgress() > progressClock) {
                        L.i("", "ACTION_UP seek bar 滑动拦截");
                        if (mSeekbar != null && mSeekbar.getVisibility() == View.VISIBLE) {
                            mHideHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46874, new Class[0], Void.TYPE).isSupported) {
                                        mSeekbar.setVisibility(View.GONE);
                                    }
                                }
                            }, 1000);
                        }
                        AiPlayerViewModel.Companion.get((FragmentActivity) AppContext2.getTopActivity()).getSeekBarUp().setValue(true);
                        return true;
                    }
                    // A normal release hides the floating bar at once, then falls through to the
                    // superclass.
                    if (mSeekbar != null) {
                        mSeekbar.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: with a clock of 30000 and progress 30500, a rightward move is
                    // swallowed, while a leftward move passes through so the user can drag back.
                    if (progressClock > -1 && getProgress() > progressClock && isLeftToRight) {
                        L.i("", " 滑动拦截------------");
                        isPreventing = true;
                        return true;
                    }
                    isPreventing = false;
                    break;
            }
        } catch (Exception e) {
            // Any failure is only printed, and the event still goes to the superclass.
            e.printStackTrace();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setClockProgress(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 46872, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            L.i("", "AiSeekBar  setClockProgress  " + i);
            // Passing -1 turns the limit off again.
            this.progressClock = i;
        }
    }

    public void setThumb(SeekBar seekbar, View coverView) {
        this.mSeekbar = seekbar;
        this.mCoverView = coverView;
    }

    public AiSeekBar(Context context) {
        this(context, null);
    }

    public AiSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, androidx.appcompat.R.attr.seekBarStyle);
    }

    public AiSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Creates the gesture detector once; init skips it if it already exists.
        init(context);
    }
}
