/*
 * Exposes a dialog layout's root ConstraintLayout through the ViewBinding contract. Its getRoot
 * first asks the Robust PatchProxy whether an installed patch should supply the result.
 */
package com.syronix.iot.zpvirtualman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DialogLayoutVirtualmanNativeBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

	@NonNull
	private ConstraintLayout rootLayout;

	public @NonNull ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    public @NonNull View getRoot() {
        // PatchProxy.proxy gets no arguments and this method's own number, 41442. Only when it
        // reports isSupported as false does the body return the stored root layout; otherwise the
        // patch's result is cast to View and returned.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41442, new Class[0], View.class);
        if (!patchProxyResult.isSupported) {
            return getRootLayout();
        }
        return (View) patchProxyResult.result;
    }
}
