package com.dradenor.fusesearch.export;

import android.content.Context;

import com.dradenor.fusesearch.base.GRPType;

/**
 * Permission texts and the remembered "always denied" state, supplied by the host app to the
 * photo search module.
 */
public interface IPermission {
    /** Explanation shown before asking for the camera permission. */
    String getCameraPermissionTip(Context context);

    /** Explanation shown before asking for the storage permission. */
    String getStoragePermissionTip(Context context);

    boolean isAlwaysDenyPermission(Context context, GRPType grpType);

    void setAlwaysDenyPermissionStatus(Context context, GRPType grpType, boolean alwaysDeny);
}
