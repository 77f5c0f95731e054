package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

/**
 * Base of the answer cards (live, math live, playback): the card's layout is inflated into the
 * subclass's container on show (getLayoutId, bindViews, getContentView), with the time it was shown
 * (startTimeMillis) and the time the answer took (durationMillis); the card can be expanded or
 * collapsed; an answer is submitted through QuestionSubmitter, whose answer comes back to
 * onSubmitSuccess / onSubmitError. hide takes the card off at the teacher's close (then onDetach),
 * hideCard after an answer (then onCardHidden), destroy for good. msgId and signo are those of the
 * signal that opened the card, used in the card's reports.
 */
public abstract class BaseQuestionCardPresenter implements QuestionSubmitter.SubmitListener {

    public long msgId;
    public int signo;
    protected CardInfo cardInfo;
    protected View rootView;
    protected boolean cardExpanded = true;
    protected long startTimeMillis;
    protected long durationMillis;
    protected int viewIndex;
    protected ExerciseStatsReporter statsReporter = new ExerciseStatsReporter();
    private final QuestionSubmitter submitter;

    public BaseQuestionCardPresenter(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        this.submitter = new QuestionSubmitter(cardInfo, this);
    }

    public abstract int getLayoutId();

    /** Finds the card's views in rootView and sets their listeners. */
    public abstract void bindViews();

    /** The container the card is shown in. */
    public abstract ViewGroup getContentView();

    /** Shows the card (inflated and bound on each show), expanded, and starts its answer time. */
    public void show() {
        ViewGroup container = getContentView();
        Activity activity = cardInfo == null ? null : cardInfo.mActivity;
        if (container == null || activity == null) {
            return;
        }
        detachView();
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        bindViews();
        container.addView(rootView);
        rootView.setVisibility(View.VISIBLE);
        cardExpanded = true;
        startTimeMillis = System.currentTimeMillis();
        ExerciseStatsReporter.reportShowQuestion(cardInfo);
    }

    /** The teacher closed the question: the card goes, then onDetach. */
    public void hide() {
        if (detachView()) {
            ExerciseStatsReporter.reportHideQuestion(cardInfo);
        }
        onDetach();
    }

    /** The card is done (answered or failed): it goes, then onCardHidden. */
    public void hideCard() {
        detachView();
        onCardHidden();
    }

    public void onDetach() {
    }

    public void onCardHidden() {
    }

    /** Takes the card off for good. */
    public void destroy() {
        hide();
        rootView = null;
    }

    public boolean isCardExpanded() {
        return cardExpanded;
    }

    public void setCardExpanded(boolean expanded) {
        this.cardExpanded = expanded;
    }

    public void toggleCard() {
        cardExpanded = !cardExpanded;
    }

    /** Sends the chosen answer; the answer comes back to onSubmitSuccess or onSubmitError. */
    public void submitAnswer() {
        submitter.submitQuestion(cardInfo, 0);
    }

    /** An answer was given (its time in ms, the number right, the score): the card is done. */
    public void onSubmitted(int spentMillis, int rightCount, int score) {
        ChatLog2.log("QuestionCard submitted, spent " + spentMillis + " ms");
        hideCard();
    }

    /**
     * Tells the user the answer just submitted (a toast); the server's prompt code and the score
     * give no other text in the tree.
     */
    protected void showResultMessage(String userAnswer, int errorPrompt, int score) {
        if (userAnswer != null && userAnswer.length() > 0) {
            ToastUtils.showShortToast("\u4f60\u7684\u7b54\u6848\uff1a" + userAnswer);
        }
    }

    /** Opens the answer's feedback page (an H5 page) over the lesson. */
    protected void openFeedbackPage(String url) {
        Activity activity = cardInfo == null ? null : cardInfo.mActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("gotourl", url);
        Intent intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.WEBURL, arguments);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private boolean detachView() {
        if (rootView == null) {
            return false;
        }
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
            return true;
        }
        return false;
    }
}
