/*
 * Handles a failed question submit. It logs the error, then dismisses the waiting dialog and shows
 * a short "network is poor, question not sent" toast, but only while the activity is still alive.
 */
package com.dradenor.yike.mvp.ssr.component;

import android.content.Context;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.ssr.config.SsrLog;

class SsrTeacherAvatarSubmitErrorListener extends Net.ErrorListener {

    final Context context;
    final WaitingDialog dialog;
    final SsrTeacherAvatarSubmit submitter;

    SsrTeacherAvatarSubmitErrorListener(SsrTeacherAvatarSubmit submitter, Context context, WaitingDialog dialog) {
        this.submitter = submitter;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(NetError error) {
        try {
            // Logging is wrapped in an empty catch, so a failure while building the message does
            // not stop the dialog from being closed.
            SsrLog.d(TAG, "上传答疑失败回调：" + (ActivityUtils2.isContextFinished(context))
                    + " , status: " + error.getMessage());
        } catch (Exception e) {
        }

        // When the activity has finished, nothing is done and the dialog is not touched.
        if (ActivityUtils2.isContextFinished(context)) {
        } else {
            dialog.dismiss();
            ToastUtils.showShortToast("网不好，问题没传上");
        }

    }

    private static final String TAG = "tac";

}
