/*
 * Writes one debug line about a submission result. The line states success or failure, the
 * interaction type read from the submitter's controller, and whether the action was an answer or a
 * hang-up.
 */
package com.dradenor.yike.mvp.ssr.widget;

import com.dradenor.yike.mvp.ssr.config.SsrLog;

class SubmitResultLogger {
    final ActionSubmitter submitter;
    final boolean isOnAction;

    SubmitResultLogger(ActionSubmitter submitter, boolean isOnAction) {
        this.submitter = submitter;
        this.isOnAction = isOnAction;
    }

    void log(boolean success) {
        // Any exception from building or writing the line is swallowed, so it does not reach the
        // network callback.
        try {
            SsrLog.d(
                    "ListenerNotificationController",
                    "来电反馈【用户】- " + (success ? "成功" : "失败")
                            + " -> 功能类型： "
                            + (submitter.controller.type == ListenerNotificationController.InteractType.private_video_chat
                            ? "视频私聊" : "答疑")
                            + " ，"
                            + " 操作类型："
                            + (isOnAction ? "接听" : "挂断")
            );
        } catch (Exception ex) {
            // do not handle exception
        }
    }
}
