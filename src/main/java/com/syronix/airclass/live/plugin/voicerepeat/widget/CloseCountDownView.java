/*
 * Text view that counts down whole seconds with Android's CountDownTimer and reports the end
 * through OnFinishListener. start turns its seconds into a timer that ticks every second,
 * cancelling any earlier timer first, and each tick writes the remaining seconds followed by s,
 * but only while the view is visible. The listener is called at the end whether or not the view is
 * shown, and release cancels the timer without clearing the listener.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseCountDownView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the closeMaxDelay attribute (default -1) and by start; the timer itself does not
     * read it.
     */
    private int time;
    private CloseCountDownView.OnFinishListener listener;
    private ViewCountDownTimer myCount;

    /**
     * Without attributes, as with the one-argument constructor, time keeps its field default of 0.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21530, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.closeMaxDelay}, 0, 0);
        try {
            time = a.getInteger(0, -1);
        } catch (Exception e) {

        } finally {
            a.recycle();
        }
    }

    public CloseCountDownView(Context context) {
        super(context);
    }

    public CloseCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CloseCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (myCount != null) {
            Logger11.log("rep " + "销毁关闭页面倒计时...");
            myCount.cancel();
            myCount = null;
        }
    }

    public void setOnFinishListener(CloseCountDownView.OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * The delay is in seconds; a negative value is logged and returns, leaving any earlier timer
     * running, while zero builds a 0 ms timer.
     */
    public void start(int timeDelay) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeDelay)}, this, changeQuickRedirect, false, 21531, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.time = timeDelay;
        if (timeDelay < 0) {
            Logger11.log("live " + "倒计时小于0 -- " + timeDelay);
            return;
        }
        // Cancelling first keeps a single timer alive, so calling start again restarts the count
        // rather than adding a second series of ticks.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        // The product is int arithmetic, so timeDelay must stay at or below 2147483 to avoid
        // overflow.
        myCount = new ViewCountDownTimer(timeDelay * 1000, 1000);
        myCount.start();
    }

    public interface OnFinishListener {
        void finish();
    }

    public class ViewCountDownTimer extends CountDownTimer {

        public ViewCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 21533, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (CloseCountDownView.this.getVisibility() == View.VISIBLE) {
                // Integer division truncates, so 4999 ms left shows as 4s.
                long time = millisUntilFinished / 1000;
                Logger11.log("rep2 " + "关闭页面倒计时时..." + millisUntilFinished);
                CloseCountDownView.this.setText(time + "s");
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21534, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A visible view ends on 0s; the listener below runs even when the view is hidden.
            if (CloseCountDownView.this.getVisibility() == View.VISIBLE) {
                CloseCountDownView.this.setText("0s");
            }
            if (CloseCountDownView.this.listener != null) {
                CloseCountDownView.this.listener.finish();
            }

        }
    }
}
