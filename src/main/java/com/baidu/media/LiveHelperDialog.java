package com.baidu.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * The live room's help dialog (the control bar's help button): the student picks what is wrong (the question page is
 * stuck, the video stutters, an interaction did not come back) and the host's callback acts on it.
 */
public class LiveHelperDialog {
    /** What the host does for each help entry. */
    public interface HelpCallback {
        void closeH5Question();

        void changeCDNLine(boolean isChangeClarity);

        void interactRecover();
    }

    private static final String[] ENTRIES = {"题目卡住了", "视频卡顿，切换线路", "互动没有恢复"};

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private HelpCallback callback;
    private long courseId;
    private long lessonId;
    private Dialog dialog;
    private ButtonStyle config;

    public void init(Activity activity, HelpCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    /** The lesson the help is asked for. */
    public void setCourseInfo(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /** Shows the dialog while the activity is alive; true when it shows. */
    public boolean canShowHelp() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("遇到问题")
                    .setItems(ENTRIES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            onEntryClick(which);
                        }
                    })
                    .create();
            setConfig(config);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return true;
    }

    /** Applies the lesson kind's style: the dialog's background. */
    public void setConfig(ButtonStyle config) {
        this.config = config;
        if (config != null && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(config.getHelpDialogBgRes());
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        dialog = null;
        callback = null;
    }

    private void onEntryClick(int which) {
        if (callback == null) {
            return;
        }
        switch (which) {
            case 0:
                callback.closeH5Question();
                break;
            case 1:
                callback.changeCDNLine(false);
                break;
            case 2:
                callback.interactRecover();
                break;
            default:
                break;
        }
    }
}
