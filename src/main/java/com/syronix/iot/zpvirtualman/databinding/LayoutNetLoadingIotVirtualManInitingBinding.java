/*
 * Exposes a loading layout's root FrameLayout as a ViewBinding. getRoot defers to a Robust patch
 * result when one is supported and otherwise returns the stored root.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutNetLoadingIotVirtualManInitingBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private FrameLayout rootLayout;

	public @NonNull FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public @NonNull View getRoot() {
        // With no arguments and number 41450, the proxy decides; if isSupported is false,
        // getRootLayout's field value is returned unchanged.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41450, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
