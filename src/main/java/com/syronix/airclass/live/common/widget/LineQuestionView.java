/*
 * Builds a line-matching exercise: question images and answer texts become rows, and the
 * LineMatchView draws lines between them. setData must come before setType, because setType reads
 * the model's questionList and optionList. setType also looks up its child containers by id, so
 * they must already be in the view. For each question and each option it adds one row plus a
 * separate dot, and after layout it passes the measured sizes to LineMatchView. LineMatchView then
 * calls back through LineMatchListener, and those callbacks find dots by child index, change their
 * visibility, selection or scale, and pass results on to the optional StartListener,
 * DrawFinishListener and AnswerFinishListener.
 */
package com.syronix.airclass.live.common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.BoundsPoint;
import com.dradenor.yike.home.gtc2.widget.view.ViewTransfer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.syronix.airclass.live.common.widget.line.LineMatchView;

public class LineQuestionView extends RelativeLayout implements LineMatchView.LineMatchListener{

    /**
     * Values for mType. With LIVE_BASE (1), each answer text gets a bitmap copy of itself as its
     * background. Elsewhere mType is compared with the literal 1 to choose drawables, margins and
     * tip layouts.
     */
    public static final int LIVE_BASE = 1;
    public static final int LIVE_LESSON = 2;

    private Context mContext;
    private LinearLayout mSubmitTipLlyt, mQuestionView, mAnswerView, mQuestionPointView, mAnswerPointView;
    private LineMatchView mLineMatchView;
    private CourseExerciseModel mCourseExerciseModel;
    private StartListener startListener;
    private DrawFinishListener mListener;
    private AnswerFinishListener answerFinishListener;
    private int mType;
    /**
     * When true, OnShowRightStatusView adds no tip layout but still calls answerFinishListener
     * with true.
     */
    private boolean isFromLive = false;

    public LineQuestionView(Context context) {
        this(context, null);
    }

    public LineQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Only keeps the reference; setType and showCorrectLine read it, so a null model makes setType
     * throw as soon as it reads questionList.
     */
    public void setData(CourseExerciseModel courseExerciseModel){
        mCourseExerciseModel = courseExerciseModel;
    }

    /**
     * 设置Horizontal和vertical的方向
     * @param type
     */
    public void setType(int type){
        // 布局方向
        mType = type;
        // Children are found here rather than in the constructor, so the layout holding these ids
        // must already be inflated into this view when setType is called.
        mSubmitTipLlyt = (LinearLayout)findViewById(R.id.submit_tip_llyt);
        mQuestionView = (LinearLayout)findViewById(R.id.question_lyt);
        mQuestionPointView = (LinearLayout)findViewById(R.id.question_point_lyt);
        mAnswerPointView = (LinearLayout)findViewById(R.id.answer_point_lyt);
        mAnswerView = (LinearLayout)findViewById(R.id.answer_lyt);
        mLineMatchView = (LineMatchView)findViewById(R.id.line_match_view);
        // The listener is registered before any rows are added, so LineMatchView's callbacks can
        // reach the dot views built below.
        mLineMatchView.initPointSize();
        mLineMatchView.setOnDrawCircleListener(this);

        CourseExerciseModel.QuestionListItem questionListItem;
        CourseExerciseModel.OptionListItem optionListItem;

        // 1. 设置问题页面信息
        for (int i = 0; i < mCourseExerciseModel.questionList.size(); i++) {

            // Question i goes in at child index i of both mQuestionView and mQuestionPointView;
            // the callbacks rely on this when they use point.id as a child position.
            questionListItem = mCourseExerciseModel.questionList.get(i);

            // 设置问题
            View questionView = View.inflate(mContext, R.layout.view_match_image, null);
            final View finalQuestionView = questionView;
            // Dots start by shrinking from scale 1 to 0.8 over 300 ms, which is the idle size;
            // scalePoint with true grows them back.
            scalePoint(questionView.findViewById(R.id.dot_layout), false);
            RecyclingImageView IvQuestion = (RecyclingImageView) questionView.findViewById(R.id.question_image_view);
            IvQuestion.bind(questionListItem.pic, 0, 0);
            // Sizes are only known after layout, so this listener reads them once the tree has
            // been laid out. It calls setPictureParams with the row width and height, the image
            // layout's width and left edge, then the dot's width and height, in that order.
            questionView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            LineQuestionView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // 图片实际高度
                            int imageHeight = finalQuestionView.getHeight();
                            int imageWidth = finalQuestionView.getWidth();
                            View imageLayout = finalQuestionView.findViewById(2131366110);
                            View pointView = finalQuestionView.findViewById(R.id.dot_layout);

                            int pointX = imageLayout.getLeft();
                            int pointY = imageLayout.getWidth();
                            mLineMatchView.setPictureParams(imageWidth, imageHeight, pointY, pointX,
                                    pointView.getWidth(), pointView.getHeight());
                        }
                    }
            );

            //设置问题的点
            View imgDot = View.inflate(mContext, R.layout.view_live_dot, null);
            scalePoint(imgDot.findViewById(R.id.dot_layout), false);
            mQuestionPointView.addView(imgDot);
            mQuestionView.addView(questionView);
        }

        // 2. 设置答案的列表
        for (int i = 0; i < mCourseExerciseModel.optionList.size(); i++) {

            // Option i goes in at child index i of both mAnswerView and mAnswerPointView, matching
            // the index rule for the question side.
            optionListItem = mCourseExerciseModel.optionList.get(i);

            //设置答案
            final View answerView = View.inflate(mContext, R.layout.view_match_text, null);
            scalePoint(answerView.findViewById(R.id.dot_layout), false);
            ((TextView)(answerView.findViewById(R.id.answer_tv))).setText(optionListItem.word);

            answerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            LineQuestionView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // 图片实际高度
                            int imageHeight = answerView.getHeight();
                            Bitmap bitmap;
                            TextView answerText = answerView.findViewById(R.id.answer_tv);

                            // The text view's current rendering is drawn into a bitmap at its
                            // measured width and height, and that bitmap becomes its own
                            // background.
                            if(mType == LIVE_BASE){
                                bitmap = ViewTransfer.loadBitmapFromView(answerText, answerText.getWidth(), answerText.getHeight());
                                answerText.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }

                            int textHeight = answerText.getWidth();

                            // Passes the row height, the text view's width, and the text view's
                            // left and top offsets inside the row.
                            mLineMatchView.setAnswerParams(imageHeight, textHeight, answerText.getLeft(),
                                    answerText.getTop());
                        }
                    }
            );

            //设置答案的点
            View imgDot = View.inflate(mContext, R.layout.view_live_dot_blue, null);
            scalePoint(imgDot.findViewById(R.id.dot_layout), false);
            mAnswerPointView.addView(imgDot);
            mAnswerView.addView(answerView);
        }
    }

    /**
     * 问题点的动画
     * @param view
     * @param flag
     */
    public void scalePoint(View view, boolean flag){
        ObjectAnimator scaleXAnimatior;
        ObjectAnimator scaleYAnimaot;
        // With flag true the view scales from 0.8 to 1, otherwise from 1 to 0.8, on both axes
        // together over 300 ms with deceleration. The start value is fixed, so the view jumps to
        // it whatever its current scale.
        AnimatorSet scaleSet = new AnimatorSet();
        if(flag){
            scaleXAnimatior = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
            scaleYAnimaot = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        }else{
            scaleXAnimatior = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f);
            scaleYAnimaot = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f);
        }

        scaleSet.setDuration(300);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.play(scaleXAnimatior).with(scaleYAnimaot);
        scaleSet.start();
    }

    /**
     * 绘制完毕监听
     */
    public interface DrawFinishListener{
        //做完了
        void onAllFinish();
        //没做完
        void onNoAllFinish();
    }

    /**
     * Called with true from OnShowRightStatusView and with false from OnShowCorrelationImg.
     */
    public interface AnswerFinishListener{
        void onAnswerFinished(boolean isRight);
    }

    /**
     * 是否完成监听
     * @param listener
     */
    public void setOnDrawFinishListener(DrawFinishListener listener){
        mListener = listener;
    }

    @Override
    public void OnCancleOrSeclectPoint(BoundsPoint point, boolean isSeclect) {
        // point.value 0 means the question side and any other value the answer side. point.id must
        // be a valid child index in both the dot column and the item column.
        int position = point.id;
        ViewGroup pointContainer = point.value == 0 ? mQuestionPointView : mAnswerPointView;
        ViewGroup itemContainer = point.value == 0 ? mQuestionView : mAnswerView;

        View pointView = pointContainer.getChildAt(position).findViewById(R.id.dot_layout);
        // 显示iv
        View selectPointView = itemContainer.getChildAt(position).findViewById(R.id.dot_layout);
        // The dot in the separate dot column is shown and the dot inside the row is hidden; both
        // get the same selected state.
        pointView.setVisibility(View.VISIBLE);
        selectPointView.setVisibility(View.INVISIBLE);
        selectPointView.setSelected(isSeclect);
        pointView.setSelected(isSeclect);
    }

    @Override
    public void OnDrawNoAllFinish() {
        // Does nothing when no DrawFinishListener has been set; the same goes for OnDrawAllFinish.
        if (mListener != null){
            mListener.onNoAllFinish();
        }
    }

    @Override
    public void OnDrawAllFinish() {
        if (mListener != null){
            mListener.onAllFinish();
        }
    }

    @Override
    public void OnDrawPointEffective(BoundsPoint point, boolean isStart) {
        // Uses the same side and index lookup as OnCancleOrSeclectPoint, but leaves the selected
        // state alone and only animates the dot: it grows when isStart is true and shrinks
        // otherwise.
        int position = point.id;
        ViewGroup pointContainer = point.value == 0 ? mQuestionPointView : mAnswerPointView;
        ViewGroup itemContainer = point.value == 0 ? mQuestionView : mAnswerView;

        View pointView = pointContainer.getChildAt(position).findViewById(R.id.dot_layout);
        // 显示iv
        View selectPointView = itemContainer.getChildAt(position).findViewById(R.id.dot_layout);
        pointView.setVisibility(View.VISIBLE);
        selectPointView.setVisibility(View.INVISIBLE);

        scalePoint(pointView, isStart);
    }

    @Override
    public void OnShowCorrelationImg(boolean isRight, int position) {
        // 点赞效果->显示下画好的线
        //是否在显示手画上线的大拇指或者叉号
        if (mType == 1){
            // position is a child index in the question column. For example, isRight true with
            // mType 1 sets ic_flash_match_right, while any other mType gets the matching _land
            // drawable.
            mQuestionView.getChildAt(position).findViewById(R.id.incorrect_tiv).setBackgroundResource(isRight ? R.drawable.ic_flash_match_right : R.drawable.ic_flash_match_wrong);
        } else {
            mQuestionView.getChildAt(position).findViewById(R.id.incorrect_tiv).setBackgroundResource(isRight ? R.drawable.ic_flash_match_right_land : R.drawable.ic_flash_match_wrong_land);
        }

        // Reports false whatever isRight is.
        if (answerFinishListener != null)
            answerFinishListener.onAnswerFinished(false);

    }

    @Override
    public void OnShowRightStatusView() {
        //显示鼓掌手势
        if (!isFromLive) {
            // For mType 1 the tip container's top margin becomes 209dp and the cn layout is added;
            // otherwise it becomes 239dp and the en layout is added. Each call adds one more
            // child.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubmitTipLlyt.getLayoutParams();
            View rightView;
            if (mType == 1) {
                layoutParams.topMargin = ScreenUtil.dp2px(209);
                rightView = View.inflate(mContext, R.layout.layout_line_cn_right, null);
            } else {
                layoutParams.topMargin = ScreenUtil.dp2px(239);
                rightView = View.inflate(mContext, R.layout.layout_line_en_right, null);
            }
            mSubmitTipLlyt.addView(rightView);
        }

        if (answerFinishListener != null)
            answerFinishListener.onAnswerFinished(true);

    }

    public String getSelectAnswer() {
        // Delegates entirely to LineMatchView; the answer format is whatever that view produces.
        return mLineMatchView.getSelectAnswer();
    }

    @Override
    public void onDrawMoveDown() {
        // Forwards to StartListener when one is set.
        if (startListener != null)
            startListener.onDrawMoveDown();
    }

    public interface StartListener {
        void onDrawMoveDown();
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void showCorrectLine(){
        // Marks the match view as submitted and turns off drawing before it draws the answer lines
        // from the model given to setData.
        mLineMatchView.setSubmitStatus(true);
        mLineMatchView.setIsDraw(false);

        mLineMatchView.showCorrectLine(mCourseExerciseModel);
    }

    public void setFromLive(boolean isFromLive) {
        this.isFromLive = isFromLive;
    }

    public void setAnswerFinishListener(AnswerFinishListener listener){
        answerFinishListener = listener;
    }

    public void setUnEnable() {
        // Applies the same two locks as showCorrectLine but draws no lines.
        mLineMatchView.setSubmitStatus(true);
        mLineMatchView.setIsDraw(false);
    }
}
