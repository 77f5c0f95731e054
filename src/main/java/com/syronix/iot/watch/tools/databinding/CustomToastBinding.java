/*
 * View binding whose root is a single ConstraintLayout; getRoot hands back the same object as
 * getRootLayout unless PatchProxy.proxy supplies a result first.
 */
package com.syronix.iot.watch.tools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CustomToastBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private ConstraintLayout rootLayout;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result isSupported, its value is returned and the stored layout is not
        // consulted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39596, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return rootLayout;
    }
}
