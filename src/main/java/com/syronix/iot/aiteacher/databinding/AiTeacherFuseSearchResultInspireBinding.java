/*
 * Exposes a ConstraintLayout root through the ViewBinding interface. getRoot first lets
 * PatchProxy.proxy supply a result. When that result is not supported, it falls back to
 * getRootLayout, which returns the stored field directly with no proxy check.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AiTeacherFuseSearchResultInspireBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27697,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // No PatchProxy check is made here, so only getRoot can be redirected.
        return rootView;
    }
}
