/*
 * Drives a multiple-choice answer card shown inside the activity's content view: options A to G
 * are toggled into the question item's user result, and a submit button sends that result through
 * a QuestionSubmitter. bindViews wires every view and listener, so it must run before
 * refreshOptionState or either submit callback touches submitButton. A click on an option toggles
 * that letter and re-syncs all buttons; a submit click records the answer time and calls the
 * submitter, which reports back to onSubmitSuccess or onSubmitError on this presenter. On success
 * the card is hidden and a feedback page opens with a query built from the result. The submitted
 * flag and the static Dimens.widthPx are shared between the success path, onCardHidden and
 * onDetach.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Submitexercise;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.widget.CommonSubmitButton;
import com.syronix.airclass.live.common.widget.QuestionItemButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionCardPresenter extends BaseQuestionCardPresenter implements QuestionSubmitter.SubmitListener {
    /**
     * Read by each PatchProxy.proxy check in this class; each anonymous listener below declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the constructor with this presenter as its listener, so submit outcomes come back
     * to onSubmitSuccess or onSubmitError.
     */
    private QuestionSubmitter actionHandler;
    private FrameLayout cardLayout;

    /**
     * Maps option view id to option letter; bindViews fills it, and repeated puts on the same ids
     * overwrite, so binding twice does not add entries.
     */
    private HashMap<Integer, String> optionLabels = new HashMap<>();
    private ImageView expandButton;
    private ViewStack cardHost;
    private CommonSubmitButton submitButton;
    /**
     * Set only by onSubmitSuccess and cleared by onCardHidden; onDetach reads it to decide whether
     * to reset Dimens.widthPx.
     */
    private boolean submitted = false;

    public QuestionCardPresenter(@NonNull CardInfo cardInfo, ViewStack cardHost) {
        super(cardInfo);
        actionHandler = new QuestionSubmitter(cardInfo, this);
        this.cardHost = cardHost;
        // The view index is copied once from the host at construction and is not re-read later.
        this.viewIndex = cardHost.getViewIndex();
    }

    /**
     * Pushes the question item's current user result into every option button's chosen state, then
     * enables submit only when some answer is chosen. Example: choose B, then tap B again; the
     * toggle empties the result, hasUserResult is false, and the button goes GRAY.
     */
    private void refreshOptionState() {
        // When the redirect reports the call as supported, it has already handled the call and the
        // method body is skipped; the same pattern opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry<Integer, String> entry : optionLabels.entrySet()) {
            // Ids with no matching view in the inflated layout are skipped rather than failing.
            QuestionItemButton itemButton = rootView.findViewById(entry.getKey());
            if (itemButton != null) {
                boolean isChosen = this.cardInfo.getQuestionItem().userResultContains(entry.getValue());
                itemButton.setChoose(isChosen);
            }
        }
        if (this.cardInfo.getQuestionItem().hasUserResult()) {
            this.submitButton.updateState(CommonSubmitButton.ButtonState.NORMAL);
            return;
        }
        this.submitButton.updateState(CommonSubmitButton.ButtonState.GRAY);
    }



    @Override
    public ViewGroup getContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21013, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        // The card is attached under the activity's android.R.id.content root.
        return (ViewGroup) this.cardInfo.mActivity.findViewById(android.R.id.content);
    }

    @Override
    public void onSubmitError(NetError error) {
        String msg;
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21019, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error or missing error code falls back to a fixed message; otherwise the server's
        // error info is shown and reported.
        if (error == null || error.getErrorCode() == null) {
            msg = "没有获取到提交失败的信息";
        } else {
            msg = error.getErrorCode().getErrorInfo();
        }
        LiveLessonRouter.sendLiveNote(this.cardInfo, this.signo, this.msgId, msg);
        LiveLogger.info("QuestionCard.submitQuestion , response error");
        // Only error number 50031 also sends an auto stat and hides the card; any other error
        // leaves the card open.
        if (error != null && error.getErrorCode() != null && error.getErrorCode().getErrorNo() == 50031) {
            LiveLessonRouter.sendLiveStatWithOffset(this.cardInfo, this.signo, this.msgId, 2, "LiveCardView-error-auto");
            hideCard();
        }
        // The button returns to NORMAL so the user can submit again after a failure.
        this.submitButton.updateState(CommonSubmitButton.ButtonState.NORMAL);
        ToastUtils.showShortToast(msg);
    }



    @Override
    public void onSubmitSuccess(Submitexercise response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21018, new Class[]{Submitexercise.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marking success here keeps onDetach from clearing Dimens.widthPx for this showing.
        this.submitted = true;
        LiveLessonRouter.sendLiveAck(this.cardInfo, this.signo, this.msgId);
        LiveLogger.info("QuestionCard.submitQuestion , response success");
        LiveLessonRouter.sendLiveStatWithOffset(this.cardInfo, this.signo, this.msgId, 2, "LiveCardView-submit-success-auto");
        hideCard();
        // Only when multi-correct support is 1 does the count of correct answers go into the
        // shared static Dimens.widthPx.
        if (this.cardInfo.multiCorrectSupport == 1) {
            Dimens.widthPx = response.multiCorrectNum;
        }
        // Either source ends in '?', so the query below always follows it: a stored value "base"
        // becomes "base?", and an empty preference falls back to the H5 host path, which already
        // ends in '?'.
        String feedbackUrl = LivePreferenceUtils.getString(LiveCommonPreference.KEY_LIVE_FEEDBACK_URL);
        if (TextUtils.isEmpty(feedbackUrl)) {
            feedbackUrl = LiveCommonHelper.getH5Host() + "/static/hy/live-plugin-v2/feedback.html#/?";
        } else {
            feedbackUrl = feedbackUrl + '?';
        }
        String desc = "Never Give Up";
        String rightAnswer;
        // A wrong answer always gets the answer text and "Never Give Up", whatever the credit. A
        // correct answer gets the credit text when credit is non-zero, or "Keep Going" when it is
        // zero, plus the other description.
        if (this.cardInfo.getQuestionItem().getCourseCredit() != 0) {
            if (!this.cardInfo.getQuestionItem().isUserResultCorrect()) {
                rightAnswer = "\u7b54\u6848\u662f:" + this.cardInfo.getQuestionItem().getAnswer();
                desc = "Never Give Up";
            } else {
                rightAnswer = "\u5b66\u5206+" + this.cardInfo.getQuestionItem().getCourseCredit();
                desc = "\u6bcf\u4e00\u6b21\u52aa\u529b\u90fd\u6709\u610f\u4e49";
            }
        } else if (!this.cardInfo.getQuestionItem().isUserResultCorrect()) {
            rightAnswer = "\u7b54\u6848\u662f:" + this.cardInfo.getQuestionItem().getAnswer();
            desc = "Never Give Up";
        } else {
            rightAnswer = "Keep Going";
            desc = "\u6bcf\u4e00\u6b21\u52aa\u529b\u90fd\u6709\u610f\u4e49";
        }
        // Lesson progress may be null; needPk, pkProgressUrl and pkProgressPid then default to 0,
        // "" and 0.
        ItemInfo itemInfo = this.cardInfo.getLessonProgress();
        int needPk = itemInfo == null ? 0 : itemInfo.code;
        String pkProgressUrl = itemInfo == null ? "" : itemInfo.name;
        int pkProgressPid = itemInfo == null ? 0 : itemInfo.type;
        // Free-text values (description, correct answer, progress url) go through Uri.encode; the
        // title and the numeric fields are appended as they are.
        openFeedbackPage(feedbackUrl + "animType=0&title="
                + (this.cardInfo.getQuestionItem().isUserResultCorrect() ? "\u56de\u7b54\u6b63\u786e" : "\u56de\u7b54\u9519\u8bef")
                + "&description=" + Uri.encode(desc)
                + "&correct=" + (this.cardInfo.getQuestionItem().isUserResultCorrect() ? 1 : 0)
                + "&correctAnswer=" + Uri.encode(rightAnswer)
                + "&score=" + this.cardInfo.getQuestionItem().getCourseCredit()
                + "&multiCorrectSupport=" + this.cardInfo.multiCorrectSupport
                + "&multiCorrectNum=" + response.multiCorrectNum
                + "&needPk=" + needPk
                + "&pkProgressUrl=" + Uri.encode(pkProgressUrl)
                + "&pkProgressPid=" + pkProgressPid);
        // Stores the duration measured at submit click, truncated to int.
        this.cardInfo.getQuestionItem().setAnswerDuration((int) this.durationMillis);
        if (this.cardInfo.multiCorrectSupport == 1) {
            // Every value in the stat event is turned into a string by concatenation; the event is
            // sent only for multi-correct cards.
            StatisticsBase.onNlogStatEvent("YK_N119_6_1", new String[]{"courseID", this.cardInfo.mCourseId + "", "lessonID", this.cardInfo.mLessonId + "", "trueNumA", response.multiCorrectNum + "", "isRight", this.cardInfo.getQuestionItem().isUserResultCorrect() + "", "queType", "0", "problemID", this.cardInfo.getQuestionItem().getQuestionId() + ""});
        }
    }


    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // Without a successful submit in this showing, the shared width value is reset to 0 before
        // the host closes this question.
        if (!this.submitted) {
            Dimens.widthPx = 0;
        }
        this.cardHost.close(this.cardInfo.getQuestionItem());
    }


    @Override
    public int getLayoutId() {
        return R.layout.ui_question_content_card_view;
    }

    @Override
    public void onCardHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCardHidden();
        // Clearing the flag means a later showing starts as not submitted, so its onDetach resets
        // Dimens.widthPx unless it succeeds again.
        this.submitted = false;
        this.cardHost.closeLowestLevel();
    }

    @Override
    public void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The card always starts expanded when its views are bound.
        setCardExpanded(true);
        this.cardLayout = (FrameLayout) rootView.findViewById(R.id.top_card_layout);
        this.expandButton = (ImageView) rootView.findViewById(R.id.expand_button);
        this.submitButton = (CommonSubmitButton) rootView.findViewById(R.id.submit_button);
        if (this.optionLabels == null) {
            this.optionLabels = new HashMap<>();
        }
        this.optionLabels.put(R.id.ui_question_content_card_view_option_a_text, "A");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_b_text, "B");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_c_text, "C");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_d_text, "D");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_e_text, "E");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_f_text, "F");
        this.optionLabels.put(R.id.ui_question_content_card_view_option_g_text, "G");
        // The toggle runs inside a callback passed to CallbackDispatcher2.dispatch rather than
        // directly in the click handler.
        this.expandButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21021, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ObjectCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 21022, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QuestionCardPresenter questionCardPresenter = QuestionCardPresenter.this;
                        // The tag is chosen before toggleCard runs, so it names the action about
                        // to happen, not the resulting state.
                        LiveLessonRouter.sendLiveTag(questionCardPresenter.cardInfo, questionCardPresenter.signo, questionCardPresenter.msgId, QuestionCardPresenter.this.isCardExpanded() ? "\u7528\u6237\u624b\u52a8\u9690\u85cf\u7b54\u9898\u5361" : "\u7528\u6237\u624b\u52a8\u5c55\u5f00\u7b54\u9898\u5361");
                        LiveLogger.info("QuestionCard click show button: mIsCardExpand = " + QuestionCardPresenter.this.isCardExpanded());
                        QuestionCardPresenter.this.toggleCard();
                        QuestionCardPresenter questionCardPresenter2 = QuestionCardPresenter.this;
                        questionCardPresenter2.setCardExpanded(questionCardPresenter2.isCardExpanded());
                        // The animation reads the cardExpanded field after the toggle, so it
                        // animates toward the new state.
                        HeightAnimationUtils.animateFrames(QuestionCardPresenter.this.cardLayout, QuestionCardPresenter.this.cardExpanded, QuestionCardPresenter.this.expandButton);
                        QuestionCardPresenter questionCardPresenter3 = QuestionCardPresenter.this;
                        ExerciseStatsReporter.reportTopicClick(questionCardPresenter3.cardInfo, questionCardPresenter3.isCardExpanded());
                    }
                });
            }
        });
        // A gray button only logs and tags the tap; nothing is submitted while no answer is
        // chosen.
        this.submitButton.setGrayListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QuestionCardPresenter questionCardPresenter = QuestionCardPresenter.this;
                LiveLessonRouter.sendLiveTag(questionCardPresenter.cardInfo, questionCardPresenter.signo, questionCardPresenter.msgId, "\u7528\u6237\u70b9\u51fb\u7f6e\u7070\u7684\u63d0\u4ea4\u6309\u94ae\uff08\u6b64\u65f6\u4e0d\u80fd\u63d0\u4ea4\uff0c\u6309\u94ae\u7f6e\u7070\uff09");
                LiveLogger.info("card gray click ");
            }
        });
        this.submitButton.setNormalListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21024, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QuestionCardPresenter questionCardPresenter = QuestionCardPresenter.this;
                // Answer time is measured from startTimeMillis; for example, a start at 1000 and a
                // click at 16000 give 15000 ms.
                questionCardPresenter.durationMillis = System.currentTimeMillis() - QuestionCardPresenter.this.startTimeMillis;
                QuestionCardPresenter.this.cardInfo.getQuestionItem().setAnswerDuration((int) QuestionCardPresenter.this.durationMillis);
                QuestionCardPresenter questionCardPresenter2 = QuestionCardPresenter.this;
                LiveLessonRouter.sendLiveCount(questionCardPresenter2.cardInfo, questionCardPresenter2.signo, questionCardPresenter2.msgId);
                // The outcome arrives through the listener registered in the constructor.
                QuestionCardPresenter.this.actionHandler.submitQuestion(QuestionCardPresenter.this.cardInfo, 0);
            }
        });
        // Each button's text is set to its letter, and the click handler reads the text back as
        // the option to toggle, so text and letter must stay equal.
        for (Map.Entry<Integer, String> entry : this.optionLabels.entrySet()) {
            QuestionItemButton itemButton = (QuestionItemButton) rootView.findViewById(entry.getKey().intValue());
            if (itemButton != null) {
                itemButton.setText(entry.getValue());
                itemButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21025, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QuestionCardPresenter.this.cardInfo.getQuestionItem().toggleUserResult(((TextView) v).getText().toString());
                        // Refreshing after every toggle keeps the buttons and the submit state in
                        // step with the user result.
                        QuestionCardPresenter.this.refreshOptionState();
                        // A JSON failure is only printed; the selection change above has already
                        // been applied.
                        try {
                            JSONObject tag = new JSONObject();
                            tag.put("rightAnswer", QuestionCardPresenter.this.cardInfo.getQuestionItem().getAnswer());
                            tag.put("userAnswer", QuestionCardPresenter.this.cardInfo.getQuestionItem().formatUserResult());
                            QuestionCardPresenter questionCardPresenter = QuestionCardPresenter.this;
                            LiveLessonRouter.sendLiveTag(questionCardPresenter.cardInfo, questionCardPresenter.signo, questionCardPresenter.msgId, tag.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Hidden options take no space.
                itemButton.setVisibility(this.cardInfo.getQuestionItem().optionsContain(entry.getValue()) ? View.VISIBLE : View.GONE);
                // Background depends on both the question item's background type and the card's
                // type.
                itemButton.setBackGroundType(this.cardInfo.getQuestionItem().getBackgroundType(), this.cardInfo.mType);
            }
        }
    }
}
