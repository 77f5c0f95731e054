/*
 * Shows a countdown before recording: startCountDown puts the starting number in the text view,
 * waits one second, then ticks once a second on the main looper. Each tick lowers time by one,
 * shows it with a 300 ms scale-in animation, and either schedules the next tick or, once time is 0
 * or less, calls the listener. The delayed start runnable and the TimerHandler messages share the
 * time, view and listener fields. release cancels both and drops the handler and animation, which
 * startCountDown rebuilds through initData on its next call.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BeforeRecordCountDownView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seconds left; -1 until set from the beforeRecordTime attribute or by startCountDown, which
     * always overwrites it.
     */
    private int time = -1;
    private TextView countTextView;
    private TimerHandler timerHandler;
    /**
     * Kept from initView so startCountDown and the start runnable can rebuild the handler on the
     * main looper after release.
     */
    private Context context;

    private ScaleAnimation scaleAnimation;
    private CountDownListener beforeRecordListener;
    private Runnable startTickRunnable;
    /**
     * The what code of every tick message; removing messages by this code cancels a pending tick.
     */
    public static final int HANDLER_MESSAGE = 2;
    /**
     * Milliseconds before the first tick and between later ticks.
     */
    private static final int DELAY_TIME = 1000;

    public BeforeRecordCountDownView(Context context) {
        super(context);
        initView(context, null);
        initData(context);
    }

    public BeforeRecordCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initData(context);
    }

    public BeforeRecordCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21525, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bound to the main looper so each tick's view updates run on the main thread.
        timerHandler = new TimerHandler(context.getMainLooper());
        // Grows from 10% to full size about the view's centre; the same instance is restarted on
        // every tick.
        scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21524, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.live_plugin_voicerepeat_layout_before_record_countdow, this);
        countTextView = findViewById(R.id.time_countdown);
        // Only the constructors that take attributes pass them here; a missing attribute leaves
        // time at -1.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.beforeRecordTime}, 0, 0);
            try {
                time = a.getInteger(0, -1);
            } catch (Exception e) {

            } finally {
                a.recycle();
            }

        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countTextView != null) {
            countTextView.removeCallbacks(startTickRunnable);
        }
        if (scaleAnimation != null) {
            Logger11.log("rep " + "关闭缩放动画....");
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
        if (timerHandler != null) {
            Logger11.log("rep " + "缩放移除倒计时....");
            timerHandler.removeMessages(HANDLER_MESSAGE);
            timerHandler = null;
        }
    }

    /**
     * Worked example: startCountDown(3, l) shows 3, then 2 after one second, 1 after two and 0
     * after three seconds, when l.countDownFinish runs.
     */
    public void startCountDown(final int timeDelay, final CountDownListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeDelay), listener}, this, changeQuickRedirect, false, 21526, new Class[]{int.class, CountDownListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // release nulls these, so a countdown started after release rebuilds them here.
        if (timerHandler==null||scaleAnimation == null) {
            initData(context);
        }
        beforeRecordListener = listener;
        this.time = timeDelay;
        countTextView.setText(timeDelay + "");
        // Clearing both the pending tick message and the pending start runnable restarts the
        // countdown instead of running two chains against the same time field.
        timerHandler.removeMessages(HANDLER_MESSAGE);
        countTextView.removeCallbacks(startTickRunnable);
        // The first tick comes from this runnable after DELAY_TIME rather than from the handler,
        // so the starting number stays on screen a full second.
        countTextView.postDelayed(startTickRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21528, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Message message = Message.obtain();
                message.what = HANDLER_MESSAGE;
                // If the handler is missing here, it is recreated and the tick still runs.
                if (timerHandler == null) {
                    timerHandler = new TimerHandler(context.getMainLooper());
                }
                timerHandler.sendMessage(message);
            }
        }, DELAY_TIME);
    }

    public interface CountDownListener {
        void countDownFinish();
    }

    public class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21529, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == HANDLER_MESSAGE) {
                // The decrement comes before the display, so the first tick shows one less than
                // the starting number.
                time--;
                // Without a view or animation the count still runs down and the listener still
                // fires.
                if (countTextView != null && scaleAnimation != null) {
                    countTextView.setText(time + "");
                    countTextView.startAnimation(scaleAnimation);
                    Logger11.log("rep2 " + "缩放动画进行..." + time);
                }
                // A start value of 0 or less still takes one tick and then ends, because this
                // check follows the decrement.
                if (time > 0) {
                    sendEmptyMessageDelayed(HANDLER_MESSAGE, DELAY_TIME);
                } else {
                    if (beforeRecordListener != null) {
                        // A listener exception is logged instead of being thrown out of
                        // handleMessage on the main looper.
                        try {
                            beforeRecordListener.countDownFinish();
                        } catch (Exception e) {
                            Logger11.log("rep " + "倒计时回调失败....e " + e.toString());
                        }
                    }
                }
            }
        }
    }
}
