/*
 * Loads a user's test results for a voice id and pushes them to an AnswerCardView. fetchResults
 * sends the request through NetRequestSender. On success, the answer cards are turned into
 * PlayerSettings items by convertAnswerCards and passed to showItems, then the rank from the basic
 * info goes to setLevel. On failure, the error code's text goes to showError. Each method first
 * asks the PatchProxy hook, and when the hook reports it handled the call, its result replaces the
 * local body.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getuserresultsv1;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AnswerCardPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receiver of every result; both listeners check it for null before use, so a presenter built
     * with null simply drops responses.
     */
    private AnswerCardView callback;

    public AnswerCardPresenter(AnswerCardView callback) {
        this.callback = callback;
    }

    /**
     * Missing basic info yields an empty string; otherwise rank is passed through as is, null
     * included.
     */
    private String getRank(Getuserresultsv1.TestResult.BasicInfo info) {
        if (info == null) {
            return "";
        }
        return info.rank;
    }

    private List<PlayerSettings> convertAnswerCards(List<Getuserresultsv1.TestResult.AnswerCardResultItem> cards) {
        List<Getuserresultsv1.TestResult.AnswerCardResultItem> list = cards;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20581, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null input list gives null rather than an empty list, and that null is what showItems
        // then receives.
        if (list == null) {
            return null;
        }
        List<PlayerSettings> settings = new ArrayList<>();
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            Getuserresultsv1.TestResult.AnswerCardResultItem card = list.get(i);
            // Null cards are skipped, so the result can be shorter than the input; each item's
            // position comes from priority, taken from topicIndex, not from its list index.
            if (card != null) {
                PlayerSettings item = new PlayerSettings();
                item.priority = card.topicIndex;
                List<String> answers = card.userAnswer;
                if (answers == null || answers.size() == 0) {
                    item.tag = "";
                } else {
                    int ai = answers.size();
                    // Answers are appended to tag in list order, joining several choices into one
                    // string.
                    for (int j = 0; j < ai; j++) {
                        item.tag += answers.get(j);
                    }
                }
                // Covers both a null or empty answer list and answers that join to an empty
                // string, replacing either with the unanswered marker.
                if (TextUtils.isEmpty(item.tag)) {
                    item.tag = "未答";
                }
                // Only a correct value of exactly 1 marks the item enabled; 0 or any other code
                // leaves it false.
                item.enabled = card.correct == 1;
                settings.add(item);
            }
        }
        return settings;
    }

    public void fetchResults(Context context, String voiceId) {
        if (!PatchProxy.proxy(new Object[]{context, voiceId}, this, changeQuickRedirect, false, 20580, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && context != null) {
            NetRequestSender.request(context, Getuserresultsv1.Input.buildInput(voiceId, 2), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20585, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleSuccess((Getuserresultsv1) response);
                    }
                }

                public void handleSuccess(Getuserresultsv1 response) {
                    // Responses without testResult are ignored, so the view gets neither items nor
                    // level; items are shown before the level is set.
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20584, new Class[]{Getuserresultsv1.class}, Void.TYPE).isSupported && AnswerCardPresenter.this.callback != null && response != null && response.testResult != null) {
                        AnswerCardPresenter.this.callback.showItems(AnswerCardPresenter.this.convertAnswerCards(response.testResult.answerCardResult));
                        AnswerCardPresenter.this.callback.setLevel(AnswerCardPresenter.this.getRank(response.testResult.basicInfo));
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    // Errors lacking an error code are dropped; otherwise only the code's info
                    // text reaches the view.
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20586, new Class[]{NetError.class}, Void.TYPE).isSupported && AnswerCardPresenter.this.callback != null && error != null && error.getErrorCode() != null) {
                        AnswerCardPresenter.this.callback.showError(error.getErrorCode().getErrorInfo());
                    }
                }
            });
        }
    }
}
