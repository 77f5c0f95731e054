/*
 * Draws a three-column line-matching exercise and records it: the user drags from a point in one
 * row of the grid to a point in the other, and the pair is kept and drawn as a line.
 * setPictureParams and setAnswerParams supply sizes; after the first layout the view flags itself
 * for init, which onDraw then runs to build the 4x3 grid of hit boxes in points. onTouchEvent
 * hit-tests that grid, draws a line that follows the finger while dragging, and on release stores
 * the pair in selectAnswerMap. getSelectAnswer turns the pairs into a comma string, and
 * showCorrectLine compares it with a model's answer and fills mCorrectAnswerMap, which onDraw
 * paints over the user's lines.
 */
package com.baidu.homework.livecommon.widget.question.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.baidu.media.FloatBox;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LineMatchView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of columns; showCorrectLine reads at most this many answer values.
     */
    private static final int LINE_QUESTION_SIZE = 3;
    private float firstX;
    private float lastX;
    private boolean isEnlargeAnimal = false;
    private boolean isSelect = false;
    private Paint pressPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint beforeLinePaint = new Paint();
    private Context mContext;
    private int pointSize;
    private OnDrawCircleListener mListener;

    private float mMouseX;
    private float mMouseY;
    /**
     * Hit boxes built by init, indexed [row][column]: row 0 from the picture sizes, row 1 from the
     * question-point sizes, row 2 as bare points below, row 3 from the answer sizes. Lines are
     * drawn only between row 1 and row 2 entries; rows 0 and 3 widen the touch area.
     */
    private FloatBox[][] points = new FloatBox[4][3];
    private FloatBox firstSelectPosition;
    private FloatBox movePosition;
    private FloatBox backPosition;
    private float mPictureLeft;
    private float mAnswerleft;
    private float mPuestionPointWidth;
    private float mPictureWidth;
    private float mPictureItemWidth;
    private float mAnswerItemHeight;
    private int mWidth;
    private float mAnswerTitleMarginTop;
    private float mPictureItemHeight;
    private float mAnswerWidth;
    private float mQuestionPointHeight;
    /**
     * True means no init is pending; setPictureParams sets it false after layout so the next
     * onDraw rebuilds the grid. Starting true keeps init from running before any sizes are known.
     */
    private boolean inited = true;
    /**
     * Whether a drag is in progress; while true, onDraw paints the line from startPosition to
     * movePosition and a circle under the finger.
     */
    private boolean isDraw = false;

    /**
     * Point where the current drag began; also used by drawSelectLine to pick out lines that touch
     * it.
     */
    private FloatBox startPosition;

    private FloatBox endPosition;

    public void setOnDrawCircleListener(OnDrawCircleListener onDrawCircleListener) {
    }

    public LineMatchView(Context context) {
        this(context, null);
    }

    public LineMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Draws this view in software rather than through hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Run after each release or cancel so that the next drag starts with no anchor and onDraw has
     * no half-drawn line.
     */
    private void clearPosition() {
        movePosition = null;
        startPosition = null;
        firstSelectPosition = null;
        }


    public interface OnDrawCircleListener {
    }

    private void drawBeforeLine(Canvas canvas, FloatBox start, FloatBox end) {
        // Each method that opens with PatchProxy.proxy returns at once (or returns the proxy's
        // result) when it reports isSupported, and then none of the body below runs.
        if (PatchProxy.proxy(new Object[]{canvas, start, end}, this, changeQuickRedirect, false, 15749, new Class[]{Canvas.class, FloatBox.class, FloatBox.class}, Void.TYPE).isSupported) {
            return;
        }
        // The colour is set on every call and not only in init, so the last value set here is the
        // one in use.
        beforeLinePaint.setColor(ContextCompat.getColor(getContext(), 2131101514));
        canvas.drawLine(start.originX, start.originY, end.originX, end.originY, beforeLinePaint);
    }

    Paint correntPaint = new Paint();
    private boolean isSubmit;

    private void drawCorrectLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15745, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCorrectAnswerMap != null) {
            // Stroke width comes from the same dimension that init gives pressPaint and
            // beforeLinePaint, so correct lines match the user's lines in thickness.
            correntPaint.setStrokeWidth(getResources().getDimension(2131165356));
            // Painted after drawSelectLine in onDraw, so these lines lie over any user line on the
            // same pair of points.
            for (Map.Entry<FloatBox, FloatBox> entry : mCorrectAnswerMap.entrySet()) {
                if (!isSubmit) {
                    correntPaint.setColor(ContextCompat.getColor(getContext(), 2131101517));
                }else {
                    correntPaint.setColor(ContextCompat.getColor(getContext(), 2131101516));
                }
                canvas.drawLine(entry.getKey().originX, entry.getKey().originY,
                        entry.getValue().originX, entry.getValue().originY, correntPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, FloatBox start, FloatBox end) {
        // A null end returns without drawing; onDraw relies on this when a drag has no start
        // point, or no move point yet.
        if (PatchProxy.proxy(new Object[]{canvas, start, end}, this, changeQuickRedirect, false, 15750, new Class[]{Canvas.class, FloatBox.class, FloatBox.class}, Void.TYPE).isSupported || start == null || end == null) {
            return;
        }
        // The colour picked depends on whether the answer was submitted and, once it was, on
        // whether any correct lines are being shown.
        if (!isSubmit) {
            pressPaint.setColor(ContextCompat.getColor(getContext(), 2131101514));
        }else {
           if (mCorrectAnswerMap.size() == 0){
               pressPaint.setColor(ContextCompat.getColor(getContext(), 2131101514));
           }else {
               pressPaint.setColor(ContextCompat.getColor(getContext(), 2131101517));
           }
        }
        canvas.drawLine(start.originX, start.originY, end.originX, end.originY, pressPaint);
    }

    /**
     * 绘制选择题答案
     *
     * @param canvas
     */
    private void drawSelectLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15748, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lines with an end at the current drag start are drawn with beforeLinePaint; the rest go
        // through drawLine.
        for (Map.Entry<FloatBox, FloatBox> entry : selectAnswerMap.entrySet()) {
            if (entry.getKey().equals(startPosition) || entry.getValue().equals(startPosition)) {
                drawBeforeLine(canvas, entry.getKey(), entry.getValue());
            }else {
                if (mCorrectAnswerMap.size() > 0){
                    pressPaint.setColor(Color.WHITE);
                }else {
                    pressPaint.setColor(ContextCompat.getColor(getContext(), 2131101514));
                }
                drawLine(canvas, entry.getKey(), entry.getValue());
            }


        }
    }

    private Map<FloatBox, FloatBox> selectAnswerMap = new HashMap<>();
    private Map<FloatBox, FloatBox> mCorrectAnswerMap = new HashMap<>();

    /**
     * 保存选择题答案
     */
    private void saveSelectAnswerMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matches are gathered first and removed after the loop, since removing from a HashMap
        // while iterating its entrySet would throw ConcurrentModificationException.
        List<FloatBox> staleKeys = new ArrayList<>();
        for (Map.Entry<FloatBox, FloatBox> entry : selectAnswerMap.entrySet()) {


            // Each end of an existing line is mapped to the new line's end it equals, or null if
            // it equals neither.
            FloatBox key = entry.getKey().equals(endPosition) ? endPosition : entry.getKey().equals(startPosition) ? startPosition : null;
            FloatBox value = entry.getValue().equals(endPosition) ? endPosition : entry.getValue().equals(startPosition) ? startPosition : null;

            if (key == null || value == null) {
                // A line whose value end is shared with the new line, but whose key end is not, is
                // dropped so that point keeps one line. Example: with top0 to bottom2 stored, a
                // new line top1 to bottom2 removes top0.
                if (value != null) {
                    staleKeys.add(entry.getKey());
                } else if (key != null) {
                    staleKeys.add(entry.getValue());
                }
            }
        }
        for (FloatBox staleKey : staleKeys) {
            selectAnswerMap.remove(staleKey);
        }
        // The end with vStep 0 is always used as the key, so dragging top-to-bottom or
        // bottom-to-top stores the same pair; put also replaces any older line from that key.
        if (startPosition.vStep == 0) {
            selectAnswerMap.put(startPosition, endPosition);
        } else {
            selectAnswerMap.put(endPosition, startPosition);
        }
    }

    public String getSelectAnswer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15747, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A TreeMap orders the pairs by the key point's hStep, so values come out in column order.
        // Two keys with the same hStep keep only the last value put.
        Map<Integer, Integer> sortMap = new TreeMap<>();
        for (Map.Entry<FloatBox, FloatBox> entry : selectAnswerMap.entrySet()) {
            sortMap.put(entry.getKey().hStep, entry.getValue().hStep);
        }
        String answer = "";
        // Values are joined with commas in key order. Example: pairs with hSteps 0 to 2, 1 to 0
        // and 2 to 1 give "2,0,1". A column with no line is left out, so with lines only from
        // columns 1 and 2 the result is "0,1".
        for (Map.Entry<Integer, Integer> entry : sortMap.entrySet()) {
            if (TextUtils.isEmpty(answer)) {
                answer = answer + entry.getValue();
            }else {
                if (entry.getKey() == 0) {
                    answer = entry.getValue() + "," + answer;
                } else {
                    answer = answer + "," + entry.getValue();
                }
            }

        }
        // An empty map gives an empty string.
        return answer;
    }

    public void initPointSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Radius of the circle drawn under the finger during a drag; it stays 0 until this is
        // called.
        pointSize = (int) getResources().getDimension(2131167679);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15744, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // init runs lazily here, after setPictureParams has seen the view's width, so the grid is
        // built with real sizes.
        if (!inited){
            init();
        }
        //2 选择题
        drawSelectLine(canvas);
        drawCorrectLine(canvas);


        // Everything above is drawn whatever the drag state; the live line and touch circle appear
        // only during a drag.
        if (!isDraw) return;
        //1 画线
        drawLine(canvas, startPosition, movePosition);
        // 画触摸点
        if (startPosition!=null) canvas.drawCircle(mMouseX, mMouseY, pointSize, pressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15740, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        mMouseX = event.getX();
        mMouseY = event.getY();
        // Down, move and up are handled here. Every event still updates mMouseX/mMouseY and
        // redraws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = event.getX();
                lastX = firstX;
                // A touch outside every box leaves startPosition null, so the drag draws nothing
                // and release saves nothing.
                int[] index = getSelectedPoint();
                if (index != null) {
                    firstSelectPosition = points[index[0]][index[1]];
                    startPosition = firstSelectPosition;
                }
                isSelect = false;
                isEnlargeAnimal = false;
                if (!isSubmit) {
                    // Dragging is allowed before submission only while no correct lines are shown;
                    // once submitted, isDraw keeps the value given by setIsDraw.
                    isDraw = mCorrectAnswerMap.size() == 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDraw) {
                    // Called only for its side effect: it moves movePosition to the finger, so the
                    // live line follows it.
                    getSelectedPoint();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDraw) {
                    lastX = event.getX();
                    int[] endIndex = getSelectedPoint();
                    if (endIndex != null && startPosition != null) {
                        endPosition = points[endIndex[0]][endIndex[1]];
                        // Lines inside one row (both vStep 0 or both vStep 1) are ignored; only a
                        // pair across the rows is stored.
                        if (endPosition.vStep != startPosition.vStep) {
                            saveSelectAnswerMap();
                        }
                    }
                }
                isDraw = false;
                clearPosition();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDraw = false;
                clearPosition();
                break;

        }
        postInvalidate();
        return true;
    }

    private int[] getSelectedPoint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15743, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Set even when no box is hit, so the live line still follows the finger outside the grid.
        movePosition = new FloatBox(mMouseX, mMouseY);
        // Scans rows in order and returns the first box containing the touch, as {row, column}.
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j] != null && movePosition != null && points[i][j].isWithin(movePosition)) {
                    int[] ints = new int[2];
                    ints[0] = i;
                    ints[1] = j;
                    // A hit on the picture (row 0) counts as its point in row 1, and a hit on the
                    // answer (row 3) as its point in row 2. Example: a touch inside points[3][2]
                    // returns {2, 2}.
                    if (i == 0) {
                        ints[0] = i + 1;
                    } else if (i == 3) {
                        ints[0] = i - 1;
                    }
                    return ints;
                }
            }
        }
        return null;
    }

    public void setPictureParams(final int pictureItemWidth, final int pictureItemHeight, final int pictureWidth, final int pictureLeftOffset, final int questionPointWidth, final int questionPointHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(pictureItemWidth), new Integer(pictureItemHeight), new Integer(pictureWidth), new Integer(pictureLeftOffset), new Integer(questionPointWidth), new Integer(questionPointHeight)}, this, changeQuickRedirect, false, 15753, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getWidth is 0 before layout, so the sizes are applied in the first global layout
        // callback instead of here.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15754, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removed at once so this runs for the first layout only; later layouts keep the
                // old sizes.
                LineMatchView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LineMatchView.this.mPictureWidth = pictureWidth;
                LineMatchView.this.mPictureItemHeight = pictureItemHeight;
                LineMatchView.this.mPictureItemWidth = pictureItemWidth;
                LineMatchView.this.mWidth = LineMatchView.this.getWidth();
                // Centres the three columns, using int arithmetic. Example: width 900, item width
                // 200, offset 10 gives (900 - 600) / 2 + 10 = 160.
                LineMatchView.this.mPictureLeft = (LineMatchView.this.mWidth - (pictureItemWidth * 3)) / 2 + pictureLeftOffset;
                LineMatchView.this.mPuestionPointWidth = questionPointWidth;
                LineMatchView.this.mQuestionPointHeight = questionPointHeight;

                // Makes the next onDraw call init with these values; setAnswerParams must have
                // been called by then for the row 3 boxes to get their sizes.
                inited = false;
                postInvalidate();

            }
        });
    }

    public void setIsDraw(boolean b){
        isDraw = b;
    }
    public void setAnswerParams(int answerItemHeight, int answerWidth, int answerleft, int answerTitleMarginTop) {
        if (PatchProxy.proxy(new Object[]{new Integer(answerItemHeight), new Integer(answerWidth), new Integer(answerleft), new Integer(answerTitleMarginTop)}, this, changeQuickRedirect, false, 15752, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mAnswerItemHeight = answerItemHeight;
        mAnswerTitleMarginTop = answerTitleMarginTop;
        // init moves the answer box's left edge left by this same dimension, so adding it here
        // keeps the right edge at answerleft + answerWidth from the column start.
        mAnswerWidth = answerWidth + getResources().getDimension(2131167686);
        mAnswerleft = answerleft;
    }
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any correct lines from showCorrectLine are dropped, since they refer to boxes that are
        // about to be replaced.
        mCorrectAnswerMap.clear();

        mWidth = getWidth();
        float colMargin = getResources().getDimension(2131165912);
        float rowMargin = getResources().getDimension(2131165803);
        float answerTitleMargin = getResources().getDimension(2131167686);
        linePaint.setTextSize(40);
        linePaint.setColor(Color.TRANSPARENT);
        //设置画笔宽度
        pressPaint.setStrokeWidth(getResources().getDimension(2131165356));
        //设置抗锯齿
        pressPaint.setAntiAlias(true);
        beforeLinePaint.setColor(mContext.getResources().getColor(2131100688));
        beforeLinePaint.setStrokeWidth(getResources().getDimension(2131165356));

        //初始化每一个点的坐标 (就是原点4个角的坐标,画笔线点中的区域判断)
        //四行，每行三个题目
        points[0][0] = new FloatBox(mPictureLeft, rowMargin + mPictureItemHeight, mPictureLeft + mPictureWidth, rowMargin, 0, 0);
        points[0][1] = new FloatBox(mPictureLeft + mPictureItemWidth, rowMargin + mPictureItemHeight, mPictureLeft + mPictureItemWidth + mPictureWidth, rowMargin, 1, 0);
        points[0][2] = new FloatBox(mPictureLeft + mPictureItemWidth * 2, rowMargin + mPictureItemHeight, mPictureLeft + mPictureItemWidth * 2 + mPictureWidth, rowMargin, 2, 0);
        // Row 1 points sit at the horizontal centre of each picture (mPictureLeft + mPictureWidth
        // / 2, plus one item width per column); their first two arguments are the ends used for
        // lines.
        points[1][0] = new FloatBox(mPictureLeft + mPictureWidth / 2, rowMargin + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2, mPictureItemHeight, 0, 0);
        points[1][1] = new FloatBox(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth, rowMargin + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2 + mPictureItemWidth, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2 + mPictureItemWidth, mPictureItemHeight, 1, 0);
        points[1][2] = new FloatBox(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth * 2, rowMargin + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight, 2, 0);
        // Row 2 points share the row 1 x-coordinates, so a correct match of the same column draws
        // straight down.
        points[2][0] = new FloatBox(mPictureLeft + mPictureWidth / 2, mPictureItemHeight + mPuestionPointWidth / 2 + colMargin + rowMargin, 0, 1);
        points[2][1] = new FloatBox(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth, mPictureItemHeight + mPuestionPointWidth / 2 + colMargin + rowMargin, 1, 1);
        points[2][2] = new FloatBox(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight + mPuestionPointWidth / 2 + colMargin + rowMargin, 2, 1);
        // Each column's answer box is shifted by mPictureItemWidth per column, like the rows
        // above.
        points[3][0] = new FloatBox(mPictureLeft - answerTitleMargin + mAnswerleft, mPictureItemHeight + colMargin + mAnswerItemHeight + rowMargin, mPictureLeft - answerTitleMargin + mAnswerleft + mAnswerWidth, mPictureItemHeight + colMargin + rowMargin, 0, 1);
        points[3][1] = new FloatBox(mPictureLeft + mPictureItemWidth - answerTitleMargin + mAnswerleft, mPictureItemHeight + colMargin + mAnswerItemHeight + rowMargin, mPictureLeft + mPictureItemWidth - answerTitleMargin + mAnswerleft + mAnswerWidth, mPictureItemHeight + colMargin + rowMargin, 1, 1);
        points[3][2] = new FloatBox(mPictureLeft + mPictureItemWidth * 2 - answerTitleMargin + mAnswerleft, mPictureItemHeight + colMargin + mAnswerItemHeight + rowMargin, mPictureLeft + mPictureItemWidth * 2 - answerTitleMargin + mAnswerleft + mAnswerWidth, mPictureItemHeight + colMargin + rowMargin, 2, 1);

        inited = true;
    }

    public void setSubmitStatus(boolean b) {
        isSubmit = b;
    }

    public void showCorrectLine(CourseExerciseModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15746, new Class[]{CourseExerciseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null || TextUtils.isEmpty(model.answer)) return;
        String answer = model.answer;
        // A value that is not a whole number makes Integer.parseInt below throw
        // NumberFormatException, and a value above 2 goes past the bounds of points[2].
        String[] correcResArray = answer.split(",");
        String[] selectResArray = getSelectAnswer().split(",");
        String correctAns = model.answer;
        String mine = getSelectAnswer();
        // Strings are compared exactly, so only an identical comma string counts as a match and
        // adds no correct lines.
        if (correctAns.equals(mine)) {

        } else {

            // Every question present in the answer gets its correct line. The i-th value in
            // model.answer names the bottom column joined to top column i. Example: "2,0,1" joins
            // top 0 to bottom 2.
            for (int i = 0; i < LINE_QUESTION_SIZE; i++) {

                // mCorrectAnswerMap is not cleared here; a repeat call replaces the line for each
                // column present, since the row 1 point is the key.
                if (correcResArray.length <= i) {
                } else {
                    // right
                    mCorrectAnswerMap.put(points[1][i], points[2][Integer.parseInt(correcResArray[i])]);
                    if (selectResArray.length <= i || TextUtils.isEmpty(selectResArray[i]) || (Integer.parseInt(correcResArray[i])) != (Integer.parseInt(selectResArray[i]))) {
                    } else {

                    }
                }
            }
        }
        // postInvalidate asks for a redraw, so the new correct lines are shown on the next onDraw.
        postInvalidate();
    }
}
