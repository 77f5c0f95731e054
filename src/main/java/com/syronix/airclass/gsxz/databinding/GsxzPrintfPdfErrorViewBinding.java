/*
 * ViewBinding whose only view is a root LinearLayout; getRoot passes the patch check, then returns
 * the same field that getRootLayout returns.
 */
package com.syronix.airclass.gsxz.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GsxzPrintfPdfErrorViewBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private LinearLayout rootLayout;

    /**
     * @return The root view of this binding.
     */
    @NonNull
    @Override
    public View getRoot() {
        // If a loaded patch handles getRoot, its view is returned and the field is not read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18244, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return getRootLayout();
    }

    /**
     * Typed accessor for the root; getRoot returns the same object as a View.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
