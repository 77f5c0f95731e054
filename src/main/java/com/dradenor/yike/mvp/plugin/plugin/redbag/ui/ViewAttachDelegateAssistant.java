/*
 * Forwards a view's attach and detach events to a NoOpAttachListener, and unregisters itself on
 * the first detach, so forwarding lasts for one attachment. IOnViewAttachStateDelegate is the
 * interface for types that accept such a listener.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.view.View;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewAttachDelegateAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface IOnViewAttachStateDelegate {
        void setOnViewAttachStateCallback(ViewTreeUtils.NoOpAttachListener delegate);
    }

    public static void monitor(final View dist, final ViewTreeUtils.NoOpAttachListener delegate) {
        // A null view makes monitor return without registering anything; with a null delegate the
        // listener is still registered, but events go nowhere.
        if (PatchProxy.proxy(new Object[]{dist, delegate}, null, changeQuickRedirect, true, 74635, new Class[]{View.class, ViewTreeUtils.NoOpAttachListener.class}, Void.TYPE).isSupported || dist == null) {
            return;
        }
        dist.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74636, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (delegate != null) {
                    delegate.onViewAttachedToWindow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74637, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing the listener before forwarding means a later reattach of the same view
                // is not reported unless monitor is called again; the view also drops its
                // reference to this listener and what it captured.
                dist.removeOnAttachStateChangeListener(this);
                if (delegate != null) {
                    delegate.onViewDetachedFromWindow(v);
                }
            }
        });
    }
}
