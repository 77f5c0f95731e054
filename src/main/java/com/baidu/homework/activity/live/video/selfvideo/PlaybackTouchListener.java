/*
 * Turns touches on a playback view into gestures: vertical drags change media volume, horizontal
 * drags scrub the position, and taps become single or double taps after a 300 ms wait. A down
 * event records the start point and the callback's current position. Each move past the touch slop
 * fixes the drag direction for the rest of the gesture and applies that step. Up or cancel commits
 * a horizontal scrub with seekTo, and an unmoved up queues a delayed tap check on the main thread.
 * lastTapTime and tapCount are shared across taps, so a second tap inside the window replaces the
 * first one's pending check and counts as a double tap.
 */
package com.baidu.homework.activity.live.video.selfvideo;

import android.app.Activity;
import android.content.Context;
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
 * 视频双击、滑动触摸监听
 */
public class PlaybackTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 回调, 不宜过长时间持有,尽量不要跨Activity
     */
    private PlaybackGestureCallback callback;
    /**
     * Used to reach the audio service and to read the touch slop.
     */
    private Activity activity;
    /**
     * Bound to the main looper, so the delayed tap checks run on the UI thread.
     */
    private Handler handler;

    /**
     * A drag across the full screen width scrubs 60 seconds.
     */
    private int screenWidth;
    /**
     * The minimum per-move displacement that counts as a drag, and also the pixel size of one
     * volume step.
     */
    private int touchSlop;

    private boolean isTap = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int gestureMode;    //0-未知,1-横向,2-纵向

    /**
     * The running scrub target: it starts from the callback's position on down and is moved by
     * each horizontal step.
     */
    private long seekPosition;

    private AudioManager audioManager;



    //----------跟双击相关的变量-----
    /**
     * 上次点击的时间
     */
    private long lastTapTime = 0;
    /**
     * 计算短时间内点击的次数
     */
    private AtomicInteger tapCount = new AtomicInteger(0);
    /**
     * 单击时候的任务
     */
    private Runnable tapRunnable = null;


    public PlaybackTouchListener(Activity activity, PlaybackGestureCallback callback) {
        this.callback = callback;
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        screenWidth = ScreenDensityUtil.getScreenWidth();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Only the first direction in a gesture sticks until the next down, so a drag that starts
     * vertical keeps changing volume even if it turns sideways.
     */
    private void setGestureMode(int mode) {
        if (gestureMode == 0) {
            gestureMode = mode;
        }
    }


    /**
     * 调整音量
     */
    public void adjustVolume(boolean up, float length) {
        if (PatchProxy.proxy(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Float(length)}, this, changeQuickRedirect, false, 3358, new Class[]{Boolean.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The service is fetched lazily once and then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Steps are the drag distance divided by the slop, truncated; with a slop of 8, a 20
            // px move gives 2 steps, and the result is clamped to between 0 and the stream
            // maximum.
            int value = (int) (length / touchSlop);
            if (up) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(current + value, max), AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(current - value, 0), AudioManager.FLAG_SHOW_UI);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3357, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no callback, for example after release, touches are still consumed but ignored.
        if (callback == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = x;
                downY = y;
                lastX = x;
                lastY = y;

                gestureMode = 0;
                seekPosition = callback.getCurrentPosition();
                break;
            case MotionEvent.ACTION_MOVE:

                // The deltas are taken from the last applied point, not the down point, so each
                // move applies only its new step.
                float moveX = x - lastX;
                float moveY = y - lastY;

                float absX = Math.abs(moveX);
                float absY = Math.abs(moveY);

                if (absX > touchSlop && absY > touchSlop) {
                    if (absX < absY) {
                        setGestureMode(2);  //纵向
                    } else {
                        setGestureMode(1);  //横向
                    }
                } else if (absX < touchSlop && absY > touchSlop) {
                    setGestureMode(2);  //纵向
                } else if (absX > touchSlop && absY < touchSlop) {
                    setGestureMode(1);  //横向
                } else {
                    // lastX and lastY are left unchanged here, so small moves accumulate against
                    // the same point until one axis passes the slop.
                    break;
                }

                if (gestureMode == 2) {
                    // A finger moving down has a positive Y delta and lowers the volume.
                    if (moveY > 0) {
                        adjustVolume(false, absY);
                    } else if (moveY < 0) {
                        adjustVolume(true, absY);
                    }
                } else {
                    // Proportional to the share of screen width moved; for example, 270 px on a
                    // 1080 px screen gives 15000.
                    int time = (int) (absX / screenWidth * (60 * 1000));
                    if (moveX > 0) {
                        // Clamped to the duration going forward and to 0 going back, so the target
                        // stays within the media.
                        long curr = Math.min(seekPosition + time, callback.getDuration());
                        seekPosition = curr;
                        callback.fastForward(curr);
                    } else if (moveX < 0) {
                        long curr = Math.max(seekPosition - time, 0);
                        seekPosition = curr;
                        callback.rewind(curr);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // A drag direction set while moving, or a total displacement since touch-down
                // beyond the slop, makes this a drag rather than a tap.
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);

                // A move that never passed the slop still counts as a drag if the total
                // displacement from down exceeds it.
                if (gestureMode != 0 || dx > touchSlop || dy > touchSlop) {
                    isTap = false;
                    if (gestureMode == 1 && callback != null) {
                        callback.seekTo(seekPosition);
                    }
                }

                // Cancel never counts as a tap; only a real up does.
                if (isTap && event.getAction() == MotionEvent.ACTION_UP) {
                    final long tapTime = System.currentTimeMillis();
                    lastTapTime = tapTime;
                    tapCount.incrementAndGet();
                    // Drops the previous tap's pending check so that only the latest tap's check
                    // can run.
                    handler.removeCallbacks(tapRunnable);
                    tapRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3359, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Acts only if no later tap has come. A count of 1 reports a single
                            // tap and 2 a double tap; 3 or more report nothing, and the count is
                            // reset either way.
                            if (tapTime == lastTapTime) {
                                if (tapCount.get() == 1) {
                                    if (callback != null) {
                                        callback.onSingleTap();
                                    }
                                } else if (tapCount.get() == 2) {
                                    if (callback != null) {
                                        callback.onDoubleTap();
                                    }
                                }
                                tapCount.set(0);
                            }
                        }
                    };
                    // Two taps 200 ms apart leave one pending check, with a count of 2, that fires
                    // 300 ms after the second tap and reports a double tap.
                    handler.postDelayed(tapRunnable, 300);
                }

                // Clears the per-gesture state so the next down starts fresh.
                downX = 0;
                downY = 0;
                lastX = 0;
                lastY = 0;
                isTap = true;

                break;

            default:
                break;
        }
        return true;
    }

    public void release() {
        // A tap check that is already posted still runs, but finds the callback null and reports
        // nothing.
        callback = null;
        tapRunnable = null;
    }

    /**
     * rewind and fastForward receive each intermediate target during a horizontal drag; seekTo
     * receives the final target when the finger lifts or the gesture is cancelled.
     */
    public interface PlaybackGestureCallback {

        void onSingleTap();

        void onDoubleTap();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        void rewind(long position);

        void fastForward(long position);

    }
}
