/*
 * Wraps runtime permission requests for a FragmentActivity behind a listener. The constructor
 * finds or adds the tagged PermissFragment. setListener stores the callback, and
 * requestPermissions hands it to the fragment and has the fragment make the request. Results
 * therefore come back through the fragment's onRequestPermissionsResult.
 */
package com.baidu.homework.common.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class RxPermissHelper {

    /**
     * Weak so the helper does not keep the activity alive; it is read only from the constructor,
     * while the caller still holds the activity.
     */
    private final WeakReference<FragmentActivity> activity;
    private PermissFragment mPermissFragment;
    private PermissListener permissListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    public RxPermissHelper(FragmentActivity activity) {
        if (activity == null) {
            throw new RuntimeException("Activity不可为空");
        }
        this.activity = new WeakReference<FragmentActivity>(activity);
        mPermissFragment = getPermissFragment();
    }

    private PermissFragment getPermissFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6009, new Class[0], PermissFragment.class);
        if (result.isSupported) {
            return (PermissFragment) result.result;
        }
        FragmentManager fragmentManager = activity.get().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(PermissFragment.TAG);
        if (fragment == null) {
            fragment = new PermissFragment();
            // executePendingTransactions attaches the new fragment at once, so it can request
            // permissions straight away.
            fragmentManager.beginTransaction().add(fragment, PermissFragment.TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return (PermissFragment) fragment;
    }

    public void requestPermissions(@NonNull String... permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 6008, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPermissFragment != null) {
            // Because the fragment is shared per activity, each request rebinds it to this
            // helper's listener; setListener has to be called first.
            mPermissFragment.setListener(permissListener);
        }
        if (!isMarshmallow()) {
            permissListener.onGrantSuccess();
            return;
        }
        mPermissFragment.requestPermissions(permissions, PermissFragment.REQUEST);

    }

    /**
     * Returns this so setListener and requestPermissions can be chained.
     */
    public RxPermissHelper setListener(PermissListener permissListener) {
        this.permissListener = permissListener;
        return this;
    }


    private boolean isMarshmallow() {
        return true;
    }

    /**
     * The methods are empty defaults, so a subclass overrides only the outcomes it needs.
     */
    public abstract static class PermissListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        void onGrantSuccess() {
        }

        void onGrantFailed(@NonNull String[] grantedFiled) {
        }
    }
}
