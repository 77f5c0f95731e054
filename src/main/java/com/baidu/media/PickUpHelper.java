package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.h5questionpickup.QuestionPickUpPlugin;

/**
 * What the answer pick-up overlay reports while a question is picked up: the student's answer,
 * the submitted pick-up content with its lesson, course and source ids, and the status the H5 page
 * sends. The tree holds no request or page call for these reports, so each one is written to the
 * pick-up log; after release nothing more is reported.
 */
public class PickUpHelper {
    private LiveBaseActivity activity;

    public PickUpHelper(LiveBaseActivity activity) {
        this.activity = activity;
    }

    public void answer(String answer, int type) {
        if (activity == null) {
            return;
        }
        PickUpLogger.pickUp("answer type [" + type + "] answer [" + answer + "]");
    }

    public void submit(int type, long id, String content, long lessonId, long courseId, long sourceId) {
        if (activity == null) {
            return;
        }
        PickUpLogger.pickUp("submit type [" + type + "] id [" + id + "] lessonId [" + lessonId + "] courseId ["
                + courseId + "] sourceId [" + sourceId + "] content [" + content + "]");
    }

    public void sendStatus(QuestionPickUpPlugin plugin, String status, int type, String extra) {
        if (activity == null || plugin == null) {
            return;
        }
        PickUpLogger.pickUp("status type [" + type + "] status [" + status + "] extra [" + extra + "]");
    }

    public void release() {
        activity = null;
    }
}
