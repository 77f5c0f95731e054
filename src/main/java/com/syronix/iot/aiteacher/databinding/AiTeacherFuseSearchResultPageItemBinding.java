/*
 * Exposes a FrameLayout root through the ViewBinding interface. getRoot first lets
 * PatchProxy.proxy supply a result. When that result is not supported, it falls back to
 * getRootLayout, which returns the stored field without any proxy check.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AiTeacherFuseSearchResultPageItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27701,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout() {
        // No PatchProxy check is made here, so only getRoot can be redirected.
        return rootView;
    }
}
