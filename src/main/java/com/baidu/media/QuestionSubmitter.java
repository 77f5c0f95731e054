/*
 * Submits the user's answer to the card's current question as a Submitexercise request and relays
 * the outcome to a SubmitListener. submitQuestion reads course, lesson, class and question data
 * from the card held by the constructor. It builds the answer JSON and sends the request through
 * NetRequestSender. The success and error callbacks each forward to the listener only when one is
 * set.
 */
package com.baidu.media;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Submitexercise;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionSubmitter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CardInfo card;
    private SubmitListener listener;

    public interface SubmitListener {
        void onSubmitSuccess(Submitexercise result);

        void onSubmitError(NetError error);
    }

    public QuestionSubmitter(CardInfo card, SubmitListener listener) {
        this.card = card;
        this.listener = listener;
    }

    /**
     * Produces a one-element JSON array such as [{"exerciseId":…,"result":…,"pic":"[]"}], where
     * pic is the string "[]" rather than a nested array. If a JSONException occurs before the
     * object is appended, it is logged and "[]" is returned.
     */
    private String buildAnswerJson(CardInfo.QuestionItem qi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qi}, this, changeQuickRedirect, false, 20977, new Class[]{CardInfo.QuestionItem.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final JSONArray answer = new JSONArray();
        final JSONObject obj = new JSONObject();
        try {
            obj.put("exerciseId", qi.getQuestionId());
            obj.put("result", qi.formatUserResult());
            obj.put("pic", "[]");
            answer.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger11.logError(e.getMessage(), e);
        }
        return answer.toString();
    }

    /**
     * 提交题目答案到服务器。
     *
     * @param cardInfo   CardInfo 实例
     * @param submitType 提交类型
     */
    public void submitQuestion(CardInfo cardInfo, final int submitType) {
        if (PatchProxy.proxy(new Object[]{cardInfo, Integer.valueOf(submitType)}, this, changeQuickRedirect, false, 20976, new Class[]{CardInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The activity used to send the request comes from the stored card, and so do all other
        // request fields.
        Logger11.logInfo("QuestionCard.submitQuestion");
        LiveBaseActivity activity = card.mActivity;
        // The answer, exam id and duration come from the card's question item at call time.
        // submitType is passed through unchanged as the last argument.
        NetRequestSender.sendRequest(activity,
                Submitexercise.Input.buildInput(card.mCourseId, card.mLessonId,
                        buildAnswerJson(card.getQuestionItem()), 1, card.getClassId(), card.getQuestionItem().getExamId(), card.getQuestionItem().getAnswerDuration(), card.multiCorrectSupport, card.lastExerciseId,
                        submitType),
                new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // A null listener makes a successful response a no-op; the response is cast to
                    // Submitexercise by onResponse.
                    private void handleSubmitResult(Submitexercise result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20978, new Class[]{Submitexercise.class}, Void.TYPE).isSupported || listener == null) {
                            return;
                        }
                        listener.onSubmitSuccess(result);
                    }

                    @Override
                    public void onResponse(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20979, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSubmitResult((Submitexercise) obj);
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(final NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20980, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors are dropped when no listener is set; otherwise the NetError is
                        // passed through unchanged.
                        if (listener != null) {
                            listener.onSubmitError(error);
                        }
                    }
                });
    }
}
