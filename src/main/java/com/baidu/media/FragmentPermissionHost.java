/*
 * Adapts a Fragment to the ActivityLauncher contract. Context lookup, launching activities for
 * results, permission checks and rationale queries are all forwarded to the wrapped fragment.
 */
package com.baidu.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class FragmentPermissionHost extends ActivityLauncher{
    private Fragment fragment;

    public FragmentPermissionHost(Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Fragment.getContext returns null while the fragment is detached, so callers must handle
        // null.
        return fragment.getContext();
    }

    @Override
    public void launchForResult(Intent intent, int requestCode) {
        // The result arrives in the fragment's onActivityResult with the same requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Whether the permission is granted; false while the fragment is not attached. */
    @Override
    public boolean canOpenScheme(String permission) {
        Context context = fragment.getContext();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowRationale(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
