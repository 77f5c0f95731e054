/*
 * Runs the device check through the located request service and hands its continue answer to the
 * caller on the main thread.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.dradenor.base.Callback;

public class DeviceCheckImpl {


    public static void runCheckDeviceStep(Activity activity, long courseId, long lessonId, Callback<Boolean> callback) {
        ServiceLocator2.getInstance().getService(IRequestMvpToastDialogService.class)
                .requestMvpDeviceCheck(activity, courseId,
                lessonId, isContinue -> {
                    // 延迟后在主线程回调检测结果
                    TaskUtils.postOnMain(new DeviceCheckWorker(callback, isContinue), 500);
                });
    }

}
