/*
 * PermissionHelper bound to an Activity host; requestPermissions forwards to
 * ActivityCompat.requestPermissions with the activity from getActivity(), the permission array and
 * the request code, in that order.
 */
package com.baidu.media;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionRequester extends PermissionHelper<Activity> {

    public ActivityPermissionRequester(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(getActivity(), perms, requestCode);
    }

}
