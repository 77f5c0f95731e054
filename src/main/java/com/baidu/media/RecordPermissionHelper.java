/*
 * Drives the microphone-permission flow before a read-along recording starts. startRecording logs
 * a click statistic and asks ActivityLauncher2 to check the record permission. On success it
 * starts recording through the presenter. On failure it asks IPermissionCheckService whether the
 * permission is permanently denied: if so it shows a non-cancelable dialog whose button opens the
 * permission settings, and otherwise it closes the question. Each step sends a live tag carrying
 * the presenter's index and startTime, which fall back to 0 when the presenter is null.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;
import com.dradenor.router.ServiceFactory;

/**
 * Acts as its own dialog button callback, so onClick receives the presses from the dialog built in
 * showPermissionDialog.
 */
public class RecordPermissionHelper implements MDialog.ButtonCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the presenter's host in the constructor. It supplies the activity, the lesson id
     * and the context for tags and for closing the question.
     */
    private PageContext lessonContext;
    private VoiceRepeatPresenter repeatInfo;
    /**
     * Built lazily and kept for reuse, so repeated denials show the same dialog instead of
     * creating new ones.
     */
    private MDialog dialog;

    public RecordPermissionHelper(@NonNull VoiceRepeatPresenter present2) {
        this.repeatInfo = present2;
        this.lessonContext = present2.getHost();
    }

    public void startRecording() {
        long startTime=0;
        int index=0;
        // When a patch handles the call, none of the logging or permission checks below run.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21479,new Class[0],Void.TYPE).isSupported) return;
        StatisticsBase.onNlogStatEvent("LIVE_COURSE_SPEAK_RECORD_CLICKED", new String[]{"lesson_id", "" + this.lessonContext.mLessonId});
        // The outcome of the permission check arrives through this callback. Success leads to
        // recording; failure either prompts the user or abandons the question.
        final ActivityLauncher2.PermissionCallback canSaveVoiceListener = new ActivityLauncher2.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21486, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long startTime=0;
                int index=0;
                if(RecordPermissionHelper.this.repeatInfo!=null){
                    index=RecordPermissionHelper.this.repeatInfo.index;
                    startTime=RecordPermissionHelper.this.repeatInfo.startTime;
                }
                // This tag is sent before startRecord2 is called, so the log shows the permission
                // result ahead of the recording start.
                LiveLessonRouter.sendLiveTag(RecordPermissionHelper.this.lessonContext, index, startTime, "检测到有录音权限，开始去显示倒计时");
                LiveLog.log("RecordPermissionHelper rep  检查有权限,开始跟读...startRecord()");
                RecordPermissionHelper.this.repeatInfo.startRecord2();
            }

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21487, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long startTime=0;
                int index=0;
                if(RecordPermissionHelper.this.repeatInfo!=null){
                    index=RecordPermissionHelper.this.repeatInfo.index;
                    startTime=RecordPermissionHelper.this.repeatInfo.startTime;
                }
                LiveLog.log("RecordPermissionHelper rep  系统检查权限失败, 进一步判断...");
                // When no permission-check service is registered, the method returns without
                // showing a dialog or closing the question.
                IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
                if (iPermissionCheckService == null) {
                    return;
                }
                boolean hasAlwaysDeniedPermission = iPermissionCheckService.hasAlwaysDeniedPermission(
                        "android.permission.RECORD_AUDIO");
                // A permanent denial can only be fixed in system settings, so it gets the dialog;
                // any other failure ends the question at once through onRecordDenied(false).
                if (hasAlwaysDeniedPermission) {
                    LiveLessonRouter.sendLiveTag(RecordPermissionHelper.this.lessonContext, index, startTime, "检测到未开启录音权限，弹框提示用户");
                    RecordPermissionHelper.this.showPermissionDialog();
                    return;
                }
                RecordPermissionHelper.this.onRecordDenied(false);
            }
        };

        // The check needs a live activity; without a context and activity the flow stops here and
        // only a flag is sent.
        if (this.lessonContext != null && this.lessonContext.mActivity != null) {
            ActivityLauncher2.checkRecordPermission(this.lessonContext.mActivity, canSaveVoiceListener);
            return;
        }


        // index and startTime stay 0 when repeatInfo is null, so the flag is still sent with
        // defaults.
        if(repeatInfo!=null){
            index=repeatInfo.index;
            startTime=repeatInfo.startTime;
        }
        LiveLessonRouter.sendLiveFlag(lessonContext,index,startTime,"跟读展示的时候出现错误（repeatInfo=null||mActivity=null）",true);
    }

    @Override
    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
        long startTime=0;
        int index=0;
        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 21481, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
            return;
        }
        if(repeatInfo!=null){
            index=repeatInfo.index;
            startTime=repeatInfo.startTime;
        }
        // NEUTRAL is the button labelled in showPermissionDialog; RIGHTICON ends the question as a
        // dialog refusal; every other button does nothing.
        switch (which) {
            case NEUTRAL:
                LiveLessonRouter.sendLiveTag(lessonContext,index,startTime, "用户点击“好哒”去设置页面开启录音权限");
                // Copied into finals so the anonymous settings callback can capture them.
                final int finalIndex = index;
                final long finalStartTime = startTime;
                LiveBaseActivity activity = this.lessonContext.mActivity;
                // With no activity the settings page cannot open, and the method returns without
                // tagging a result or closing anything.
                if (activity != null) {
                    ActivityLauncher2.openPermissionSettings(activity, new ActivityLauncher2.PermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21488, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LiveLessonRouter.sendLiveTag(lessonContext,finalIndex,finalStartTime, "成功开启了录音权限");

                            // Returning from settings with the permission granted does not start
                            // recording directly; it only marks the presenter as waiting for
                            // permission.
                            RecordPermissionHelper.this.repeatInfo.setWaitingForPermission(true);
                        }

                        @Override
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21489, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LiveLessonRouter.sendLiveTag(lessonContext,finalIndex,finalStartTime, "仍然没有开启录音权限");
                            RecordPermissionHelper.this.onRecordDenied(false);
                        }
                    });
                }
                return;
            case RIGHTICON:
                LiveLessonRouter.sendLiveTag(lessonContext,index,startTime, "用户点击了“拒绝”开启录音权限按钮");
                // true marks the denial as coming from the dialog, which is recorded only in the
                // final log line.
                onRecordDenied(true);
                return;
            default:
                return;
        }
    }

    /**
     * Ends the question after a refusal: it tags and toasts, stops the presenter's score helper,
     * then closes the question through QuestionCloser for this lesson.
     */
    private void onRecordDenied(boolean isFromDialog) {
        long startTime=0;
        int index=0;
        // The boolean is boxed as a Byte 1 or 0 to match its Boolean.TYPE slot.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromDialog?(byte) 1: 0)}, this, changeQuickRedirect, false, 21482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(repeatInfo!=null){
            index=repeatInfo.index;
            startTime=repeatInfo.startTime;
        }
        LiveLessonRouter.sendLiveTag(lessonContext, index, startTime, "没有开启录音权限，题目即将退出");
        ToastUtil.showShortToast("录音权限获取失败，题目即将退出！");
        // The score helper is stopped before the question closes.
        this.repeatInfo.stopScoreHelper();
        QuestionCloser.close(this.lessonContext);
        LiveLog.log("rep 录音权限，点击拒绝....来自弹窗：" + isFromDialog);
    }

    private void showPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog == null) {
            MDialog.Builder dialogBuilder = new MDialog.Builder(this.lessonContext.mActivity);
            dialogBuilder.title("无法跟读");
            dialogBuilder.content("麦克风/录音权限未开，打开后就可以跟读");
            dialogBuilder.neutralText("好哒");
            dialogBuilder.callback(this);
            // Not cancelable, so the dialog is dismissed only through its button, which always
            // reaches onClick.
            dialogBuilder.cancelable(false);
            this.dialog = dialogBuilder.build().getDialog();
            if (this.dialog.getWindow() != null) {
                this.dialog.getWindow().setType(1000);
            }
        }
        // Keeps a second show call from stacking on a dialog that is already visible.
        if (!isDialogShowing()) {
            this.dialog.show();
        }
    }

    private boolean isDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21483, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the dialog has not been built yet.
        return this.dialog != null && this.dialog.isShowing();
    }
}
