package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.syronix.airclass.live.plugin.livetest.live.VideoLiveTestPresenter;

import org.json.JSONObject;

/**
 * The in-class test of a live lesson (not the math product): the test item comes from the exam
 * info or message with the class-test page address, the entry sits at the lower left of the room's
 * container, and starting the test opens its page (the result page once there is one).
 */
public class LiveTestLivePresenter extends VideoLiveTestPresenter {

    public LiveTestLivePresenter(@NonNull LiveTestPresenter liveTestInfo, @NonNull PopupContainer container) {
        super(liveTestInfo, container);
    }

    @Override
    public LeftTestEntrance createLeftEntrance() {
        return new LiveTestEntryView(this, model.getParentView());
    }

    @Override
    public void startTestPage() {
        onStart();
    }

    @Override
    public void updateExamInfo(Lessonstatus.ExamInfo info) {
        host.applyExamInfo(info);
    }

    @Override
    public void parseExamInfo(JSONObject json) {
        host.parseExamJson(json);
    }

    /** The test item stays until the next exam info or message replaces it. */
    @Override
    public void resetTestState() {
        testActive = false;
    }

    /** The test ended before the student submitted: its entry is closed and the test finished. */
    @Override
    public void onTestEnded() {
        closeLeftEntrance();
        finishTest();
    }
}
