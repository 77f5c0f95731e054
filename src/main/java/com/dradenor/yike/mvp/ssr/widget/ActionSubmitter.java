/*
 * Reports the user's answer or hang-up on an incoming interaction to the server. It takes the
 * course, lesson and interaction ids and the type from the owning controller. Each response or
 * error is logged through SubmitResultLogger.
 */
package com.dradenor.yike.mvp.ssr.widget;

import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.NetRequestSender;
import com.dradenor.yike.mvp.ssr.model.SsrCallActionSubmit;

class ActionSubmitter {
    final ListenerNotificationController controller;

    ActionSubmitter(ListenerNotificationController controller) {
        this.controller = controller;
    }

    final void submitStatus(Context context, boolean isOnAction) {
        // The action code is 70 for answer_question and 69 for any other type. The status is 1 for
        // answering and 2 for hanging up.
        NetRequestSender.updateEntry(
                context.getApplicationContext(),
                SsrCallActionSubmit.Input.buildInput(
                        controller.courseId,
                        controller.lessonId,
                        controller.interactId,
                        controller.type == ListenerNotificationController.InteractType.answer_question ? 70 : 69,
                        isOnAction ? 1 : 2
                ),
                new Net.SuccessListener<SsrCallActionSubmit>() {
                    @Override
                    public void onResponse(SsrCallActionSubmit response) {
                        new SubmitResultLogger(ActionSubmitter.this, isOnAction).log(true);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Only a failed answer is rolled back to mode 0, and only while the
                        // context is not finished. A failed hang-up leaves the widget as it is.
                        if (!ActivityUtils2.isContextFinished(context) && isOnAction) {
                            // 仅针对接听类失败回退状态
                            controller.switch2Mode_2(0);
                        }
                        new SubmitResultLogger(ActionSubmitter.this, isOnAction).log(false);
                    }
                }
        );
    }
}
