/*
 * Supplies a SurfaceView for a context. It returns a fresh instance on every call, unless
 * PatchProxy reports the call as supported, in which case the patch's object is returned instead.
 */
package com.dradenor.yike.mvp.util;

import android.content.Context;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SurfaceViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SurfaceView getSurfaceView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 78287, new Class[]{Context.class}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        }
        return new SurfaceView(context);
    }
}
