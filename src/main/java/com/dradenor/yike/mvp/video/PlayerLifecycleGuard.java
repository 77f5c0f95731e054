/*
 * Runs actions either directly or under one private lock, deciding on each call by asking a
 * provider at that moment, so the guard can be switched on or off while running. call returns the
 * action's value and run takes a Runnable; both check isEnabled first and share the same lock.
 * Each method first offers the call to the Robust PatchProxy.
 */
package com.dradenor.yike.mvp.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PlayerLifecycleGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BooleanProvider enabledProvider;
    /**
     * A private lock object, so outside code synchronizing on the guard cannot contend with it.
     */
    private final Object lock = new Object();

    public interface BooleanProvider {
        boolean value();
    }

    public interface ValueAction<T> {
        T run();
    }

    PlayerLifecycleGuard(BooleanProvider booleanProvider) {
        this.enabledProvider = booleanProvider;
    }

    // Runs the action under the lock only while the guard is enabled
    <T> T call(ValueAction<T> valueAction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueAction}, this, changeQuickRedirect, false, 78583, new Class[]{ValueAction.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // When disabled, the action runs on the caller's thread with no lock; exceptions from the
        // action propagate in both branches.
        if (!isEnabled()) {
            return valueAction.run();
        }
        T run;
        synchronized (this.lock) {
            run = valueAction.run();
        }
        return run;
    }

    /**
     * Asks the provider on every call, so two calls in a row can take different branches.
     */
    boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78581, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.enabledProvider.value();
    }

    void run(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 78582, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        } else if (!isEnabled()) {
            runnable.run();
        } else {
            synchronized (this.lock) {
                runnable.run();
            }
        }
    }
}
