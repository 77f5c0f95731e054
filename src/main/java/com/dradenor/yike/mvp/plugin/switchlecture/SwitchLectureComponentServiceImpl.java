/*
 * Shows a dialog that asks the user to leave and re-enter the classroom to start or stop using the
 * spare courseware, as isByBp chooses. switchLecture is the entry point. It builds a fresh dialog
 * on each call, dismisses any earlier one still showing, and keeps the new one in lectureBpDialog
 * so onDestroy can dismiss it. When the cancel callback fires, a per-lesson, user-scoped key is
 * set to 1 or 0, a stat event is logged with the switch type, and the activity is finished.
 */
package com.dradenor.yike.mvp.plugin.switchlecture;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.DialogActions;
import com.baidu.media.KeyValueStore;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * @Desc :切换讲义组件
 */
@ComponentLabel(name = "切换灾备课件")
public class SwitchLectureComponentServiceImpl extends AbsComponentService implements ISwitchLectureComponentService {
    /**
     * Holds only the most recently built dialog, which each switch request replaces.
     */
    private MvpExitDialogHelper lectureBpDialog;
    private long courseId;
    private long lessonId;

    public SwitchLectureComponentServiceImpl(ComponentHost componentHost, long courseId, long lessonId) {
        super(componentHost);
        this.init(courseId, lessonId);
    }

    private void init(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    private void showLectureBpDialog(final boolean isByBp, final int switchType) {
        // The host context is cast to Activity, so it must be one: the dialog is built on it and
        // the cancel path finishes it.
        Activity activity = (Activity) getControllerProvider().getContext();
        String contentText;
        if (isByBp) {
            contentText = "使用备用课件听课，需要小朋友退出教室后重新进入哦!";
        } else {
            contentText = "停止使用备用课件，请小朋友退退出教室重新进入哦～";
        }
        // 需要先关闭前一个
        if (activity == null || activity.isFinishing()) return;
        // The old dialog is dismissed before its reference is overwritten, since it could not be
        // reached afterwards.
        if (lectureBpDialog != null && lectureBpDialog.isShowing()) {
            lectureBpDialog.dismiss();
        }
        lectureBpDialog = new MvpExitDialogHelper();
        lectureBpDialog.init(activity);
        lectureBpDialog.updateAttrs(contentText, null, "确定", "取消");
        lectureBpDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                LivingRoomLogger.debug("ISwitchLectureComponentService", "确认退出教室切换课件");
                // The key depends only on lessonId, so each lesson keeps its own value: 1 when
                // isByBp is true, 0 when it is false.
                String spKey = MvpHelpCenterDialogHelper.getSpKey(lessonId);
                if (isByBp) {
                    KeyValueStore.putIntForUser(spKey, 1);
                } else {
                    KeyValueStore.putIntForUser(spKey, 0);
                }
                // whether_playback is always logged as 0, and switch_type carries the caller's
                // value as text, for example 2 becomes "2".
                StatEventGroup.logEvent(MvpStat.YK_N294_97_1, "whether_playback", String.valueOf(0), "switch_type", switchType + "");
                // Avoids finishing an activity that was finished between showing the dialog and
                // the click.
                if (!ActivityUtils2.isActivityFinished(activity)) {
                    activity.finish();
                }
            }

            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }
        });
        lectureBpDialog.show();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The dialog is dismissed with the component so it does not outlive its activity.
        if (lectureBpDialog != null) {
            lectureBpDialog.dismiss();
        }

    }

    @Override
    public void switchLecture(boolean isByBp, int switchType) {
        // Only shows the dialog; nothing is stored or finished until the user responds.
        showLectureBpDialog(isByBp, switchType);
    }
}
