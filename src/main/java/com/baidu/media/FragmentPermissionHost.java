package com.baidu.media;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Routes launcher and permission calls through a fragment, so results arrive at that fragment.
 */
public class FragmentPermissionHost extends ActivityLauncher{
    private Fragment fragment;

    public FragmentPermissionHost(Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached.
        return fragment.getContext();
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
