/*
 * Turns touches on a video player surface into gestures for a GenseePlayerListener. An
 * OnTouchListener feeds every MotionEvent to a GestureDetector, whose inner listener classifies
 * each drag once and then forwards its later scroll steps. A drag that starts mostly horizontal
 * becomes a seek gesture; otherwise the side where it started picks brightness (left half) or
 * volume (right half). mScrollMode is shared across the calls of one touch stream: onDown clears
 * it, the first onScroll sets it, and it holds until the next down.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.GenseePlayerListener;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

public class VideoPlayerTouchView extends FrameLayout {
    /**
     * Passed to each PatchProxy.proxy call; when that call reports isSupported, its result
     * replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GestureDetector gestureDetector;
    private GenseePlayOnGestureListener genseePlayOnGestureListener;
    private GenseePlayerListener genseePlayerListener;

    /**
     * Values of mScrollMode; NONE means the current drag has not been classified yet.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;

    /**
     * Starts at NONE and is reset to NONE on each down, so every drag is classified afresh.
     */
    private int mScrollMode = 0;
    /**
     * Margin by which horizontal movement must exceed vertical movement for a drag to count as a
     * seek.
     */
    private int offsetX = 1;
    /**
     * Set true once a seek step has been dispatched; cleared on each down, up and cancel.
     */
    private boolean videoSpeedEnd = false;

    /**
     * May stay null; every callback below checks for null before calling it.
     */
    public void setGenseePlayerListener(GenseePlayerListener genseePlayerListener) {
        this.genseePlayerListener = genseePlayerListener;
    }

    public VideoPlayerTouchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the view reacts to touches however it is inflated or
     * built.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 73072, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        genseePlayOnGestureListener = new GenseePlayOnGestureListener();
        gestureDetector = new GestureDetector(context, genseePlayOnGestureListener);
        // A press held still would otherwise turn into a long press, after which the detector
        // stops reporting scrolls for that touch.
        gestureDetector.setIsLongpressEnabled(false); // 禁用长按事件
        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Object[] paramsArr = {v, event};
                PatchProxyResult proxyResult = PatchProxy.proxy(paramsArr, this, changeQuickRedirect, false, 73073, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if(proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }

                // Runs before the detector on every lift or cancel, even for taps or non-seek
                // drags, so the listener can close any seek in progress.
                if ((event.getAction() == MotionEvent.ACTION_UP) || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (genseePlayerListener != null) {
                        genseePlayerListener.onVideoSpeedEnd(event);
                    }
                    videoSpeedEnd = false;
                }
                // Because onDown returns true, the detector consumes ACTION_DOWN and the view
                // keeps receiving the rest of the gesture.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public class GenseePlayOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onDown(MotionEvent e) {
            Object[] paramValues = {e};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramValues, this, changeQuickRedirect, false, 73074, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }

            // Clearing the mode here makes the first scroll of the new touch choose its gesture
            // again.
            videoSpeedEnd = false;
            mScrollMode = 0;
            if (genseePlayerListener != null) {
                genseePlayerListener.onDown(e);
            }
            return true;
        }

        //重写SimpleOnGestureListener的onScroll方法
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Object[] paramsArr = {e1, e2, distanceX, distanceY};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsArr, this, changeQuickRedirect, false, 73075,
                                                                 new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }

            // The first scroll of a drag only chooses the mode and dispatches nothing; later
            // scrolls go to the chosen callback.
            switch (mScrollMode) {
                case NONE:
                    VideoRecordHelper.L.e("VideoPlayerTouchView","NONE: "+distanceX+","+distanceY);
                    // For example, distanceX 5 and distanceY 2 give 3, which is greater than 1, so
                    // the drag seeks; distanceX 2 and distanceY 1.5 give 0.5 and fall through to
                    // the side test.
                    if ((Math.abs(distanceX) - Math.abs(distanceY)) > offsetX) {
                        mScrollMode = FF_REW;
                    } else {
                        // Uses the drag's starting point and integer division, so on a
                        // 1081-pixel-wide view the left half is x < 540.
                        if (e1.getX() < getWidth() / 2) {
                            //亮度
                            mScrollMode = BRIGHTNESS;
                        } else {
                            //音量
                            mScrollMode = VOLUME;
                        }

                    }

                    break;
                case BRIGHTNESS:
                    if (genseePlayerListener != null) {
                        genseePlayerListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                    }

                    VideoRecordHelper.L.e("VideoPlayerTouchView","BRIGHTNESS: "+distanceX+","+distanceY);
                    break;
                case VOLUME:
                    if (genseePlayerListener != null) {
                        genseePlayerListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                    }

                    VideoRecordHelper.L.e("VideoPlayerTouchView","VOLUME: "+distanceX+","+distanceY);
                    break;
                case FF_REW:
                    if (genseePlayerListener != null) {
                        // Each scroll step of a seek drag passes the start event, the current
                        // event and the step deltas.
                        genseePlayerListener.onVideoSpeedGesture(e1, e2, distanceX, distanceY);
                    }
                    videoSpeedEnd = true;
                    VideoRecordHelper.L.e("VideoPlayerTouchView","FF_REW: "+distanceX+","+distanceY);
                    break;
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Object[] paramsArr = {e};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(paramsArr, this, changeQuickRedirect, false, 73076, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }

            if (genseePlayerListener != null) {
                genseePlayerListener.onSingleTapGesture(e);
            }
            // The detector calls this only after the double-tap timeout passes without a second
            // tap; the superclass returns false.
            return super.onSingleTapConfirmed(e);
        }
    }
}
