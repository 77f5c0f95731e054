/*
 * Keeps an avatar view's user-summary container at a chosen visibility flag. startMonitor applies
 * the flag once, then installs a callback that re-applies it whenever the avatar view reports a
 * change of that container. removeMonitor clears the callback and applies its own flag one last
 * time. Both methods skip a null view.
 */
package com.dradenor.yike.mvp.ssr.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class SsrInteractingOwnerAvatarComponentMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void removeMonitor(HxLiveUserAvatarView hxLiveUserAvatarView, boolean z) {
        if (PatchProxy.proxy(new Object[]{hxLiveUserAvatarView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77799, new Class[]{HxLiveUserAvatarView.class, Boolean.TYPE}, Void.TYPE).isSupported || hxLiveUserAvatarView == null) {
            return;
        }
        // The callback is cleared before the final apply, so this monitor does not override the
        // last change.
        hxLiveUserAvatarView.setOnViewVisibilityChangedCallback(null);
        hxLiveUserAvatarView.visibleUserSummaryContainerForNonCallback(z);
    }

    public void startMonitor(final HxLiveUserAvatarView hxLiveUserAvatarView, final boolean z) {
        if (PatchProxy.proxy(new Object[]{hxLiveUserAvatarView, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77798, new Class[]{HxLiveUserAvatarView.class, Boolean.TYPE}, Void.TYPE).isSupported || hxLiveUserAvatarView == null) {
            return;
        }
        // Applied at once, before any visibility change is reported.
        hxLiveUserAvatarView.visibleUserSummaryContainerForNonCallback(z);
        hxLiveUserAvatarView.setOnViewVisibilityChangedCallback(new HxLiveUserAvatarView.OnViewVisibilityChangedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.mvp.view.HxLiveUserAvatarView.OnViewVisibilityChangedCallback
            public void onVisibilityChange(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 77800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Changes to other views are ignored. Only the container that
                // getUserSummaryContainer returns at that moment is set back to the z captured at
                // start.
                if (view == hxLiveUserAvatarView.getUserSummaryContainer()) {
                    hxLiveUserAvatarView.visibleUserSummaryContainerForNonCallback(z);
                }
            }
        });
    }
}
