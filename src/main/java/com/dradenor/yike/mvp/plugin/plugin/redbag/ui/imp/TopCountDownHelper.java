/*
 * Runs a five-second countdown and reports the whole seconds left to an OnListener about once a
 * second. start cancels and restarts the single timer, and release cancels it and drops the
 * listener so no more ticks are delivered.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui.imp;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopCountDownHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The total is 5000 ms with a 1000 ms interval; onFinish is empty, so ticks are the only
     * output.
     */
    private CountDownTimer startCountDownTimer = new CountDownTimer(5000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 74642, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates, so 4999 ms left gives 4 and 999 ms left gives 0.
            int time = (int) (millisUntilFinished / 1000);
            if (time < 0) {
                time = 0;
            }
            if (listener != null) {
                listener.onTick(time);
            }
            // Once 0 has been reported, the timer is cancelled so no further callbacks follow.
            if (time == 0) {
                startCountDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * listener is read on every tick, so replacing or clearing it takes effect from the next tick.
     */
    public OnListener listener ;

    public TopCountDownHelper(OnListener listener){
        this.listener = listener;
    }

    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startCountDownTimer.cancel();
        listener = null;
    }

    //重新计时
    public void start(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first makes start count again from five seconds even when a countdown is
        // already running.
        startCountDownTimer.cancel();
        startCountDownTimer.start();
    }

    public interface OnListener{
        void onTick(int time);
    }
}
