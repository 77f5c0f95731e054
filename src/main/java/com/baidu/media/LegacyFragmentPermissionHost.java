package com.baidu.media;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Routes launcher and permission calls through a platform (android.app) fragment, so results
 * arrive at that fragment.
 */
public class LegacyFragmentPermissionHost extends ActivityLauncher {
    private final Fragment fragment;

    public LegacyFragmentPermissionHost(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Returns null while the fragment is not attached. */
    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Whether the permission is granted; false while the fragment is not attached. */
    @Override
    public boolean canOpenScheme(String permission) {
        Context context = fragment.getActivity();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
