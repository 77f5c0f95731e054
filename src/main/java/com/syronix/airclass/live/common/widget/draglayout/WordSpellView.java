/*
 * A word-spelling exercise. setTestData parses a comma-separated answer of option indexes, shows
 * the first question's text and picture, builds the expected word and gives all option words to
 * the DragLayout as tiles. beginDrage and finishDrage hide any old result and pass the drag to the
 * begin and result listeners. getResult reads the tiles' DragItem tags in the target frame's child
 * order. showResult joins them with commas, checks them with ExerciseAnswerChecker, locks dragging
 * and shows a right or wrong tip.
 */
package com.syronix.airclass.live.common.widget.draglayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.RoundedBadgeTransform;
import com.baidu.media.ExerciseAnswerChecker;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class WordSpellView extends RelativeLayout implements ExerciseView<Integer>, DragLayout.DragListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mResult;
    private TextView mWordZh;
    private DragLayout mWordView;
    /**
     * Container for the tiles the user has placed; the order of its children is the answer order.
     */
    private ViewGroup mTagetView;
    private ImageView mResultIcon;
    private RelativeLayout mResultFrame;
    /**
     * Option indexes from testData.answer, in order.
     */
    private List<Integer> mAnswer;
    private RecyclingImageView mWordIcon;
    private ExerciseView.ResultListener mListener;
    private ExerciseView.ExerciseViewBeginListener exerciseViewBeginListener;
    private ExerciseView.AnswerFinishListener answerFinishListener;
    /**
     * Chooses the tip style in showTip: 1 or 2; any other value adds no tip there.
     */
    private int from;
    private TextView mResultBg;
    private ImageView mResultIcon2;
    /**
     * Expected word built from the answer indexes and shown in wrong-answer tips.
     */
    private String mWord;
    private CourseExerciseModel mTestData;

    public WordSpellView(Context context) {
        super(context);
        init((AttributeSet)null, 0);
    }

    public WordSpellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public WordSpellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18539, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            this.mResult = (TextView)this.findViewById(R.id.result);
            this.mWordZh = (TextView)this.findViewById(R.id.word_zh);
            this.mWordView = (DragLayout)this.findViewById(R.id.source_frame);
            this.mTagetView = (ViewGroup)this.findViewById(R.id.target_frame);
            // Null when the layout has no result_icon; showResult then uses the showTip2 style.
            this.mResultIcon = (ImageView)this.findViewById(R.id.result_icon);
            this.mResultFrame = (RelativeLayout)this.findViewById(R.id.result_frame);
            this.mWordIcon = (RecyclingImageView)this.findViewById(R.id.word_icon);
            this.mResultIcon2 = (ImageView)this.findViewById(R.id.result_icon2);
            this.mResultBg = (TextView)this.findViewById(R.id.result_bg);
            // Registers for the drag start and end callbacks. WordItemBinder tags every tile with
            // its DragItem, which getResult depends on.
            this.mWordView.setDragListener(this);
            this.mWordView.setAdapter(new WordItemBinder());
        }
    }

    @Override
    public void beginDrage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18546, new Class[0], Void.TYPE).isSupported) {
            // Starting a new drag hides a result that was shown earlier.
            if (this.mResultFrame.isShown()) {
                this.mResultFrame.setVisibility(GONE);
            }

            if (this.exerciseViewBeginListener != null) {
                this.exerciseViewBeginListener.onActionDown();
            }

        }
    }

    @Override
    public void finishDrage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18547, new Class[0], Void.TYPE).isSupported) {
            if (this.mListener != null) {
                this.mListener.onResult();
            }

        }
    }

    @Override
    public void setExerciseViewBeignListener(ExerciseView.ExerciseViewBeginListener listener) {
        this.exerciseViewBeginListener = listener;
    }

    public void setAnswerFinishListener(ExerciseView.AnswerFinishListener listener) {
        this.answerFinishListener = listener;
    }

    @Override
    public void setTestData(CourseExerciseModel testData, int from) {
        if (!PatchProxy.proxy(new Object[]{testData, from}, this, changeQuickRedirect, false, 18540, new Class[]{CourseExerciseModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // from is stored even when the checks below reject the data.
            this.from = from;
            // An empty answer, question list or option list returns without touching the views or
            // earlier data.
            if (!TextUtils.isEmpty(testData.answer)) {
                if (testData.questionList != null && testData.questionList.size() != 0) {
                    if (testData.optionList != null && testData.optionList.size() != 0) {
                        this.mTestData = testData;
                        this.mAnswer = new LinkedList();
                        // Pattern.quote makes the comma literal, e.g. "2,0,1" becomes [2,0,1].
                        String[] answer = testData.answer.split(Pattern.quote(","));
                        int maxImgIndex = 0;
                        String[] parts = answer;
                        int partCount = answer.length;

                        // an unparsable entry keeps the previous index
                        int index = 0;
                        // Example: "1,x,3" gives [1,1,3]; a bad first entry gives 0.
                        for(int k = 0; k < partCount; ++k) {
                            String i = parts[k];

                            try {
                                index = Integer.valueOf(i);
                            } catch (NumberFormatException e) {
                            }

                            // A negative index stops here with mTestData and a partial mAnswer
                            // already replaced and the views not updated.
                            if (index < 0) {
                                return;
                            }

                            if (index > maxImgIndex) {
                                maxImgIndex = index;
                            }

                            this.mAnswer.add(index);
                        }

                        // Every index must point into optionList: with 3 options, "0,3" stops here
                        // because 3 >= 3.
                        if (maxImgIndex >= testData.optionList.size()) {
                            return;
                        }

                        // Only the first question's desc and pic are used.
                        this.mWordZh.setText(testData.questionList.get(0).desc);
                        this.mWordIcon.bind(testData.questionList.get(0).pic, 0, 0, new RoundedBadgeTransform(this.getResources().getDimensionPixelSize(R.dimen.exercise_word_spell_icon_round)));
                        List<String> words = new LinkedList();

                        for(index = 0; index < testData.optionList.size(); ++index) {
                            words.add(testData.optionList.get(index).word);
                        }

                        // Example: options ["t","c","a"] with answer [1,2,0] build "cat".
                        StringBuilder builder = new StringBuilder();
                        Iterator iterator = this.mAnswer.iterator();

                        while(iterator.hasNext()) {
                            int i = ((Integer)iterator.next()).intValue();
                            builder.append(words.get(i));
                        }

                        this.mWord = builder.toString();
                        // Tiles are offered in optionList order, not answer order.
                        this.mWordView.setData(words);
                    }
                }
            }
        }
    }

    @Override
    public void setEnable(boolean enble) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18542, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.mWordView.setDragable(enble);
        }
    }

    @Override
    public void showResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18541, new Class[0], Void.TYPE).isSupported) {
            this.mResultFrame.setVisibility(VISIBLE);
            // Dragging is locked so the checked answer cannot change afterwards.
            this.mWordView.setDragable(false);
            boolean resultValue = false;
            StringBuilder answer = new StringBuilder();
            List result = this.getResult();

            // Joins indexes in the same comma format as testData.answer, e.g. [1,2,0] becomes
            // "1,2,0".
            for(int i = 0; i < result.size(); ++i) {
                answer.append(result.get(i));
                if (i < result.size() - 1) {
                    answer.append(",");
                }
            }

            resultValue = ExerciseAnswerChecker.isAnswerRight(answer.toString(), this.mTestData);
            // The style depends on whether the layout has result_icon.
            if (this.mResultIcon != null) {
                this.showTip(resultValue);
            } else {
                this.mWordView.hideDivideLine();
                this.showTip2(resultValue);
            }

            // The listener is told after the tip is shown.
            if (this.answerFinishListener != null) {
                this.answerFinishListener.onAnswerFinish(resultValue);
            }

        }
    }

    private void showTip2(boolean result) {
        if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18544, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Padding is read first because setBackgroundResource replaces it with the drawable's
            // padding; it is reapplied to both views after each background change.
            int left = this.mResultBg.getPaddingLeft();
            int right = this.mResultBg.getPaddingRight();
            int top = this.mResultBg.getPaddingTop();
            int bottom = this.mResultBg.getPaddingBottom();
            this.mResult.setTextColor(this.getResources().getColor(R.color.order_item_logo_bg));
            if (result) {
                this.mResultIcon2.setImageResource(R.drawable.bg_yourword_correct_flag);
                this.mResultBg.setText(this.getResources().getString(R.string.drag_result_correct_tip));
                this.mResultBg.setBackgroundResource(R.drawable.shape_button_exercise_green);
                this.mResultBg.setPadding(left, top, right, bottom);
                this.mResultBg.setTextColor(this.getResources().getColor(R.color.c3));
                this.mResult.setText(this.getResources().getString(R.string.drag_result_correct_tip));
                this.mResult.setBackgroundResource(R.drawable.shape_button_exercise_green);
                this.mResult.setPadding(left, top, right, bottom);
                this.mResult.setTextColor(this.getResources().getColor(R.color.c3));
            } else {
                this.mResultBg.setText(this.getResources().getString(R.string.drag_result_wrong_tip) + this.mWord);
                this.mResultIcon2.setImageResource(R.drawable.bg_yourword_wrong_flag);
                this.mResultBg.setBackgroundResource(R.drawable.shape_button_exercise_red);
                this.mResultBg.setPadding(left, top, right, bottom);
                this.mResultBg.setTextColor(this.getResources().getColor(R.color.exercise_err_pressed));
                this.mResult.setText(this.getResources().getString(R.string.drag_result_wrong_tip) + this.mWord);
                this.mResult.setBackgroundResource(R.drawable.shape_button_exercise_red);
                this.mResult.setTextColor(this.getResources().getColor(R.color.exercise_err_pressed));
                this.mResult.setPadding(left, top, right, bottom);
            }

        }
    }

    private void showTip(boolean result) {
        if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18543, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // 1 updates the icon and text inside the existing frame. 2 replaces the frame's
            // content with an inflated tip layout.
            if (this.from == 1) {
                if (result) {
                    this.mResultIcon.setImageResource(R.drawable.exercise_correct_flag);
                    this.mResult.setVisibility(GONE);
                    // On a correct answer only the check icon shows, on no background.
                    this.mResultFrame.setBackgroundDrawable((Drawable)null);
                } else {
                    this.mResultIcon.setVisibility(GONE);
                    this.mResultFrame.setBackgroundResource(R.drawable.exercise_wrong_bg_2);
                    this.mResult.setTextColor(this.getResources().getColor(R.color.exercise_err));
                    this.mResult.setText(this.getResources().getString(R.string.drag_result_wrong_tip) + this.mWord);
                    Drawable error = this.getResources().getDrawable(R.drawable.exercise_wrong_big_flag);
                    // setCompoundDrawables uses the bounds as set, so the icon is drawn 33dp
                    // square.
                    error.setBounds(0, 0, ScreenDensityUtil.dpToPx(33.0F), ScreenDensityUtil.dpToPx(33.0F));
                    this.mResult.setCompoundDrawables(error, (Drawable)null, (Drawable)null, (Drawable)null);
                    this.mResult.setVisibility(VISIBLE);
                }
            } else if (this.from == 2) {
                // Clearing first stops repeated showResult calls from stacking tips.
                this.mResultFrame.removeAllViews();
                if (result) {
                    View v = inflate(this.getContext(), R.layout.include_correct_rect_tip, (ViewGroup)null);
                    this.mResultFrame.addView(v);
                } else {
                    View v = inflate(this.getContext(), R.layout.include_choice_wrong_tip, (ViewGroup)null);
                    TextView result2 = (TextView)v.findViewById(R.id.title2);
                    result2.setText(this.getResources().getString(R.string.drag_result_wrong_tip) + this.mWord);
                    this.mResultFrame.addView(v);
                }
            }

        }
    }

    @Override
    public List<Integer> getResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18545, new Class[0], List.class);
        if (!proxyResult.isSupported) {
            // Each child's tag must be a DragItem; its index is the option index, so tiles placed
            // as "c","a","t" from options ["t","c","a"] give [1,2,0].
            int count = this.mTagetView.getChildCount();
            List result = new LinkedList();

            for(int i = 0; i < count; ++i) {
                DragLayout.DragItem item = (DragLayout.DragItem)this.mTagetView.getChildAt(i).getTag();
                result.add(item.index);
            }

            return result;
        } else {
            return (List)proxyResult.result;
        }
    }

    @Override
    public void setResultListener(ExerciseView.ResultListener listener) {
        this.mListener = listener;
    }
}
