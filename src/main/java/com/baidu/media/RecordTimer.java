package com.baidu.media;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;

import org.json.JSONException;

/**
 * Records and scores one repeat-after-me answer for VoiceRepeatPresenter through the cloud speech
 * evaluator: start records the current test's word or sentence (its word type is the evaluation
 * mode) and notes the start time, the volume goes to the presenter while recording, and the
 * evaluator's result is kept (getResult) and handed on for submission. An evaluation that ends
 * with an error code marks the score as failed, so the presenter's retry scores again
 * (retryScore records anew).
 */
public class RecordTimer {
    private final VoiceRepeatPresenter presenter;
    private long startTime;
    private EvaluateResult2 result;
    private SpeechEvaluator evaluator;

    private final SpeechListener listener = new SpeechListener() {
        @Override
        public void onBegin() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onEnd(int code) {
            if (code != 0) {
                ChatLog2.log("RecordTimer evaluate end with error code " + code);
                presenter.setScoreFailed(true);
                presenter.resumeScoring();
            }
        }

        @Override
        public void onResult(EvaluateResult2 evaluateResult) {
            result = evaluateResult;
            presenter.setScoreFailed(false);
            presenter.submitScore();
        }

        @Override
        public void onUpdateVolume(int volume) {
            presenter.updateScore(volume);
        }
    };

    public RecordTimer(VoiceRepeatPresenter presenter) {
        this.presenter = presenter;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        result = null;
        VoiceTestBean test = presenter.getHost().getVoiceTestBean();
        if (test == null) {
            return;
        }
        try {
            evaluator = SpeechEvaluator.getInstance();
        } catch (JSONException e) {
            ChatLog2.log("RecordTimer evaluator unavailable: " + e.getMessage());
            return;
        }
        evaluator.setListener(listener);
        evaluator.startEvaluate(test.getWord(), test.getWordType());
    }

    public void stop() {
        if (evaluator != null) {
            evaluator.stop();
        }
    }

    public void cancel() {
        if (evaluator != null) {
            evaluator.cancel();
        }
    }

    public void release() {
        if (evaluator != null) {
            evaluator.release();
            evaluator = null;
        }
    }

    public void retryScore() {
        start();
    }

    public long getStartTime() {
        return startTime;
    }

    public EvaluateResult2 getResult() {
        return result;
    }
}
