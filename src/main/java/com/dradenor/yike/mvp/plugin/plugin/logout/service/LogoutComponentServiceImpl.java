/*
 * Handles the voluntary leave-classroom path. showLogoutView opens a confirmation dialog through
 * MvpExitDialogHelper and sends a statistics event. The dialog's cancel callback logs, sends a
 * second event and calls exit(). exit() returns lessonId and courseId to the caller as an activity
 * result, flags the activity's intent as a normal exit and finishes the activity. The ids are set
 * in the constructor and read only in exit().
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.DialogActions;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.StatEventGroup;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

@ComponentLabel(name = "登出")
public class LogoutComponentServiceImpl extends AbsComponentService implements ILogoutComponentService {

    /**
     * Log tag for the dialog callback.
     */
    private static final String TAG = "service-logout";
    /**
     * HostRuleClearTiming 组件相关日志 TAG
     */
    private static final String HOST_RULE_CLEAR_LOG_TAG = "HostRuleClearTiming";

    public static ChangeQuickRedirect changeQuickRedirect;

    private long courseId;
    private long lessonId;

    public LogoutComponentServiceImpl(ComponentHost componentHost, long courseId, long lessonId) {
        super(componentHost);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void showLogoutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog();
    }

    private void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) controllerProvider.getContext();
        // Nothing is set on, or finished for, an activity that is already finished.
        if (ActivityUtils2.isActivityFinished(activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id", lessonId);
        intent.putExtra("live_class_course_id", courseId);

        // The caller receives this result code and the two live_class_* extras only if it started
        // this activity for a result.
        activity.setResult(8713, intent);

        // 标记正常退出状态
        Intent activityIntent = activity.getIntent();
        // The flag is written into the activity's own intent, so later getIntent() reads in this
        // activity see it. A null intent skips both the flag and the log.
        if (activityIntent != null) {
            activityIntent.putExtra("live_class_normal_exit", true);
            LivingRoomLogger.debug(HOST_RULE_CLEAR_LOG_TAG, "[STATE] 标记正常退出: activity=" + activity.getClass().getSimpleName()
                    + ", courseId=" + courseId + ", lessonId=" + lessonId);
        }

        // finish() comes last so that the result and the flag are already set when the activity
        // closes.
        activity.finish();
    }

    //显示退出弹窗
    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) controllerProvider.getContext();
        // No dialog is shown on a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LiveRoomDialog dialogHelper = new MvpExitDialogHelper();
        dialogHelper.init(activity);
        dialogHelper.updateAttrs("确认要离开教室吗？", null, "离开", "留下");
        OnDialogBtnClickListener listener = new OnDialogBtnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74284, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The cancel callback is the path that leaves the room: it logs, sends the exit
                // event and runs exit(). onConfirmClick does nothing.
                LivingRoomLogger.debug(TAG, "确认退出教室");
                StatEventGroup.send(MvpStat.YK_N294_1_2, "whether_playback", String.valueOf(0));
                exit();
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.handleClose(this);
            }
        };

        dialogHelper.setListener(listener);
        dialogHelper.show();

        // The show event is sent after the dialog is shown. Both events carry whether_playback set
        // to 0.
        StatEventGroup.send(MvpStat.YK_N294_1_1, "whether_playback", String.valueOf(0));

    }
}
