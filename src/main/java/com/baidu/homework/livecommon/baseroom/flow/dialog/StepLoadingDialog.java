/*
 * Shows and closes one app-wide waiting dialog for the flow steps, reached through get(). show()
 * creates a dialog only when none is showing, and dismiss() closes it and drops the reference, so
 * a later show() builds a new one.
 */
package com.baidu.homework.livecommon.baseroom.flow.dialog;

import android.app.Activity;

import com.baidu.media.FlowLogger;
import com.syronix.dialogs.WaitingDialog;

public class StepLoadingDialog {

    public static StepLoadingDialog get() {
        return DialogHolder.dialog;
    }

    private WaitingDialog mWaitingDialog;

    public void dismiss() {
        if (mWaitingDialog != null) {
            FlowLogger.debug("关闭loading弹窗");
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // For a finishing activity, any existing dialog is closed instead of a new one being
        // created.
        if (activity.isFinishing()) {
            dismiss();
            return;
        }
        if (!(mWaitingDialog != null && mWaitingDialog.isShowing())) {
            FlowLogger.debug("显示loading弹窗");
            mWaitingDialog = WaitingDialog.createDialog(activity, "数据获取中……", false);
        }
    }

    public static class DialogHolder {
        public static StepLoadingDialog dialog = new StepLoadingDialog();

        private DialogHolder() {
        }
    }
}
