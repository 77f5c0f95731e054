/*
 * Submits one photo question. It shows a waiting dialog, wraps the uploaded picture id and size in
 * a one-item list serialized with Gson, and sends that with the component's course and lesson ids.
 * The success and error listeners get the dialog and close it when the activity is still alive.
 */
package com.dradenor.yike.mvp.ssr.component;

import android.app.Activity;
import android.content.Context;

import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrSubmitAnswerResp;

import java.util.ArrayList;

class SsrTeacherAvatarSubmit {

    final SsrTeacherAvatarComponent component;

    SsrTeacherAvatarSubmit(SsrTeacherAvatarComponent component) {
        this.component = component;
    }

    /**
     * 提交答疑，结果回调中更新状态
     */
    void submit(final Context context,
                         String content, int w, int h) {
        // The context must be an Activity. The dialog is created before the request, and only the
        // listeners dismiss it.
        final WaitingDialog dialog = WaitingDialog.createDialog(((Activity) context),
                "正在提交...", false);

        // 提交答疑
        ArrayList<SsrSubmitAnswerResp.Answer> answers = new ArrayList<>(1);
        // The picture id goes in as the answer content, together with its width and height.
        SsrSubmitAnswerResp.Answer answer = new SsrSubmitAnswerResp.Answer();
        answer.content = content;
        answer.width = w;
        answer.height = h;
        answers.add(answer);

        NetRequestSender.sendRequest(context.getApplicationContext(),
                SsrSubmitAnswerResp.Input.buildInput(component.courseId,
                        component.lessonId,
                        71,
                        GsonHolder.getGson().toJson(answers)),
                new SsrTeacherAvatarSubmitSuccessListener(this, context, dialog),
                new SsrTeacherAvatarSubmitErrorListener(this, context, dialog));
    }
}
