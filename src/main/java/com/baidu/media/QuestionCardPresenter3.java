/*
 * Drives a multiple-choice answer card: bindViews looks up the card container, expand icon, submit
 * button and up to seven lettered option buttons, and attaches click handlers to each. Option
 * clicks toggle that letter in the question item's user result, then refreshOptionStates repaints
 * every option and switches the submit button between NORMAL and GRAY. Expand clicks flip the
 * expanded flag and animate the container, and a normal submit click records the answer duration,
 * submits and reports stats. Most methods and listeners first offer the call to PatchProxy and
 * return early when it reports the call as supported.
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

public class QuestionCardPresenter3 extends BaseQuestionCardPresenter {

    /**
     * Static hook read by each PatchProxy.proxy call of this class; each anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout cardContainer; // 答题卡所在的容器
    private ImageView expandIcon;
    private SubmitButton submitButton; // 提交按钮
    /**
     * Maps each option button's view id to its letter, which is both the button text and the key
     * matched against the question item's options and user result; HashMap iteration gives no
     * fixed order.
     */
    private HashMap<Integer, String> optionLabels = new HashMap<Integer, String>();
    /**
     * Supplies the view that getContentView returns.
     */
    private ViewPositioner container;

    public QuestionCardPresenter3(@NonNull CardInfo cardInfo, @NonNull ViewPositioner container) {
        super(cardInfo);
        this.container = container;

    }


    @Override
    public int getLayoutId() {
        return 2131559912;
    }

    @Override
    public void bindViews() {
        // When the hook reports support, all binding below is skipped and the view fields stay
        // null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21040, new Class[0], void.class).isSupported) {
            return;
        }
        // The card is marked expanded before any click handler can run.
        setCardExpanded(true);
        cardContainer = (FrameLayout) rootView.findViewById(R.id.card_layout);
        expandIcon = (ImageView) rootView.findViewById(R.id.expand_show);
        submitButton = (SubmitButton) rootView.findViewById(R.id.submit_button);
        // Seven ids map to the letters A through G.
        optionLabels.put(R.id.option_a, "A");
        optionLabels.put(R.id.option_b, "B");
        optionLabels.put(R.id.option_c, "C");
        optionLabels.put(R.id.option_d, "D");
        optionLabels.put(R.id.option_e, "E");
        optionLabels.put(R.id.option_f, "F");
        optionLabels.put(R.id.option_g, "G");
        expandIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21045,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object ob) {
                        if (PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 21046,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        ChatLog2.log("QuestionCard click show button: mIsCardExpand = " + isCardExpanded());
                        // After toggleCard the flag is read back, and that value drives the
                        // animation, the topic-click report and which stat code is logged.
                        toggleCard();
                        setCardExpanded(isCardExpanded());
                        HeightAnimationUtils.animateSlide(cardContainer, cardExpanded, expandIcon);
                        ExerciseStatsReporter.reportTopicClick(cardInfo, isCardExpanded());
                        if (isCardExpanded()) {
                            logStat("KZ_N4_26_2");
                        } else {
                            logStat("KZ_N4_27_2");
                        }

                    }
                });
            }
        });
        // Gray state means no option is selected yet, so a click only writes a log line and
        // submits nothing.
        submitButton.setGrayListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21047,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                ChatLog2.log("card gray click ");
            }
        });
        // Normal state is set by refreshOptionStates once the question item has a user result.
        submitButton.setNormalListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21048,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Milliseconds since startTimeMillis, narrowed to int for the question item.
                durationMillis = System.currentTimeMillis() - startTimeMillis;
                // Example: a start of 10000 ms and a click at 25500 ms store 15500 as the answer
                // duration.
                cardInfo.getQuestionItem().setAnswerDuration((int) durationMillis);
                logStat("KZ_N4_25_2");
                submitAnswer();
                // Runs after submitAnswer and receives the duration just stored on the question
                // item.
                onSubmitted(cardInfo.getQuestionItem().getAnswerDuration(), 0, 0);
                ExerciseStatsReporter.reportPlaybackSubmitClick(cardInfo);
                statsReporter.reportQuestionCard(cardInfo, 1);

            }
        });
        for (Map.Entry<Integer, String> item : optionLabels.entrySet()) {
            // Ids absent from the layout give null and are skipped here and in
            // refreshOptionStates.
            QuestionItemButton button = (QuestionItemButton) rootView.findViewById(item.getKey());
            if (button != null) {
                button.setText(item.getValue());
                button.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21049,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // 用户点击选项时更新卡片状态
                        TextView tv = (TextView) v;
                        cardInfo.getQuestionItem().toggleUserResult(tv.getText().toString());
                        // Repaints after every toggle so option highlights and the submit button
                        // follow the updated user result.
                        refreshOptionStates();
                    }


                });
                // Letters the question does not offer are set to GONE, so they take no layout
                // space.
                button.setVisibility(cardInfo.getQuestionItem().optionsContain(item.getValue()) ? View.VISIBLE : View.GONE);
                button.setBackGroundType(cardInfo.getQuestionItem().getBackgroundType(), cardInfo.mType);
                button.setButtonStyle(
                        2131100820,
                        2131100820,
                        2131102061,
                        2131100821,
                        2131100821,
                        2131102061
                );
                // Every bound option starts unselected; only refreshOptionStates marks it chosen
                // again.
                button.setChoose(false);
            }
        }

    }

    @Override
    public void onSubmitSuccess(Submitexercise resultData) {

    }

    @Override
    public void onSubmitError(NetError error) {

    }

    @Override
    public ViewGroup getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21039, new Class[0],
                ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // The content view comes from the ViewPositioner passed to the constructor, not from
        // rootView.
        return container.getPositionView();
    }

    private void refreshOptionStates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21042, new Class[0], void.class).isSupported) {
            return;
        }
        for (Map.Entry<Integer, String> item : optionLabels.entrySet()) {

            QuestionItemButton button = (QuestionItemButton) rootView.findViewById(item.getKey());
            if (button != null) {
                // Chosen state is recomputed for every button, so a letter toggled off is cleared
                // as well.
                button.setChoose(cardInfo.getQuestionItem().userResultContains(item.getValue()));
            }
        }

        // Any selected letter enables submission; clearing the last one drops the button back to
        // GRAY, which routes clicks to the log-only listener.
        if (cardInfo.getQuestionItem().hasUserResult()) {
            submitButton.updateState(BaseSubmitButton.ButtonState.NORMAL);
        } else {
            submitButton.updateState(BaseSubmitButton.ButtonState.GRAY);


        }

    }

    private void logStat(String statCode) {
        if (PatchProxy.proxy(new Object[]{statCode}, this, changeQuickRedirect, false, 21041, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Callers pass fixed codes for expanding, collapsing and submitting.
        LessonStatReporter.reportWithIds(statCode);

    }

}
