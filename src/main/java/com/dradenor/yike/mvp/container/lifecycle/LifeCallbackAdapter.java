/*
 * Default ILifeCallback in which each of the eight callbacks passes only its event name, or for
 * onError its arguments, to ContainerUtil.L.e under the Container_view tag. Each callback first
 * asks PatchProxy whether a patch handles the call and returns early if so; otherwise it logs. A
 * subclass can override just the events it needs while the rest keep logging. The callbacks read
 * and change no state, so they may arrive in any order.
 */
package com.dradenor.yike.mvp.container.lifecycle;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.ContainerStatus;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/**
 * 插件生命周期回调
 */
public class LifeCallbackAdapter implements ILifeCallback {
    /**
     * Patch hook shared by all instances and passed to the PatchProxy.proxy guard at the top of
     * every callback here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag passed with every message this adapter logs.
     */
    private static final String TAG = "Container_view";

    private String id;

    public LifeCallbackAdapter(String id){
        this.id = id;
    }

    @Override
    public void onViewCreated(View contentView) {
        // When the patch reports the call as supported, the patch has run in place of this body,
        // so the method returns without logging; the same guard opens every callback below.
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 64642, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onViewCreated");
    }

    @Override
    public void onLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onLoaded");
    }

    @Override
    public void onPaused() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onPaused");
    }

    @Override
    public void onActive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onActive");
    }

    @Override
    public void onError(ContainerStatus containerStatus, String message) {
        if (PatchProxy.proxy(new Object[]{containerStatus, message}, this, changeQuickRedirect, false, 64649, new Class[]{ContainerStatus.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are joined by string concatenation, so a null status or message prints as
        // the text null, e.g. onError: containerStatus = null, message = timeout.
        ContainerUtil.L.e(TAG, "onError: containerStatus = " + containerStatus + ", message = " + message);
    }

    @Override
    public void onDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onDestroyed");
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onReset");
    }

    @Override
    public void onUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e(TAG, "onUpdated");
    }

}
