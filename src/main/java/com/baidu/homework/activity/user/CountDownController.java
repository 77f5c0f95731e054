/*
 * Wraps Android's CountDownTimer so a caller can start and stop a countdown, ask whether it is
 * running, and receive each tick and the finish through a CountDownCallback. The callback is held
 * through a WeakReference, so the timer does not keep the listener alive, and ticks and the finish
 * are dropped once it has been collected. The running flag is raised by startCountDown and by each
 * tick, and cleared by stopCountDown or onFinish. Every method first hands the call to PatchProxy
 * and skips its own body when a patch reports isSupported.
 */
package com.baidu.homework.activity.user;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class CountDownController extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<CountDownCallback> callback;
    /**
     * Remaining time from the latest tick; startCountDown resets it to zero before the timer
     * starts.
     */
    private long millisUntilFinished;
    private boolean running = false;

    public interface CountDownCallback {
        void onFinish();

        void onTick2(long j);
    }

    public CountDownController(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.running = true;
        this.millisUntilFinished = 0L;
        start();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void stopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CountDownTimer.cancel() does not trigger onFinish, so the callback hears nothing on a
        // manual stop and only running is cleared.
        cancel();
        this.running = false;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.running = false;
        if (this.callback.get() != null) {
            this.callback.get().onFinish();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 3679, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.running = true;
        this.millisUntilFinished = millisUntilFinished;
        if (this.callback.get() != null) {
            this.callback.get().onTick2(millisUntilFinished);
        }
    }

    public void setCallback(CountDownCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3675, new Class[]{CountDownCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = new WeakReference<>(callback);
    }
}
