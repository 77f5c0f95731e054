/*
 * Adapts a support-library Fragment to the Source abstraction, so permission code can get a
 * Context, start activities and check for a rationale through the fragment. Each override first
 * calls PatchProxy.proxy with its own arguments. When the returned result reports isSupported,
 * that result (or an early return) replaces the fragment call. Otherwise the call goes to the held
 * fragment.
 */
package com.dradenor.livepermission.source;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XFragmentSource extends Source {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never reassigned. The wrapper adds no logic of its own, so
     * results and exceptions are the fragment's own.
     */
    private Fragment mFragment;

    public XFragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53714, new Class[0], Context.class);
        // Fragment.getContext() returns null while the fragment is not attached, so callers get
        // null in that case unless a patch supplies a value.
        return proxy.isSupported ? (Context) proxy.result : this.mFragment.getContext();
    }

    @Override
    public void startActivity(Intent startIntent) {
        if (PatchProxy.proxy(new Object[]{startIntent}, this, changeQuickRedirect, false, 53715, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFragment.startActivity(startIntent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 53716, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 53717, new Class[]{String.class}, Boolean.TYPE);
        // A patched result arrives boxed and is unboxed here. Otherwise the answer is the
        // fragment's own shouldShowRequestPermissionRationale for that permission.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mFragment.shouldShowRequestPermissionRationale(permission);
    }
}
