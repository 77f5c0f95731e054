/*
 * Builds a row of option views and a row of question items, where each question shows an image and
 * a status marker. The public int from picks between two layout styles, FROM_PRE_CLASS and
 * FROM_CENTER_CLASS. initialData stores the mode, builds the options and then the questions, and
 * registers one-shot layout listeners. Those listeners measure where this layout and each question
 * sit on screen. The measured question rectangles and centers, shifted by YOFFSET, go to every
 * TouchMoveView through setCenterList. Answers are read from resultMap by 1-based question number,
 * and each question's right, wrong or unanswered marker is set through setQuestionStatus.
 */
package com.syronix.airclass.live.common.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.ModulePosition;
import com.baidu.media.TouchPoint;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method here that opens with PatchProxy.proxy returns at once when the result reports
 * isSupported. getQuestionList instead returns the result's own value, skipping the rest of its
 * body.
 */
public class TouchMoveLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Holds one ModulePosition per question child, numbered from 1. The question layout listener
     * clears and refills it, and then passes it to every option view.
     */
    private List<ModulePosition> arrayList = new ArrayList<>();
    private List<TouchMoveView> touchMoveViewList = new ArrayList<>();
    private List<View> questionViewList = new ArrayList<>();
    public static final int FROM_PRE_CLASS = 0;
    public static final int FROM_CENTER_CLASS = 1;
    private ArrayList<String> questionList;
    private ArrayList<String> options;
    /**
     * Selects layouts, margins, drawables and colors. initialData assigns it before building
     * either list, because both builders branch on it.
     */
    public int from;

    /**
     * Each constructor ends in initView, so the inflated children exist before initialData looks
     * them up by id.
     */
    public TouchMoveLayout(Context context) {
        super(context);
        initView(context);
    }

    public TouchMoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TouchMoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18579, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflates with this as the parent, so option_container, question_container and the submit
        // tip container become descendants that findViewById can reach.
        View.inflate(context, R.layout.live_new_touch_move_layout, this);
    }

    public void setBottomView() {
    }

    private void initOptionList(ArrayList<String> options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 18586, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout optionContainer = this.findViewById(R.id.option_container);
        // Clearing both the container and the list keeps touchMoveViewList matched one-to-one with
        // the option views on screen when initialData is called again.
        optionContainer.removeAllViews();
        touchMoveViewList.clear();
        // The option container and touchMoveViewList are emptied first. A from value other than
        // the two constants adds no options.
        for (int i = 0; i < options.size(); i++) {
            TouchMoveView textView = new TouchMoveView(context);
            // The index is the option's position in the options list, starting at 0. The view also
            // receives this layout and the mode.
            textView.setIndex(i);
            textView.setUserFrom(this, from);
            if (from == FROM_CENTER_CLASS) {
                FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER;
                // In the center-class style, each option is centered inside a FrameLayout that has
                // a fixed width from live_new_result_width_center, so all option slots are equally
                // wide whatever their text.
                FrameLayout framelayout = new FrameLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) getResources().getDimension(R.dimen.live_new_result_width_center),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = (int) getResources().getDimension(R.dimen.live_new_margin);
                lp.rightMargin = (int) getResources().getDimension(R.dimen.live_new_margin);
                textView.setLayoutParams(textViewParams);
                setTextViewParams(textView, options.get(i), from);
                framelayout.addView(textView);
                optionContainer.addView(framelayout, lp);
                touchMoveViewList.add(textView);
            } else if (from == FROM_PRE_CLASS) {
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER;
                // In the pre-class style, options go straight into the container with 20dp
                // converted to pixels on each side, so their widths follow their text.
                textViewParams.leftMargin = ScreenDensityUtil.dpToPx(20.0F);
                textViewParams.rightMargin = ScreenDensityUtil.dpToPx(20.0F);
                textView.setLayoutParams(textViewParams);
                setTextViewParams(textView, options.get(i), from);
                optionContainer.addView(textView);
                touchMoveViewList.add(textView);
            }

        }
    }

    private void initQuestionList(ArrayList<String> questions) {
        if (PatchProxy.proxy(new Object[]{questions}, this, changeQuickRedirect, false, 18583, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout questionContainer = this.findViewById(R.id.question_container);
        questionContainer.removeAllViews();
        questionViewList.clear();
        for (int i = 0; i < questions.size(); i++) {
            View view;
            if (from == FROM_PRE_CLASS) {
                // Each question gets an item layout chosen by mode. Both layouts must contain
                // question_image, question_center, img_status, tv_status and
                // order_status_container, since later code looks these up by id.
                view = View.inflate(context, R.layout.live_new_irregular_pre_question_item, null);
            } else {
                view = View.inflate(context, R.layout.live_new_irregular_question_item, null);
            }
            RecyclingImageView imageView = view.findViewById(R.id.question_image);
            // The question string is handed to the image view as its source, with both size
            // arguments set to 0.
            imageView.bind(questions.get(i), 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) getResources().getDimension(R.dimen.live_new_margin);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.live_new_margin);
            questionContainer.addView(view, lp);
            questionViewList.add(view);
            // Every question starts in status 2, which shows order_status_container and hides the
            // icon and the answer text.
            setQuestionStatusView(view, 2, "");
        }
        questionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18589, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removing the listener first makes the measurement run once, on the first layout
                // after the questions are added.
                questionContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                arrayList.clear();
                // Positions are measured from the container's children, and each ModulePosition is
                // numbered i + 1. This 1-based numbering matches the keys getQuestionList uses in
                // resultMap.
                for (int i = 0; i < questionContainer.getChildCount(); i++) {
                    View questionView = questionContainer.getChildAt(i);
                    View questionCenter = questionView.findViewById(R.id.question_center);
                    int[] location = new int[2];
                    questionView.getLocationOnScreen(location);
                    location[0] = Math.abs(location[0]);
                    // The x coordinate is made non-negative and wrapped into the screen width. For
                    // example, with a screen width of 1080, a location of 1200 becomes 120 and a
                    // location of -50 becomes 50.
                    location[0] = Math.abs(location[0]) % ScreenDensityUtil.getScreenWidth();
                    ModulePosition rect = new ModulePosition(i + 1,
                            new TouchPoint(location[0], location[1] - YOFFSET),
                            new TouchPoint(location[0] + questionView.getWidth(), location[1] + questionView.getHeight() - YOFFSET));
                    int[] locationCenter = new int[2];
                    questionCenter.getLocationOnScreen(locationCenter);
                    locationCenter[0] = Math.abs(locationCenter[0]);
                    locationCenter[0] = Math.abs(locationCenter[0]) % ScreenDensityUtil.getScreenWidth();
                    float centerX, centerY;
                    // Width / 2 is integer division done before the conversion to float. For
                    // example, x 300 with width 81 gives a center of 340, not 340.5.
                    centerX = locationCenter[0] + questionCenter.getWidth() / 2;
                    // The center y subtracts the status bar height as well as YOFFSET, unlike the
                    // rectangle corners above.
                    centerY = locationCenter[1] + questionCenter.getHeight() / 2 - WindowUtils.getStatusBarHeight() - YOFFSET;
                    rect.setCenterPosition(new TouchPoint(centerX, centerY));
                    arrayList.add(rect);
                }
                // touchMoveViewList is already filled at this point because initialData calls
                // initOptionList before initQuestionList.
                for (TouchMoveView touchMoveView : touchMoveViewList) {
                    touchMoveView.setCenterList(arrayList);
                }
            }
        });
    }

    public static void setTextViewParams(TextView textView, String text, int from) {
        if (PatchProxy.proxy(new Object[]{textView, text, new Integer(from)}, null, changeQuickRedirect, true, 18587, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textView.setText(text);
        // dpToPx has already converted 16dp into pixels, so the size is set with COMPLEX_UNIT_PX
        // to avoid a second scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDensityUtil.dpToPx(16.0F));
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setEnabled(true);
        textView.setGravity(Gravity.CENTER);
    }

    public void setQuestionStatus(int index, int status, String answer) {
        // An index at or above the number of questions is ignored. The index is 0-based, unlike
        // the 1-based numbers in resultMap and ModulePosition.
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(status), answer}, this, changeQuickRedirect, false, 18580, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported || index >= questionViewList.size()) {
            return;
        }

        View questionView = questionViewList.get(index);
        setQuestionStatusView(questionView, status, answer);
    }

    // status: 0 = right, 1 = error, 2 = not answered yet
    private void setQuestionStatusView(View questionStatusView, int status, String optionIndex) {
        if (PatchProxy.proxy(new Object[]{questionStatusView, new Integer(status), optionIndex}, this, changeQuickRedirect, false, 18584, new Class[]{View.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text shown is optionIndex, which is whatever answer string the caller passes in.
        ImageView imgStatus = questionStatusView.findViewById(R.id.img_status);
        TextView tvStatus = questionStatusView.findViewById(R.id.tv_status);
        if (2 == status) {
            questionStatusView.findViewById(R.id.order_status_container).setVisibility(View.VISIBLE);
        } else {
            questionStatusView.findViewById(R.id.order_status_container).setVisibility(View.GONE);
        }
        // For status 0 or 1, the drawable and text color depend on the mode, and the wrong-answer
        // color differs between the modes, c2 against c3. Any other status changes neither.
        if (from == FROM_CENTER_CLASS) {
            if (0 == status) {
                imgStatus.setBackgroundResource(R.drawable.live_order_right_center);
                tvStatus.setTextColor(getResources().getColor(R.color.live_c24));
            }
            if (1 == status) {
                imgStatus.setBackgroundResource(R.drawable.live_order_error_center);
                tvStatus.setTextColor(getResources().getColor(R.color.live_c2));
            }
        } else {
            if (0 == status) {
                imgStatus.setBackgroundResource(R.drawable.live_order_right);
                tvStatus.setTextColor(getResources().getColor(R.color.live_c24));
            }
            if (1 == status) {
                imgStatus.setBackgroundResource(R.drawable.live_order_error_pre);
                tvStatus.setTextColor(getResources().getColor(R.color.live_c3));
            }
        }
        // For any status other than 2, the icon and text are shown and the status container is
        // hidden.
        imgStatus.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(optionIndex);
        if (2 == status) {
            imgStatus.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }
    }

    public interface TouchMoveListener {
        void onMoveStart();

        void onMoveEnd();

        void onMoveCancel();
    }

    /**
     * Keyed by 1-based question number. getQuestionList reads the optionIndex of each entry.
     */
    public Map<Integer, ItemButtonView> resultMap = new HashMap<>();
    public TouchMoveListener onMoveListener;
    /**
     * Set by the root layout listener in initialData to this layout's window y minus the status
     * bar height. It stays 0 until that listener runs.
     */
    public int YOFFSET = 0;
    public boolean moveAble = true;

    LinearLayout submitTip;

    public void setOnMoveListener(TouchMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public List<String> getQuestionList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18581, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }


        List<String> answer = new ArrayList<>();
        // A question with no resultMap entry is skipped rather than given a placeholder. List
        // positions therefore match question order only when every question from 1 up to the
        // question count has an entry.
        for (int i = 0; i < questionViewList.size(); i++) {
            ItemButtonView itemButtonView = resultMap.get(i + 1);
            if (itemButtonView == null) {
                continue;
            }
            answer.add(itemButtonView.optionIndex + "");
        }
        return answer;
    }

    public void initialData(ArrayList<String> questionList, ArrayList<String> options, int from) {
        if (PatchProxy.proxy(new Object[]{questionList, options, new Integer(from)}, this, changeQuickRedirect, false, 18582, new Class[]{ArrayList.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.questionList = questionList;
        this.options = options;
        // from is stored before initOptionList and initQuestionList run, because both read it to
        // choose their layouts.
        this.from = from;
        // submitTip is assigned only here, so showRightStatusView needs initialData to have run
        // first.
        submitTip = findViewById(R.id.live_submit_tip_container);
        initOptionList(options);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18588, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] locationTop = new int[2];
                getLocationInWindow(locationTop);
                // For example, a layout top at y 250 in the window with a 60px status bar gives a
                // YOFFSET of 190.
                YOFFSET = locationTop[1] - WindowUtils.getStatusBarHeight();
            }
        });
        // The questions are built after the options, so the question listener can hand positions
        // to option views that already exist.
        initQuestionList(questionList);
    }

    public void setMoveAble(boolean moveAble) {
        this.moveAble = moveAble;
    }

    /**
     * 显示正确结果页面
     */
    public void showRightStatusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call inflates and adds one more popup view to submitTip. The top margin (144dp or
        // 174dp, by mode) is changed on the existing layout params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) submitTip.getLayoutParams();
        View view;
        if (from == FROM_PRE_CLASS) {
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(144.0F);
            view = View.inflate(context, R.layout.live_new_pre_right_pop_layout, null);
        } else {
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(174.0F);
            view = View.inflate(context, R.layout.live_new_irregular_right_pop_layout, null);
        }
        submitTip.addView(view);
    }
}
