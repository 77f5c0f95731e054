/*
 * Declares the finish-class component: finishClass shows the end dialog, isShowing reports it, and
 * OnFinishListener receives review, exit, success and error callbacks.
 */
package com.dradenor.course_ai.service.finish;

import com.baidu.media.IComponentService;
import com.baidu.media.TaggedLogger;

public interface IFinishClassService extends IComponentService {
    TaggedLogger log = new TaggedLogger("finishLessonDia", true);

    interface OnFinishListener {
        // 再学一遍
        void reviewLesson();

        // 退出直播间
        void exitClick();

        // 弹窗打开成功
        void onShowSuccess();

        void onShowError();

    }

    // 下课
    void finishClass();

    boolean isShowing();
}
