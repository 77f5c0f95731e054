/*
 * Stream-push strategy for collective speaking. It covers a recording lifecycle whose stop carries
 * the triggering signal, mic control and status, re-pushing, fast-mode query and update, and
 * teardown. Its nested callback lets the strategy drive per-student UI.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking;

import com.baidu.media.BaseComponentService;
import com.baidu.media.SignalModel;

/**
 * 推流策略
 */

public interface IStreamStrategy extends BaseComponentService {
    void startRecord();

    void stopRecord(SignalModel task);

    void submit();

    void rePushStream();

    void openMic();

    void closeMic();

    boolean isFastModel();

    void updateMicStatus(int micStatus);

    void onDestroy();

    void updateFastMode(boolean isFastMode);

    boolean isCollectiveSpeaking();

    /**
     * Loading and border UI calls are keyed by student name, and state restore reports whether it
     * comes from resume.
     */
    interface IStreamCallback {
        void showLoadingUi(String studentName);

        void hideLoadingUi(String studentName);

        void showCollectiveSpeakBorderUi(String studentName);

        void hideCollectiveSpeakBorderUi(String studentName);

        void backToForeground();


        void onRestoreStudentState(boolean isFromResume);
    }
}
