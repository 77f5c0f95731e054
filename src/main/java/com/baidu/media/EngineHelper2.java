/*
 * Submits a spoken-English exercise score to the backend and reports the outcome through a
 * callback. submitResult packs the exercise id from the page context and the raw result into a
 * one-element JSON array, then sends it with the lesson id and score. On success it logs a
 * statistics event and calls onSuccess. On failure it logs the error, shows a retry toast and
 * calls onFailure. scoreToLevel maps a score to a level separately.
 */
package com.baidu.media;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper2 {

    private PageContext pageContext;
    private EngineCallback2 callback;

    public EngineHelper2(PageContext pageContext, EngineCallback2 callback) {
        this.pageContext = pageContext;
        this.callback = callback;
    }

    public interface EngineCallback2 {
        void onSuccess(Exercise_submitenglishexercise rep);
        void onFailure(NetError e);
    }

    /**
     * Maps a score to five bands of 20 each, so 59 gives 3 and both 80 and 100 give 5. Negative
     * scores give 1, and anything above 100 gives 0.
     */
    public int scoreToLevel(int score) {
        if (score < 20) {
            return 1;
        }
        if (score < 40) {
            return 2;
        }
        if (score < 60) {
            return 3;
        }
        if (score < 80) {
            return 4;
        }
        if (score <= 100) {
            return 5;
        }
        return 0;
    }

    /**
     * 提交结果到后端
     *
     * @param score 成绩分数
     * @param rawScore 成绩结果
     */
    public void submitResult(final int score, final String rawScore) {
        ChatLog2.log("rep 开始提交成绩  --- ");
        JSONArray answers = new JSONArray();
        JSONObject answer = new JSONObject();
        // If a put fails, the error is only logged and the request is still sent, possibly with an
        // empty array.
        try {
            answer.put("exerciseId", this.pageContext.getVoiceTestBean().getExerciseId());
            answer.put("result", rawScore);
            answers.put(answer);
        } catch (JSONException e) {
            e.printStackTrace();
            ChatLog2.logError("rep VoiceCard:paramsError", e);
        }
        // Captured before sending and passed to the error log alongside the failure.
        final long startTime = DateUtils.getApproximateServerTimeMillis();

        NetRequestSender.sendRequest(this.pageContext.mActivity, Exercise_submitenglishexercise.Input.buildInput(this.pageContext.mLessonId, 4, answers.toString(), score, 1, 1), new Net.SuccessListener<Exercise_submitenglishexercise>() {
            public void onResponse(Exercise_submitenglishexercise response) {
                ChatLog2.log("rep 后端成绩提交成功  response -- " + response);
                // The bean is read again when the response arrives, and the event is skipped if
                // the bean is null by then.
                if (EngineHelper2.this.pageContext.getVoiceTestBean() != null) {
                    StatisticsBase.onNlogStatEvent("LIVE_SPEAKINGRE_RESUBMIT_CLICKED", new String[]{"lesson_id", "" + EngineHelper2.this.pageContext.mLessonId, "tid", "" + EngineHelper2.this.pageContext.getVoiceTestBean().getExerciseId(), "value", "" + score});
                }

                callback.onSuccess(response);
            }
        }, new Net.ErrorListener() {
            public void onErrorResponse(NetError e) {
                // Builds the same input again from the captured answers and score; it is used only
                // for logging.
                LiveStatLogger.logNetError(Exercise_submitenglishexercise.Input.buildInput(EngineHelper2.this.pageContext.mLessonId, 4, answers.toString(), score, 1, 1).toString(), e, startTime);
                ToastUtils.showShortToast("网络不好，请重新提交");
                ChatLog2.log("rep 后端成绩提交失败  e -- " + e.toString());
                callback.onFailure(e);
            }
        });
    }
}
