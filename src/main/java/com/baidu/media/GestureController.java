/*
 * Turns touches on a playback view into three gestures. A horizontal drag adds up a seek value,
 * which is reported through change while moving and committed with seekTo on release. A vertical
 * drag steps the music stream volume. A tap without movement is counted, and if no further tap
 * comes within 230 ms it is reported as a single or double click. ACTION_DOWN must come first in
 * each gesture: it resets the start point, the direction and the seek value. The direction stays
 * locked to the first one decided until the next down.
 */
package com.baidu.media;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 播放触摸交互控制
 *
 */
public class GestureController implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GestureListener listener;
    private Activity activity;

    /**
     * 按下时的x
     */
    @SuppressWarnings("FieldCanBeLocal")
    private float downX;

    /**
     * 按下时的y
     */
    @SuppressWarnings("FieldCanBeLocal")
    private float downY;

    /**
     * 上一次的x
     */
    private float lastX;

    /**
     * 上一次的y
     */
    private float lastY;

    /**
     * 手势方向
     */
    private int gestureDirection;

    /**
     * Used to scale horizontal movement, so a drag across the full screen width adds 720 to
     * seekPosition.
     */
    private int screenWidth;

    /**
     * 是不是单击
     */
    private boolean isClick = true;

    /**
     * Running seek value since the last down, which resets it to 0. It is passed to change while
     * dragging and to seekTo and toTimeMillis on release.
     */
    private int seekPosition;

    /**
     * Bound to the main looper, so the delayed click task runs on the UI thread.
     */
    private Handler handler;

    /**
     * 是否正在触摸
     */
    private boolean touching = false;

    /**
     * 上一次点击时间
     */
    private long lastTapTime = 0;

    /**
     * 累计点击次数
     */
    private AtomicInteger clickCount = new AtomicInteger(0);

    /**
     * 延迟检测的任务
     */
    private Runnable pendingClickTask = null;

    /**
     * 是否正在seek
     */
    private boolean seeking = false;

    /**
     * 调节音量工具类
     */
    private AudioManager audioManager;

    /**
     * 触摸手势控制器
     *
     * @param activity
     * @param listener
     */
    public GestureController(Activity activity, GestureListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        // Read once here, so later changes to the screen width do not change the seek scale.
        this.screenWidth = ScreenDensityUtil.getScreenWidth();
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * One threshold with three uses: it tells a tap from a drag, it decides the direction of each
     * move, and it is the movement needed for one volume step.
     */
    private final int touchSlop;

    /**
     * 调整音量
     *
     * @param delta
     */
    private void adjustVolume(boolean isUp, float delta) {
        if (PatchProxy.proxy(new Object[]{isUp ? (byte) 1 : (byte) 0, new Float(delta)}, this, changeQuickRedirect, false, 19357, new Class[]{Boolean.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.audioManager == null) {
            // Fetched lazily on the first vertical drag and then reused.
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            // One volume step per touchSlop of movement, e.g. slop 24
            // and delta 60 give 2 steps; under one slop gives 0.
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int steps = (int) (delta / this.touchSlop);
            // A SecurityException from setStreamVolume is caught and printed, so a refused change
            // does not leave the touch handler.
            try {
                if (isUp) {
                    // The new volume is clamped to the stream maximum going up and to 0 going
                    // down.
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(streamVolume + steps, streamMaxVolume), AudioManager.FLAG_SHOW_UI);
                } else {
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(streamVolume - steps, 0), AudioManager.FLAG_SHOW_UI);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置手势方向
     *
     * @param direction
     */
    private void setDirection(int direction) {
        // 0 means no direction yet; 1 is horizontal (seek) and 2 is vertical (volume). Only the
        // first direction set after a down sticks.
        if (this.gestureDirection == 0) {
            this.gestureDirection = direction;
        }
    }

    /**
     * True from a down until the next up or cancel.
     */
    public boolean isTouching() {
        return this.touching;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19356, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this.listener == null) {
            return true;
        } else {
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            // The action codes are MotionEvent constants: 0 is down, 1 is up, 3 is cancel and 2 is
            // move.
            if (action != 0) {
                if (action == 1 || action == 3) {
                    this.touching = false;
                    this.seeking = false;
                    // The distance is measured from the down point, not from the last point, so
                    // slow drifting still rules out a tap. For example, with slop 24, a total dx
                    // of 30 makes the gesture a drag.
                    float distanceX = Math.abs(x - this.downX);
                    float distanceY = Math.abs(y - this.downY);
                    int slop = this.touchSlop;
                    if (distanceX > ((float) slop) || distanceY > ((float) slop)) {
                        this.isClick = false;
                        // Only a horizontal gesture commits the seek, and tracking runs only when
                        // the listener accepts it. Tracking errors are printed and swallowed.
                        if (this.gestureDirection == 1 && this.listener.seekTo(this.seekPosition)) {
                            try {
                                EventTracker.getInstance().track(-1, this.listener.toTimeMillis(this.seekPosition), "触摸板滑动");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (this.isClick) {
                        this.lastTapTime = System.currentTimeMillis();
                        // Captured so the delayed task can tell whether another tap came after
                        // this one.
                        final long tapTime = this.lastTapTime;
                        this.clickCount.incrementAndGet();
                        // Removing the earlier pending task lets only the latest tap's task
                        // report. For example, two taps 150 ms apart leave one task that sees a
                        // count of 2.
                        this.handler.removeCallbacks(this.pendingClickTask);
                        // 延迟判断单击或双击
                        this.pendingClickTask = new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19358, new Class[0], Void.TYPE).isSupported) {
                                    try {
                                        if (tapTime == GestureController.this.lastTapTime) {
                                            // A count of 1 reports a single click and 2 a double
                                            // click. Three or more taps report nothing, but the
                                            // count is still reset.
                                            if (GestureController.this.clickCount.get() == 1) {
                                                GestureController.this.listener.onClick(true);
                                            } else if (GestureController.this.clickCount.get() == 2) {
                                                GestureController.this.listener.onClick(false);
                                            }
                                            GestureController.this.clickCount.set(0);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        this.handler.postDelayed(this.pendingClickTask, 230);
                    }
                    // Resets the start and last points and the click flag for the next gesture. A
                    // cancel follows this same path as an up.
                    this.downX = 0.0f;
                    this.downY = 0.0f;
                    this.lastX = 0.0f;
                    this.lastY = 0.0f;
                    this.isClick = true;
                } else if (action == 2) {
                    // Deltas are taken from the last accepted point. Moves that stay within slop
                    // return early without updating it, so small moves add up until they cross the
                    // slop.
                    float deltaX = x - this.lastX;
                    float deltaY = y - this.lastY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    int slop = this.touchSlop;
                    // When both axes pass the slop, the larger one wins, and a tie goes
                    // horizontal.
                    if (absDeltaX > ((float) slop) && absDeltaY > ((float) slop)) {
                        if (absDeltaX < absDeltaY) {
                            setDirection(2);
                        } else {
                            setDirection(1);
                        }
                    } else if (absDeltaX < ((float) slop) && absDeltaY > ((float) slop)) {
                        setDirection(2);
                    } else if (absDeltaX <= ((float) slop) || absDeltaY >= ((float) slop)) {
                        return true;
                    } else {
                        setDirection(1);
                    }
                    // The direction is locked, so a horizontal gesture keeps seeking even if the
                    // finger later moves vertically.
                    if (this.gestureDirection == 2) {
                        // A negative deltaY means the finger moved up, which raises the volume.
                        adjustVolume(deltaY < 0.0f, absDeltaY);
                    } else {
                        // For example, with screen width 1080 and deltaX 54, this adds 36. The sum
                        // is truncated to int on every move, and moving left lowers it.
                        this.seekPosition = (int) (this.seekPosition + ((deltaX * 720.0f) / ((float) this.screenWidth)));
                        this.seeking = true;
                        this.listener.change(this.seekPosition);
                    }
                    this.lastX = x;
                    this.lastY = y;
                }
            } else {
                // Starts a gesture: both points are set to the down position, and the direction
                // and seek value are cleared.
                this.downX = x;
                this.downY = y;
                this.lastX = x;
                this.lastY = y;
                this.gestureDirection = 0;
                this.seekPosition = 0;
                this.touching = true;
            }
            return true;
        }
    }

    /**
     * After this, onTouch returns true without acting because the listener is null.
     */
    public void release() {
        this.pendingClickTask = null;
        this.listener = null;
    }

    /**
     * 手势接口
     *
     */
    public interface GestureListener {

        /**
         * Receives the running seek value on each horizontal move.
         */
        void change(int seekToMillis);

        /**
         * The return value decides whether the seek is tracked on release.
         */
        boolean seekTo(int millis);

        /**
         * Converts the seek value for the tracking call.
         */
        int toTimeMillis(int millis);

        /**
         * True for a single tap and false for a double tap, as decided by the delayed task.
         */
        void onClick(boolean isSingleClick);
    }
}
