/*
 * A provider contract for requesting audio permission from any Context and camera permission from
 * an Activity. Each result is delivered to an IApplyPermissionCallback.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface LivePermissionUtilService extends AbsServiceProvider {
    void routerApplyAudioPermission(Context context, IApplyPermissionCallback iApplyPermissionCallback);

    void routerApplyCameraPermission(Activity activity, IApplyPermissionCallback iApplyPermissionCallback);
}
