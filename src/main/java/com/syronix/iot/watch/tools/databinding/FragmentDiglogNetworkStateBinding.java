/*
 * View binding whose root is a NetStateView, exposed both as that type through getNetStateView and
 * as a plain View through getRoot.
 */
package com.syronix.iot.watch.tools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.watch.tools.widget.NetStateView;

public final class FragmentDiglogNetworkStateBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private NetStateView netStateView;

    @NonNull
    public NetStateView getNetStateView() {
        return netStateView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A supported proxy result replaces the stored view as the root; otherwise the
        // NetStateView itself is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39600, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return netStateView;
    }
}
