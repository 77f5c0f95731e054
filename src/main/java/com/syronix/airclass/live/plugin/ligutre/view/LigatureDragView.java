/*
 * Shows a full-screen, non-cancelable dialog for one live-lesson exercise and lets the student
 * answer it, submit it, and see the marked result. onViewReady binds the layout and then initView
 * builds a different answer widget by exerciseType: 5 uses a TouchMoveLayout, 6 and 7 a
 * SentenceSpellView or WordSpellView, and 8 a LineQuestionView. Widget callbacks move submitStatus
 * between -1 and 0, and onClick moves it to 1 on submit. Answers go to the LigatureDragPresenter
 * as comma-joined text, and onDismiss reports id, type, answered flag, correctness and elapsed
 * seconds to the LigatureModel. setQuestion and setCallback must both run before the view is
 * ready.
 */
package com.syronix.airclass.live.plugin.ligutre.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.dialog.LiveBaseDialog;
import com.baidu.homework.livecommon.widget.PressScaleTextView;
import com.baidu.media.ExerciseAnswerHelper;
import com.baidu.media.LiveContext;
import com.baidu.media.LigatureDragPresenter;
import com.baidu.media.LigatureModel;
import com.baidu.media.LessonNavigator;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.ProgressColorHelper;
import com.baidu.media.TipOverlay;
import com.baidu.media.ToastUtils;
import com.baidu.media.ViewState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.common.widget.LineQuestionView;
import com.syronix.airclass.live.common.widget.draglayout.ExerciseView;
import com.syronix.airclass.live.common.widget.draglayout.SentenceSpellView;
import com.syronix.airclass.live.common.widget.draglayout.WordSpellView;
import com.syronix.airclass.live.common.widget.touch.TouchMoveLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method body here runs only when PatchProxy.proxy reports the call as not supported;
 * otherwise the proxied path replaces it and nothing below runs.
 */
public class LigatureDragView extends LiveBaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the presenter in setCallback; onViewReady reads it without a null check, while
     * onDismiss skips its report when it is null.
     */
    private LigatureModel model;
    public int lessonId;
    private FrameLayout mExerciseContainer;
    /**
     * Receives each submitted answer string and the submit call; set only through setCallback.
     */
    private LigatureDragPresenter mFragmentLayerPresenter;
    /**
     * Holds the SentenceSpellView or WordSpellView for types 6 and 7; it stays null for types 5
     * and 8.
     */
    private ExerciseView mLinkView;
    private FrameLayout mLyJbt;
    private LiveContext mNodeTask;
    public long mNodeTaskId;
    private ImageView mQuestionTypeImageView;
    private PressScaleTextView mSubmitButton;
    private LineQuestionView questionView;
    private RelativeLayout rlRootLayout;
    private TouchMoveLayout touchMoveLayout;
    private ImageView vcbtn;
    /**
     * The three status constants name the values that submitStatus takes; the code compares
     * against the raw numbers -1, 0 and 1 instead.
     */
    private final int statusUnfinished = -1;
    private final int statusFinished = 0;
    private final int statusSubmitted = 1;
    /**
     * -1 means incomplete, so a submit click only shows a toast; 0 means complete, so a click
     * submits; 1 means already submitted, so a click closes the dialog.
     */
    private int submitStatus;
    /**
     * Set when initView starts; onClick subtracts it from the clock at submit time to get the time
     * spent.
     */
    private long starttime = 0;
    /**
     * Milliseconds from initView to the submit click; it stays 0 if the dialog closes without a
     * submit.
     */
    private long bitrate = 0;
    /**
     * Becomes true once the widget reports a finished answer or showAnswerResult runs for a drag
     * exercise; onDismiss forwards it.
     */
    private boolean cando = false;
    /**
     * Holds the correctness flag from the answer-finish callbacks or from showAnswerResult,
     * forwarded by onDismiss.
     */
    private boolean muted = false;
    /**
     * The four first-event flags make each interaction tag go out at most once per dialog
     * instance.
     */
    private boolean firstDragOption = true;
    private boolean firstDrawOption = true;
    private boolean firstLink = true;
    private boolean firstLinkDraw = true;

    /**
     * Shows a centered custom toast with the given text; an empty or null string shows nothing.
     */
    private void showToast(final String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20472, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            // 17 is the value of Gravity.CENTER; the text is captured by the inner initializer,
            // which fills it into the inflated toast view.
            ToastUtils.showCustomToastAsync(R.layout.live_cannon_toast_layout, 17, new ToastUtils.ToastViewInitializer() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void customToastInit(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20490, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The toast root is drawn at 70% opacity before the text is set.
                        view.setAlpha(0.7f);
                        ((TextView) view.findViewById(R.id.live_cannon_toast_text)).setText(str);
                    }
                }
            });
        }
    }

    /**
     * Builds the answer widget for the current exercise type and wires its callbacks to
     * submitStatus, the first-event tags, and the muted and cando flags. It needs mNodeTask,
     * mQuestionTypeImageView and mExerciseContainer to be set already, so it runs from onViewReady
     * after the view lookups. Types other than 5 to 8 add no widget.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20470, new Class[0], Void.TYPE).isSupported) {
            // Start of the timer that onClick turns into bitrate.
            this.starttime = SystemClock.elapsedRealtime();
            LayoutInflater from = LayoutInflater.from(getActivity());
            // Width is MATCH_PARENT and height WRAP_CONTENT; only the top margin differs
            // between types.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, type 7 takes the 6-or-7 branch, shows the word-spell icon and inflates
            // WordSpellView.
            int i = this.mNodeTask.getExerciseModel().exerciseType;
            if (i != 5) {
                if (i == 6 || i == 7) {
                    if (this.mNodeTask.getExerciseModel().exerciseType == 6) {
                        this.mQuestionTypeImageView.setImageResource(R.drawable.live_exercise_view_sentence_spell);
                    } else {
                        this.mQuestionTypeImageView.setImageResource(R.drawable.live_exercise_view_word_spell);
                    }
                    // Types 5, 6 and 7 push the container down by the ligature_exercise_margin
                    // dimension; type 8 sets it to 0.
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.ligature_exercise_margin);
                    this.mExerciseContainer.setLayoutParams(layoutParams);
                    if (this.mNodeTask.getExerciseModel().exerciseType == 6) {
                        // Inflated without a parent, so the layout params set below apply once it
                        // is added to the container.
                        SentenceSpellView sentenceSpellView = (SentenceSpellView) from.inflate(R.layout.sentence_spell_menu_layout, (ViewGroup) null);
                        sentenceSpellView.setAnswerFinishListener(new ExerciseView.AnswerFinishListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnswerFinish(boolean z) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20486, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    // The widget reports its own answer outcome here; cando
                                    // records that an outcome arrived so onDismiss can report it.
                                    LigatureDragView.this.muted = z;
                                    LigatureDragView.this.cando = true;
                                }
                            }
                        });
                        this.mLinkView = sentenceSpellView;
                    } else if (this.mNodeTask.getExerciseModel().exerciseType == 7) {
                        WordSpellView wordSpellView = (WordSpellView) from.inflate(R.layout.word_spell_menu_layout, (ViewGroup) null);
                        wordSpellView.setAnswerFinishListener(new ExerciseView.AnswerFinishListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnswerFinish(boolean z) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20487, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    LigatureDragView.this.muted = z;
                                    LigatureDragView.this.cando = true;
                                }
                            }
                        });
                        this.mLinkView = wordSpellView;
                    }
                    // Clearing first keeps only one exercise widget in the container if initView
                    // runs again.
                    this.mExerciseContainer.removeAllViews();
                    this.mExerciseContainer.addView((View) this.mLinkView);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.gravity = Gravity.CENTER;
                    ((View) this.mLinkView).setLayoutParams(layoutParams2);
                    // Loads the exercise model into the widget; the result listener below is wired
                    // after the data is loaded.
                    this.mLinkView.setTestData(this.mNodeTask.getExerciseModel(), 1);
                    this.mLinkView.setResultListener(new ExerciseView.ResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20488, new Class[0], Void.TYPE).isSupported) {
                                // The answer counts as complete when the widget holds at least as
                                // many result items as the model has options: with 3 options, 2
                                // placed items give -1 and 3 give 0. The button stays enabled in
                                // both cases so an incomplete click can show the toast.
                                if (LigatureDragView.this.mLinkView.getResult().size() < LigatureDragView.this.mNodeTask.getExerciseModel().optionList.size()) {
                                    LigatureDragView.this.mSubmitButton.setEnabled(true);
                                    LigatureDragView.this.submitStatus = -1;
                                    return;
                                }
                                LigatureDragView.this.mSubmitButton.setEnabled(true);
                                LigatureDragView.this.submitStatus = 0;
                            }
                        }
                    });
                    // The tag label differs only between type 6 and type 7 and is appended to the
                    // first-touch tag text.
                    final String str = this.mNodeTask.getExerciseModel().exerciseType == 6 ? "组句子题" : "拼写题";
                    this.mLinkView.setExerciseViewBeignListener(new ExerciseView.ExerciseViewBeginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onActionDown() {
                            // Only the first touch in this dialog sends the tag; later touches
                            // find firstLink false.
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20489, new Class[0], Void.TYPE).isSupported && LigatureDragView.this.firstLink) {
                                LiveLessonRouter.sendLiveTag(LigatureDragView.this.mNodeTask, LigatureDragView.this.lessonId, LigatureDragView.this.mNodeTaskId, "按下" + str);
                                LigatureDragView.this.firstLink = false;
                            }
                        }
                    });
                } else if (i == 8) {
                    this.mQuestionTypeImageView.setImageResource(R.drawable.live_ligature);
                    // The line-question widget also supplies its own finished and all-finished
                    // callbacks, so completion comes from the widget rather than from a size check
                    // here.
                    LineQuestionView lineQuestionView = (LineQuestionView) from.inflate(R.layout.line_question_layout, (ViewGroup) null);
                    this.questionView = lineQuestionView;
                    // Detaches the widget from any existing parent before adding it, since a view
                    // can have only one parent.
                    if (!(lineQuestionView == null || lineQuestionView.getParent() == null)) {
                        ((ViewGroup) this.questionView.getParent()).removeView(this.questionView);
                    }
                    this.mExerciseContainer.removeAllViews();
                    this.mExerciseContainer.addView(this.questionView);
                    // The line question sits at the top of the container with no margin.
                    layoutParams.topMargin = 0;
                    this.mExerciseContainer.setLayoutParams(layoutParams);
                    this.questionView.setData(this.mNodeTask.getExerciseModel());
                    // Type 2 and the live flag configure the widget's mode before the listeners
                    // are set.
                    this.questionView.setType(2);
                    this.questionView.setFromLive(true);
                    this.questionView.setStartListener(new LineQuestionView.StartListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDrawMoveDown() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20482, new Class[0], Void.TYPE).isSupported && LigatureDragView.this.firstLinkDraw) {
                                LiveLessonRouter.sendLiveTag(LigatureDragView.this.mNodeTask, LigatureDragView.this.lessonId, LigatureDragView.this.mNodeTaskId, "按下连线题，打算连接选项");
                                LigatureDragView.this.firstLinkDraw = false;
                            }
                        }
                    });
                    this.questionView.setOnDrawFinishListener(new LineQuestionView.DrawFinishListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNoAllFinish() {
                            // Fired when not all lines are drawn: the status goes back to -1 so a
                            // submit click only shows the toast.
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20484, new Class[0], Void.TYPE).isSupported) {
                                LigatureDragView.this.mSubmitButton.setEnabled(true);
                                LigatureDragView.this.submitStatus = -1;
                            }
                        }

                        @Override
                        public void onAllFinish() {
                            // All lines drawn: the status becomes 0 and the next submit click
                            // sends the answer.
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20483, new Class[0], Void.TYPE).isSupported) {
                                LigatureDragView.this.mSubmitButton.setEnabled(true);
                                LigatureDragView.this.submitStatus = 0;
                            }
                        }
                    });
                    this.questionView.setAnswerFinishListener(new LineQuestionView.AnswerFinishListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnswerFinished(boolean z) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20485, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                // Same outcome handling as for types 6 and 7: the flag from the
                                // widget goes to muted and cando turns true.
                                LigatureDragView.this.muted = z;
                                LigatureDragView.this.cando = true;
                            }
                        }
                    });
                }
            } else {
                // Type 5 builds the drag layout in code rather than inflating it.
                this.mQuestionTypeImageView.setImageResource(R.drawable.live_exercise_view_drag_option);
                this.touchMoveLayout = new TouchMoveLayout(getActivity());
                if (this.touchMoveLayout.getParent() != null) {
                    ((ViewGroup) this.touchMoveLayout.getParent()).removeView(this.touchMoveLayout);
                }
                this.mExerciseContainer.removeAllViews();
                this.mExerciseContainer.addView(this.touchMoveLayout);
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.ligature_exercise_margin);
                this.mExerciseContainer.setLayoutParams(layoutParams);
                // The question slots and draggable options both come from the same exercise model;
                // the trailing 1 is passed to initialData as given.
                ArrayList<String> questionItems = ExerciseAnswerHelper.getQuestionItems(this.mNodeTask.getExerciseModel());
                ArrayList<String> optionItems = ExerciseAnswerHelper.getOptionItems(this.mNodeTask.getExerciseModel());
                this.touchMoveLayout.initialData(questionItems, optionItems, 1);
                this.touchMoveLayout.setOnMoveListener(new TouchMoveLayout.TouchMoveListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMoveStart() {
                        // The first move start sends one tag and clears firstDrawOption.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20481, new Class[0], Void.TYPE).isSupported) {
                            if (LigatureDragView.this.firstDrawOption) {
                                LiveLessonRouter.sendLiveTag(LigatureDragView.this.mNodeTask, LigatureDragView.this.lessonId, LigatureDragView.this.mNodeTaskId, "按下拖拽题选项以外区域");
                                LigatureDragView.this.firstDrawOption = false;
                            }
                        }
                    }

                    @Override
                    public void onMoveEnd() {
                        // The first move end sends one tag and clears firstDragOption.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20480, new Class[0], Void.TYPE).isSupported) {
                            if (LigatureDragView.this.firstDragOption) {
                                LiveLessonRouter.sendLiveTag(LigatureDragView.this.mNodeTask, LigatureDragView.this.lessonId, LigatureDragView.this.mNodeTaskId, "按下拖拽题选项区域");
                                LigatureDragView.this.firstDragOption = false;
                            }
                        }
                    }

                    @Override
                    public void onMoveCancel() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20479, new Class[0], Void.TYPE).isSupported) {
                            // Completion is measured by the filled question list against the
                            // option count: with 4 options, 4 filled slots set 0 and 3 set -1.
                            if (LigatureDragView.this.touchMoveLayout.getQuestionList().size() >= LigatureDragView.this.mNodeTask.getExerciseModel().optionList.size()) {
                                LigatureDragView.this.submitStatus = 0;
                                LigatureDragView.this.mSubmitButton.setEnabled(true);
                                return;
                            }
                            LigatureDragView.this.submitStatus = -1;
                            LigatureDragView.this.mSubmitButton.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Locks the current widget and sends its answer to the presenter as one string. onClick calls
     * it only while submitStatus is 0 and right after setting it to 1, so it runs at most once per
     * dialog.
     */
    private void submitAnswer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20473, new Class[0], Void.TYPE).isSupported) {
            // The loading state stays on until showAnswerResult turns it off.
            this.mSubmitButton.setLoading(true);
            int i = this.mNodeTask.getExerciseModel().exerciseType;
            if (i != 5) {
                if (i != 6 && i != 7) {
                    if (i == 8) {
                        // For type 8 the widget is locked and its own selected-answer value is
                        // sent unchanged.
                        this.questionView.setUnEnable();
                        this.mFragmentLayerPresenter.recordResult(this.questionView.getSelectAnswer());
                        return;
                    }
                    return;
                }
                // For types 6 and 7 the widget is disabled before reading its result, so the
                // recorded answer cannot change afterwards.
                this.mLinkView.setEnable(false);
                List result = this.mLinkView.getResult();
                StringBuffer stringBuffer = new StringBuffer();
                // Items are joined with commas and no trailing comma: ["a", "b", "c"] becomes
                // "a,b,c" and an empty list becomes "".
                for (int i2 = 0; i2 < result.size(); i2++) {
                    stringBuffer.append(result.get(i2));
                    if (i2 < result.size() - 1) {
                        stringBuffer.append(",");
                    }
                }
                this.mFragmentLayerPresenter.recordResult(stringBuffer.toString());
                return;
            }
            // Type 5 reads the filled question slots in order and joins them the same way.
            List<String> questionList = this.touchMoveLayout.getQuestionList();
            StringBuffer stringBuffer2 = new StringBuffer();
            for (int i3 = 0; i3 < questionList.size(); i3++) {
                stringBuffer2.append(questionList.get(i3));
                if (i3 < questionList.size() - 1) {
                    stringBuffer2.append(",");
                }
            }
            // Dragging is turned off before the answer is recorded.
            this.touchMoveLayout.setMoveAble(false);
            this.mFragmentLayerPresenter.recordResult(stringBuffer2.toString());
        }
    }

    /**
     * Must be called before the dialog's view is ready, because onViewReady, initView and every
     * handler read mNodeTask.
     */
    public void setQuestion(LiveContext exerciseNodeTask) {
        this.mNodeTask = exerciseNodeTask;
    }

    /**
     * Draws a tip over the root layout using the task's activity; rlRootLayout is set in
     * onViewReady, so this is for use after the view is ready.
     */
    public void showTip(int i) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 20475, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            TipOverlay.getInstance().show(this.mNodeTask.mActivity, this.rlRootLayout, i);
        }
    }

    /**
     * Sets both the presenter and its model; it must run before onViewReady, which reads
     * model.isEyeShow().
     */
    public void setCallback(@NonNull LigatureDragPresenter ligatureDragPresenter) {
        if (!PatchProxy.proxy(new Object[]{ligatureDragPresenter}, this, changeQuickRedirect, false, 20467, new Class[]{LigatureDragPresenter.class}, Void.TYPE).isSupported) {
            this.mFragmentLayerPresenter = ligatureDragPresenter;
            this.model = ligatureDragPresenter.getModel();
        }
    }

    /**
     * Marks the submitted answer on the widget for the current type. For types 6, 7 and 8 the
     * widget shows its own result. For type 5 this method grades each slot itself and sets muted
     * and cando.
     */
    public void showAnswerResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20474, new Class[0], Void.TYPE).isSupported) {
            // Loading ends and the button is hidden, so no further submit click
            // is possible once results appear.
            this.mSubmitButton.setLoading(false);
            this.mSubmitButton.setVisibility(View.GONE);
            int i = this.mNodeTask.getExerciseModel().exerciseType;
            if (i != 5) {
                if (i != 6 && i != 7) {
                    if (i == 8) {
                        this.questionView.showCorrectLine();
                        return;
                    }
                    return;
                }
                this.mLinkView.showResult();
                return;
            }
            // The joined answer is rebuilt from the current slots in the same comma format that
            // submitAnswer sent.
            List<String> questionList = this.touchMoveLayout.getQuestionList();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i2 = 0; i2 < questionList.size(); i2++) {
                stringBuffer.append(questionList.get(i2));
                if (i2 < questionList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            // All answers are right only if every position reports status 0 (ExerciseAnswerHelper
            // reports what TouchMoveLayout draws: 0 right, 1 wrong, 2 not answered)
            boolean z = true;
            // Each option index is graded against the model's answer and drawn with its status and
            // answer text, so every slot is marked even after a wrong one is found.
            for (int i3 = 0; i3 < this.mNodeTask.getExerciseModel().optionList.size(); i3++) {
                int status = ExerciseAnswerHelper.getAnswerStatus(stringBuffer.toString(), this.mNodeTask.getExerciseModel().answer, i3);
                if (status != 0) {
                    z = false;
                }
                String answerText = ExerciseAnswerHelper.getAnswerText(this.mNodeTask.getExerciseModel(), i3);
                this.touchMoveLayout.setQuestionStatus(i3, status, answerText);
            }
            // Dragging stays disabled while the results are shown.
            this.touchMoveLayout.setMoveAble(false);
            // For example, if statuses 0, 1, 0 come back, z ends false, so muted is false while
            // cando is still true.
            this.muted = z;
            this.cando = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Every submit click is counted first; what follows depends on submitStatus. A close click
        // reports a user close and dismisses the dialog without submitting.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20471, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view.getId() == R.id.exercise_submit_answer) {
                LiveLessonRouter.sendLiveCount(this.mNodeTask, this.lessonId, this.mNodeTaskId);
                int i = this.submitStatus;
                if (i == -1) {
                    // Incomplete answer: a tag and a toast are sent, and the status stays -1.
                    LiveLessonRouter.sendLiveTag(this.mNodeTask, this.lessonId, this.mNodeTaskId, "没有完成题目，不能提交");
                    showToast(view.getContext().getString(R.string.live_option_submit_toast));
                } else if (i == 0) {
                    // The status moves to 1 before the answer is sent, so a second click takes the
                    // already-submitted branch instead of sending again.
                    this.submitStatus = 1;
                    submitAnswer();
                    this.mFragmentLayerPresenter.submitAnswer();
                    // For example, a dialog ready at 10,000 ms and submitted at 75,432 ms stores
                    // 65,432 ms.
                    this.bitrate = SystemClock.elapsedRealtime() - this.starttime;
                    LessonNavigator.logSubmitClicked(this.mNodeTask);
                } else if (i == 1) {
                    // After submission the same button closes the dialog.
                    LiveLessonRouter.sendLiveTag(this.mNodeTask, this.lessonId, this.mNodeTaskId, "已经做完了，不能多次提交");
                    LessonNavigator.logDoneClicked(this.mNodeTask);
                    dismiss();
                }
            } else if (view.getId() == R.id.exercise_close) {
                // The offset 1 and the label are passed to the close statistic as given.
                LiveLessonRouter.sendLiveStatWithOffset(this.mNodeTask, this.lessonId, this.mNodeTaskId, 1, "LigatureDragView-user");
                LessonNavigator.logCloseClicked(this.mNodeTask);
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20468, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Only the superclass setup runs; the view is built later in onViewReady.
            super.onCreate(bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20477, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Frees the shared TipOverlay instance after the superclass teardown.
            TipOverlay.getInstance().release();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 20478, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // The final report runs on every dismiss, whether from the close button or the submit
            // button after submission.
            super.onDismiss(dialogInterface);
            LigatureModel ligatureModel = this.model;
            if (ligatureModel != null) {
                ViewState viewState = new ViewState();
                // ViewState's fields carry the question: width its id, height its type, muted
                // whether it was answered (cando) and visible whether the answer was right (this
                // view's muted). Both stay false if no answer-finish callback and no
                // showAnswerResult ran before the dismiss.
                viewState.width = this.mNodeTask.getExerciseModel().exerciseId;
                viewState.height = this.mNodeTask.getExerciseModel().exerciseType;
                viewState.muted = this.cando;
                viewState.visible = this.muted;
                // The cast binds before the division, so bitrate is narrowed to int and then
                // divided in whole numbers: 65,432 ms becomes 65 seconds. If submit was never
                // pressed, bitrate stays 0 and so does the reported duration (ViewState's bitrate).
                viewState.bitrate = (int) this.bitrate / 1000;
                ligatureModel.onCommitFinish(viewState);
            }
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20476, new Class[0], Void.TYPE).isSupported) {
            // The overlay tip is hidden whenever the dialog stops, but it is freed only in
            // onDestroy.
            super.onStop();
            TipOverlay.getInstance().dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ligature_drag_view;
    }

    @Override
    public void onViewReady(View view, Bundle bundle) throws Exception {
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 20469, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            // The layout root must be a RelativeLayout, since it is cast here and later used as
            // the tip host.
            this.rlRootLayout = (RelativeLayout) view;
            this.mQuestionTypeImageView = (ImageView) view.findViewById(R.id.exercise_question_type);
            this.mSubmitButton = (PressScaleTextView) view.findViewById(R.id.exercise_submit_answer);
            this.vcbtn = (ImageView) view.findViewById(R.id.exercise_close);
            this.mExerciseContainer = (FrameLayout) view.findViewById(R.id.exercise_container);
            this.mLyJbt = (FrameLayout) view.findViewById(R.id.ly_jbt);
            // The ly_jbt layer shows with a color computed from 40 only when the model says so;
            // otherwise it is removed from the layout.
            if (this.model.isEyeShow()) {
                this.mLyJbt.setVisibility(View.VISIBLE);
                this.mLyJbt.setBackgroundColor(ProgressColorHelper.progressToColor(40));
            } else {
                this.mLyJbt.setVisibility(View.GONE);
            }
            // The button always starts enabled with status -1, so an early click shows the toast
            // instead of submitting.
            this.mSubmitButton.setEnabled(true);
            this.mSubmitButton.setText(getResources().getString(R.string.exercise_submit_text));
            this.submitStatus = -1;
            // Back presses and outside touches do not close the dialog; only the two buttons do.
            setCancelable(false);
            // initView runs after all the view lookups above, and the click listeners are attached
            // after it.
            initView();
            this.mSubmitButton.setOnClickListener(this);
            this.vcbtn.setOnClickListener(this);
        }
    }

    @Override
    public int getDialogStyle() {
        // Shows the dialog as a full-screen window with no title bar.
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }
}
