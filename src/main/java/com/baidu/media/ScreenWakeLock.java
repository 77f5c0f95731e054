/*
 * Keeps at most one wake lock in a field. setHeld(true) swaps in a fresh, acquired lock,
 * setHeld(false) releases the current one, and releaseWakeLock releases it only if held and then
 * drops the reference. Both methods return early when PatchProxy reports isSupported.
 */
package com.baidu.media;

import android.content.Context;
import android.os.PowerManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenWakeLock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PowerManager.WakeLock wakeLock;

    public void setHeld(Context context, boolean hold) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(hold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16924, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each call with true releases the stored lock if held, then creates and acquires a
            // new one.
            if (hold) {
                if (this.wakeLock != null && this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                }
                // ON_AFTER_RELEASE | SCREEN_BRIGHT_WAKE_LOCK
                this.wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(536870922, ScreenWakeLock.class.getCanonicalName());
                // The lock is acquired only when newWakeLock returned non-null; it is tagged with
                // this class's canonical name.
                if (this.wakeLock != null) {
                    this.wakeLock.acquire();
                    return;
                }
                return;
            }
            // The false path releases the lock without an isHeld check and keeps the reference;
            // any exception thrown here is caught and printed.
            if (this.wakeLock != null) {
                this.wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseWakeLock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16925, new Class[0], Void.TYPE).isSupported || this.wakeLock == null) {
            return;
        }
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // Clearing the field makes any later call return immediately, until setHeld(true) stores a
        // new lock.
        this.wakeLock = null;
    }
}
