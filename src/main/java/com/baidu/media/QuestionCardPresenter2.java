/*
 * Drives a multiple-choice question card with up to seven option buttons labelled A to G.
 * bindViews fills the label map the constructor created and wires the collapse toggle, both
 * submit-button listeners and every option button. A tap on an option passes its letter to the
 * question item, and refreshAnswerState then redraws all options and greys or enables the submit
 * button. The submit callbacks log the outcome and hide the card on success or on one specific
 * error number. onDetach and onCardHidden close entries in the ViewStack given at construction.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Submitexercise;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.common.widget.BaseSubmitButton;
import com.syronix.airclass.live.common.widget.QuestionItemButton;
import com.syronix.airclass.live.plugin.questioncard.widget.SubmitButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionCardPresenter2 extends BaseQuestionCardPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout cardLayout;
    /**
     * Option button view id to letter; filled once in bindViews and read by refreshAnswerState and
     * the option setup loop.
     */
    private HashMap<Integer, String> optionLabels;
    private SubmitButton submitButton;
    private ImageView toggleButton;
    /**
     * Supplied by the constructor; it provides this card's viewIndex and is closed against when
     * the card is detached or hidden.
     */
    private ViewStack viewStack;

    /**
     * Re-syncs every option button's selected look with the user's current answer, then sets the
     * submit button to NORMAL if any answer is recorded and to GRAY if none is. Buttons absent
     * from the layout are skipped.
     */
    private void refreshAnswerState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry entry : this.optionLabels.entrySet()) {
            QuestionItemButton questionItemButton = this.rootView.findViewById(((Integer) entry.getKey()).intValue());
            if (questionItemButton != null) {
                questionItemButton.setChoose(this.cardInfo.getQuestionItem().userResultContains((String) entry.getValue()));
            }
        }
        if (this.cardInfo.getQuestionItem().hasUserResult()) {
            this.submitButton.updateState(BaseSubmitButton.ButtonState.NORMAL);
        } else {
            this.submitButton.updateState(BaseSubmitButton.ButtonState.GRAY);
        }
    }

    @Override
    public ViewGroup getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21026, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Looks up the activity's container by a fixed numeric view id, not through rootView.
        return (ViewGroup) this.cardInfo.mActivity.findViewById(16908290);
    }

    @Override
    public void onSubmitError(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 21032, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // When no error code is available, the logged text falls back to a fixed message instead
        // of the server's error info.
        ExerciseLog.sendLiveNote(this.cardInfo, this.signo, this.msgId, (netError == null || netError.getErrorCode() == null) ? "没有获取到提交失败的信息" : netError.getErrorCode().getErrorInfo());
        Logger11.info("QuestionCard.submitQuestion , response error");
        // Only this error number adds a stat entry and hides the card; for every error the submit
        // button returns to NORMAL so the user can retry, and the error text is shown in a toast.
        if (netError.getErrorCode().getErrorNo() == 50031) {
            ExerciseLog.sendLiveStatWithOffset(this.cardInfo, this.signo, this.msgId, 2, "MathCardView-error-auto");
            hideCard();
        }
        this.submitButton.updateState(BaseSubmitButton.ButtonState.NORMAL);
        ToastUtils.showShortToast(netError.getErrorCode().getErrorInfo());
    }

    @Override
    public void onSubmitSuccess(Submitexercise submitexercise) {
        if (PatchProxy.proxy(new Object[]{submitexercise}, this, changeQuickRedirect, false, 21031, new Class[]{Submitexercise.class}, Void.TYPE).isSupported) {
            return;
        }
        ExerciseLog.sendLiveAck(this.cardInfo, this.signo, this.msgId);
        Logger11.info("QuestionCard.submitQuestion , response success");
        ExerciseLog.sendLiveStatWithOffset(this.cardInfo, this.signo, this.msgId, 2, "MathCardView-submit-success-auto");
        hideCard();
        // Shows the user's formatted answer together with the server's errorPrompt after the card
        // is hidden.
        showResultMessage(this.cardInfo.getQuestionItem().formatUserResult(), submitexercise.errorPrompt, 0);
        // Stores the duration that the submit click measured in durationMillis, truncated to int
        // milliseconds.
        this.cardInfo.getQuestionItem().setAnswerDuration((int) this.durationMillis);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // super.onDetach runs first, then this question's entry in the stack is closed.
        this.viewStack.close(this.cardInfo.getQuestionItem());
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_question_card_layout_2;
    }

    @Override
    public void onCardHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCardHidden();
        this.viewStack.closeLowestLevel();
    }

    @Override
    public void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The card starts out expanded each time its views are bound.
        setCardExpanded(true);
        this.cardLayout = (FrameLayout) this.rootView.findViewById(R.id.live_question_card_layout_id);
        this.toggleButton = (ImageView) this.rootView.findViewById(R.id.live_question_card_toggle);
        this.submitButton = (SubmitButton) this.rootView.findViewById(R.id.live_question_card_submit_btn_id);
        // The label is both the button text and the value handed to the question item, so a tap on
        // the button labelled "C" sends "C" as the chosen option.
        this.optionLabels.put(Integer.valueOf(R.id.btn_a_id), "A");
        this.optionLabels.put(Integer.valueOf(R.id.btn_b_id), "B");
        this.optionLabels.put(Integer.valueOf(R.id.btn_c_id), "C");
        this.optionLabels.put(Integer.valueOf(R.id.btn_d_id), "D");
        this.optionLabels.put(Integer.valueOf(R.id.btn_e_id), "E");
        this.optionLabels.put(Integer.valueOf(R.id.btn_f_id), "F");
        this.optionLabels.put(Integer.valueOf(R.id.btn_g_id), "G");
        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21034, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21035, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        QuestionCardPresenter2 questionCardPresenter2 = QuestionCardPresenter2.this;
                        // The log label is picked from the state before toggleCard runs, so
                        // tapping an expanded card logs the manual hide message.
                        ExerciseLog.sendLiveTag(questionCardPresenter2.cardInfo, questionCardPresenter2.signo, questionCardPresenter2.msgId, QuestionCardPresenter2.this.isCardExpanded() ? "用户手动隐藏答题卡" : "用户手动展开答题卡");
                        Logger11.info("QuestionCard click show button: mIsCardExpand = " + QuestionCardPresenter2.this.isCardExpanded());
                        QuestionCardPresenter2.this.toggleCard();
                        QuestionCardPresenter2 questionCardPresenter22 = QuestionCardPresenter2.this;
                        // The toggled state is written back through setCardExpanded before
                        // animateSlide reads the cardExpanded field.
                        questionCardPresenter22.setCardExpanded(questionCardPresenter22.isCardExpanded());
                        HeightAnimationUtils.animateSlide(QuestionCardPresenter2.this.cardLayout, QuestionCardPresenter2.this.cardExpanded, QuestionCardPresenter2.this.toggleButton);
                        QuestionCardPresenter2 questionCardPresenter23 = QuestionCardPresenter2.this;
                        ExerciseStatsReporter.reportTopicClick(questionCardPresenter23.cardInfo, questionCardPresenter23.isCardExpanded());
                    }
                });
            }
        });
        // Tapping the greyed button only logs a tag; nothing is recorded on the question item.
        this.submitButton.setGrayListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QuestionCardPresenter2 questionCardPresenter2 = QuestionCardPresenter2.this;
                ExerciseLog.sendLiveTag(questionCardPresenter2.cardInfo, questionCardPresenter2.signo, questionCardPresenter2.msgId, "用户点击置灰的提交按钮（此时不能提交，按钮置灰）");
                Logger11.info("card gray click ");
            }
        });
        this.submitButton.setNormalListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                QuestionCardPresenter2 questionCardPresenter2 = QuestionCardPresenter2.this;
                // Elapsed time since the card started: with startTimeMillis 1,000 and a click at
                // 16,500 the duration is 15,500 ms.
                questionCardPresenter2.durationMillis = System.currentTimeMillis() - QuestionCardPresenter2.this.startTimeMillis;
                QuestionCardPresenter2.this.cardInfo.getQuestionItem().setAnswerDuration((int) QuestionCardPresenter2.this.durationMillis);
                QuestionCardPresenter2 questionCardPresenter22 = QuestionCardPresenter2.this;
                ExerciseLog.sendLiveCount(questionCardPresenter22.cardInfo, questionCardPresenter22.signo, questionCardPresenter22.msgId);
                QuestionCardPresenter2 questionCardPresenter23 = QuestionCardPresenter2.this;
                // Reports the card with type 0 after the duration and count have been logged.
                questionCardPresenter23.statsReporter.reportQuestionCard(questionCardPresenter23.cardInfo, 0);
            }
        });
        // Second pass over the same map configures each button that exists in the layout; a
        // missing id is skipped.
        for (Map.Entry entry : this.optionLabels.entrySet()) {
            QuestionItemButton questionItemButton = this.rootView.findViewById(((Integer) entry.getKey()).intValue());
            if (questionItemButton != null) {
                questionItemButton.setText((String) entry.getValue());
                questionItemButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21038, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The clicked view's text is the letter set just below, so this passes
                        // that option's label to the question item.
                        QuestionCardPresenter2.this.cardInfo.getQuestionItem().toggleUserResult(((TextView) view).getText().toString());
                        QuestionCardPresenter2.this.refreshAnswerState();
                        // A JSONException is caught and printed, so a logging failure leaves the
                        // choice already applied and redrawn.
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("rightAnswer", QuestionCardPresenter2.this.cardInfo.getQuestionItem().getAnswer());
                            jSONObject.put("userAnswer", QuestionCardPresenter2.this.cardInfo.getQuestionItem().formatUserResult());
                            QuestionCardPresenter2 questionCardPresenter2 = QuestionCardPresenter2.this;
                            ExerciseLog.sendLiveTag(questionCardPresenter2.cardInfo, questionCardPresenter2.signo, questionCardPresenter2.msgId, jSONObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Options the question lacks are set to GONE and take no space; the others are
                // set to VISIBLE.
                questionItemButton.setVisibility(this.cardInfo.getQuestionItem().optionsContain((String) entry.getValue()) ? View.VISIBLE : View.GONE);
                questionItemButton.setBackGroundType(this.cardInfo.getQuestionItem().getBackgroundType(), this.cardInfo.mType);
                questionItemButton.setButtonStyle(R.color.answer_card_normal_bg_color, R.color.answer_card_normal_bg_color, R.color.answer_card_normal_txt_color, R.color.answer_card_select_bg_color, R.color.answer_card_select_bg_color, R.color.answer_card_normal_txt_color);
                // Every option starts unselected here; refreshAnswerState is what later reflects
                // recorded answers.
                questionItemButton.setChoose(false);
            }
        }
    }

    /**
     * The label map must exist before bindViews puts the seven entries into it, and viewIndex is
     * copied from the stack once, here.
     */
    public QuestionCardPresenter2(@NonNull CardInfo cardInfo, ViewStack viewStack) {
        super(cardInfo);
        this.optionLabels = new HashMap<>();
        this.viewStack = viewStack;
        this.viewIndex = viewStack.getViewIndex();
    }
}
