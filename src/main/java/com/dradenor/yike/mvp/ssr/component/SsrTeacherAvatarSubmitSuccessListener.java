/*
 * Handles the server's answer to a question submit once the activity is still alive. It closes the
 * dialog, then checks the status. A status of 1 counts as success: the queue number and submit
 * flag are copied into the component's room data, and the rank LiveData is signalled so the
 * component fetches the queue rank. Any other status, including a null response, shows the failure
 * toast. Both outcomes send a statistics event with the question id.
 */
package com.dradenor.yike.mvp.ssr.component;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrSubmitAnswerResp;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.model.SsrViewModel;
import com.dradenor.yike.mvp.ssr.utils.SsrEvent;

class SsrTeacherAvatarSubmitSuccessListener extends Net.SuccessListener<SsrSubmitAnswerResp> {

    final Context context;
    final WaitingDialog dialog;
    final SsrTeacherAvatarSubmit submitter;

    SsrTeacherAvatarSubmitSuccessListener(SsrTeacherAvatarSubmit submitter, Context context, WaitingDialog dialog) {
        this.submitter = submitter;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(SsrSubmitAnswerResp response) {
        SsrLog.d(TAG, "上传答疑成功回调：" + (ActivityUtils2.isContextFinished(context))
                + " , status: " + (response == null ? 0 : response.status));
        // When the activity has finished, the response is ignored and the dialog is left alone.
        if (ActivityUtils2.isContextFinished(context)) {
        } else {
            dialog.dismiss();
            // A null response is treated as status 0, so it takes the failure branch.
            if (1 == (response == null ? 0 : response.status)) {

                ToastUtils.showShortToast("问题已提交成功");

                RoomInitInfo data = submitter.component.tryGetInitRoomData();
                // 更新数据
                if (data != null) { // 有数据时更新排队人数
                    // Stores the server's queue count and submit flag, so the component's next
                    // status refresh uses them.
                    data.studentInfo.stuExtData.answerQueueNum = response.answerQueueNum;
                    data.studentInfo.stuExtData.hasSubmitQuestion = response.hasSubmitQuestion;
                }
                SsrLog.d(TAG, "问题提交成功，触发拉取排队人数");

                // A null value is enough to fire the component's observer, which refreshes the
                // status and fetches the rank; LiveData requires setValue on the main thread.
                SsrViewModel.get(((FragmentActivity) context)).answerRankOrderChangedLiveData.setValue(null);

                // <editor-fold desc="// 统计">
                SsrEvent.onEvent(SsrEvent.YK_N425_5_1, "questionID", "" + response.questionID);
                // </editor-fold>

            } else {

                // Status 3 is only logged as a repeated submit; the student still sees the same
                // failure toast.
                if (3 == (response == null ? 0 : response.status)) {
                    SsrLog.d(TAG, "答疑重复提交");
                }

                ToastUtils.showShortToast("网不好，问题没传上");

                // <editor-fold desc="// 统计">
                SsrEvent.onEvent(SsrEvent.YK_N425_6_1, "questionID", "" + (response == null ? "null" : response.questionID));
                // </editor-fold>

            }
        }


    }

    private static final String TAG = "tac";

}
