/*
 * Routed service that decides whether this device can play a course's MVP content before entering,
 * and reports the answer through DeviceCheckCallback. requestMvpDeviceCheck seeds DeviceChecker
 * with the ids, gets a performance level from MvpDevPerCheckHelper, and tags statistics with the
 * course and lesson ids. Level 3 and an unsupported RAM result for the math stage each end in a
 * dialog. Every other case goes to run, which applies the level only when the courseware's static
 * type is 2; other types pass at once.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglBeforeJumpCheck;

@Route(path = RouterAddress.MVP_DIALOG)
public class RequestMvpToastDialogServiceImpl implements IRequestMvpToastDialogService {
    /**
     * Log tag shared by both methods.
     */
    public static final String TAG = "MvpLiveEntryHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void requestMvpDeviceCheck(Activity activity, long j, long j2, IRequestMvpToastDialogService.DeviceCheckCallback deviceCheckCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), deviceCheckCallback}, this, changeQuickRedirect, false, 77523, new Class[]{Activity.class, Long.TYPE, Long.TYPE, IRequestMvpToastDialogService.DeviceCheckCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // DeviceChecker takes the lesson id (j2) first and the course id (j) second; the stat
        // lines below show j as courseID and j2 as lessonID.
        DeviceChecker.init(j2, j);
        int isPlayMvp = MvpDevPerCheckHelper.isPlayMvp(activity);
        StatLogger.putParam(StatLogger.DEFAULT_GROUP, "courseID", j + "");
        StatLogger.putParam(StatLogger.DEFAULT_GROUP, "lessonID", j2 + "");
        // Level 3 shows the low-performance dialog at once, whatever the courseware type, and
        // skips the RAM check; the callback is driven by listeners built with false flags.
        if (isPlayMvp == 3) {
            StatLogger.onEvent(MvpStat.YK_N293_4_1, "test_result", "1");
            StatLogger.onEvent(MvpStat.YK_N293_5_1);
            MvpDevPerDialogHelper.showLowPer(activity, DefaultListenerUtil.getBtnListener(deviceCheckCallback, false, false), DefaultListenerUtil.getDismissListener(deviceCheckCallback, false));
            return;
        }
        // The RAM check runs only when the level is not 3, and a failing device never reaches run.
        if (DeviceChecker.isNotSupportDeviceForMathStage(activity)) {
            L.e("MvpLiveEntryHelper", "不支持ram检测");
            String toast = DeviceChecker.getToast(activity);
            // The extra event with both ids and the toast text is sent only for mixed rooms; the
            // dialog is shown either way.
            if (RoomData.isMixRoom(j, j2)) {
                StatLogger.onEvent(MvpStat.YK_N294_177_3, "lessonId", j2 + "", "courseId", j + "", "message", toast);
            }
            MvpDevPerDialogHelper.showLowPerForMathRam(activity, toast, new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissing the RAM dialog reports true to the callback; a null callback is
                    // skipped.
                    if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 77525, new Class[]{DialogInterface.class}, Void.TYPE).isSupported && deviceCheckCallback != null) {
                        deviceCheckCallback.onResult(true);
                    }
                }
            });
            return;
        }
        run(activity, j, j2, deviceCheckCallback, isPlayMvp);
    }

    public void run(Activity activity, long j, long j2, IRequestMvpToastDialogService.DeviceCheckCallback deviceCheckCallback, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(j), new Long(j2), deviceCheckCallback, new Integer(i)}, this, changeQuickRedirect, false, 77524, new Class[]{Activity.class, Long.TYPE, Long.TYPE, IRequestMvpToastDialogService.DeviceCheckCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getStaticType receives (j2, j), while getCurrentFileId receives (j, j2).
        int staticType = DownPathConfig.getStaticType(j2, j, RoomDownInfoConverter.getCurrentFileId(j, j2));
        L.e(TAG, "coursewareType = " + staticType + ", resultListener = " + deviceCheckCallback);
        // Any static type other than 2 passes the check at once with onResult(true); with a null
        // callback the method just returns.
        if (staticType != 2) {
            if (deviceCheckCallback != null) {
                deviceCheckCallback.onResult(true);
                return;
            }
            return;
        }
        // For type-2 courseware, level 0 gives the callback to the WebGL check, and level 1 logs
        // test_result "0" and reports true. Level 2 shows the update dialog with true flags, and
        // any other level leaves the callback uncalled. For example, level 1 with static type 2
        // logs "0" and calls onResult(true).
        if (i == 0) {
            new WebglBeforeJumpCheck(activity, deviceCheckCallback).check();
        } else if (i != 1) {
            if (i == 2) {
                StatLogger.onEvent(MvpStat.YK_N293_4_1, "test_result", "2");
                MvpDevPerDialogHelper.showLowPerUpdate(activity, DefaultListenerUtil.getBtnListener(deviceCheckCallback, true, true), DefaultListenerUtil.getDismissListener(deviceCheckCallback, true));
            }
        } else {
            StatLogger.onEvent(MvpStat.YK_N293_4_1, "test_result", "0");
            if (deviceCheckCallback != null) {
                deviceCheckCallback.onResult(true);
            }
        }
    }

    @Override
    public void init(Context context) {
    }
}
