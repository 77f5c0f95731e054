/*
 * Service contract for a device check keyed by lesson and class id, whose outcome is reported
 * through a boolean callback.
 */
package com.baidu.homework.service;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IRequestMvpToastDialogService extends AbsServiceProvider {
    interface DeviceCheckCallback {
        void onResult(boolean success);
    }

    void requestMvpDeviceCheck(Activity context, long lessonId, long classId, DeviceCheckCallback callback);
}
