/*
 * Tracks showing and paused flags for one activity's overlay and drives an OverlayHelper built
 * with that activity and this controller. start sets both flags and starts the helper. dismiss
 * clears showing and updates the status bar with true. stop clears paused, updates the status bar
 * with false and posts an OverlayStopEvent. Each of these first asks the PatchProxy hook, which
 * can take the call over.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class OverlayController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the controller does not keep the activity alive; once the activity is
     * collected, get() yields null, and that null is what updateStatusBar receives.
     */
    private WeakReference<Activity> activityRef;
    private OverlayHelper overlayHelper;
    private boolean paused = false;
    private boolean showing;

    public OverlayController(Activity activity) {
        this.overlayHelper = new OverlayHelper(activity, this);
        this.activityRef = new WeakReference<>(activity);
    }

    public void setMuted(boolean muted) {
        // Only the hot-patch hook runs here; there is no local behaviour
        if (PatchProxy.proxy(new Object[]{new Byte(muted ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1242, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    public boolean isActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Boolean.TYPE);
        // Without a hook result this always reports false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : false;
    }

    void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239, new Class[0], Void.TYPE).isSupported) {
            this.showing = false;
            StatusBarUtils.updateStatusBar(this.activityRef.get(), true);
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
            this.showing = true;
            // Only start sets paused to true and only stop clears it; dismiss leaves paused
            // untouched.
            this.paused = true;
            this.overlayHelper.start();
        }
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], Void.TYPE).isSupported) {
            this.paused = false;
            StatusBarUtils.updateStatusBar(this.activityRef.get(), false);
            EventBus.post(new OverlayStopEvent());
        }
    }
}
