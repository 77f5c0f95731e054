/*
 * Gates a listener's load on two conditions: the controller is visible and the current key has
 * been activated. setVisible and activateForKey both run update, which marks the load pending and
 * calls tryPrepare on the first attempt or onLoad otherwise. setKey, reset and becoming invisible
 * clear the pending flag through notifyHidden, which calls onHidden. Changing the key drops
 * activation, so activateForKey must be called again with the new key before another load.
 */
package com.baidu.homework.activity.index;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Triggers a load once the controller is visible and the current key has been activated,
 * and notifies the listener when a pending load is hidden again.
 */
public final class PendingLoadController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PendingLoadListener listener;
    private String key;
    private boolean visible;
    private boolean active;
    /**
     * Set when a load is triggered; it blocks repeated loads until notifyHidden clears it.
     */
    private boolean pending;
    /**
     * Never cleared, not even by reset, so tryPrepare is offered only once per instance.
     */
    private boolean loadRequested;

    public interface PendingLoadListener {
        boolean tryPrepare();

        void onLoad();

        void onHidden();
    }

    PendingLoadController(PendingLoadListener listener) {
        this.listener = listener;
    }

    void setKey(String key) {
        // When the patch proxy reports the call as handled, the body is skipped; every method here
        // follows this pattern.
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 766, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.key = key;
        this.active = false;
        // A load that was pending under the old key is reported as hidden.
        notifyHidden();
    }

    void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.visible = false;
        this.active = false;
        this.key = null;
        notifyHidden();
    }

    void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 765, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.visible = visible;
        update();
    }

    void activateForKey(String key) {
        // A stale key is ignored; for example, activateForKey("b") after setKey("a") does nothing.
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 767, new Class[]{String.class}, Void.TYPE).isSupported && keysEqual(this.key, key)) {
            this.active = true;
            update();
        }
    }

    private void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (visible && active && !pending) {
            pending = true;
            // The first load gives the listener a chance to prepare instead of loading directly.
            if (!this.loadRequested) {
                this.loadRequested = true;
                // If preparation is accepted, pending stays true and onLoad is not called until
                // pending is cleared and update runs again.
                if (this.listener.tryPrepare()) {
                    return;
                }
            }
            this.listener.onLoad();
            return;
        }
        // This is also reached when the controller is visible but inactive or already pending;
        // only invisibility clears pending here.
        if (!visible) {
            notifyHidden();
        }
    }

    private void notifyHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pending) {
            this.pending = false;
            this.listener.onHidden();
        }
    }

    private static boolean keysEqual(String left, String right) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{left, right}, null, changeQuickRedirect, true, 769, new Class[]{String.class, String.class}, Boolean.TYPE);
        // Two nulls match, while null and a non-null key do not.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : left == null ? right == null : left.equals(right);
    }
}
