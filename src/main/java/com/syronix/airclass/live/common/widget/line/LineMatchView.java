/*
 * Turns touches into lines that match three question points to three answer points, drawn over
 * picture and answer boxes laid out in three columns. setPictureParams waits for a layout pass,
 * stores the picture geometry and clears inited, so the next onDraw runs init to build the 4×3
 * grid of hit areas and connection points. onTouchEvent hit-tests that grid through
 * getSelectedPoint, tracks the drag, and saves a finished line in selectAnswerMap while telling
 * the listener which points to highlight. getSelectAnswer turns the saved lines into a comma
 * string, and showCorrectLine fills mCorrectAnswerMap so onDraw also paints the expected lines.
 */
package com.syronix.airclass.live.common.widget.line;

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

import com.baidu.homework.livecommon.R;
import com.baidu.media.BoundsPoint;
import com.baidu.homework.livecommon.model.CourseExerciseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Draws both the user's lines and the expected lines in one pass; every touch ends in
 * postInvalidate, so a redraw follows each event.
 */
public class LineMatchView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LINE_QUESTION_SIZE = 3;
    // 第一列图片的左边距
    private float mPictureLeft;
    // 图片的宽度
    private float mPictureWidth;
    // 每个图片item的宽度
    private float mPictureItemWidth;
    // 图片item的高度
    private float mPictureItemHeight;
    // 问题连接点的宽度
    private float mPuestionPointWidth;
    // 问题连接点的高度
    private float mQuestionPointHeight;

    // 答案item的高度
    private float mAnswerItemHeight;
    // 答案title的margin
    private float mAnswerTitleMarginTop;
    // 答案item的宽度
    private float mAnswerWidth;
    // 答案item的左边距
    private float mAnswerleft;

    /**
     * Row 0 holds the picture boxes, row 1 the question connection points, row 2 the answer
     * connection points, and row 3 the answer boxes; each row has one entry per column.
     */
    private BoundsPoint[][] points;
    // 是否进行过初始化
    private boolean inited = true;
    /**
     * Filled from getWidth() in both the layout callback and init; the layout callback uses it to
     * center the three columns.
     */
    private int mWidth;
    private float mMouseX;
    private float mMouseY;

    // 触摸之后所在的位置
    private BoundsPoint movePosition;
    // 移动线的起始位置
    private BoundsPoint startPosition;
    // 第一次按下的位置
    private BoundsPoint firstSelectPosition;
    /**
     * True while a drag may draw a line; set on ACTION_DOWN unless answers are submitted or
     * expected lines are shown, and cleared on ACTION_UP and ACTION_CANCEL.
     */
    private boolean isDraw = false;
    // 存储已经标记出来的线
    private Map<BoundsPoint, BoundsPoint> selectAnswerMap = new HashMap<>();
    // 存储正确的回答
    private Map<BoundsPoint, BoundsPoint> mCorrectAnswerMap = new HashMap<>();
    // 是否有某一个点被点击且被放大
    private boolean isEnlargeAnimal = false;
    // 是否点击在某一个连线的起始点或终结点，且在范围内
    private boolean isSelect = false;
    private Paint pressPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint beforeLinePaint = new Paint();
    //是否提交
    private boolean isSubmit = false;
    // 线的初始位置
    private float firstX;
    private float lastX;
    /**
     * Stays 0, giving a zero-radius drag circle, until initPointSize is called.
     */
    private int pointSize;// 点圈的半径
    // 移动经过的点
    private BoundsPoint backPosition;
    // 结束的位置
    private BoundsPoint endPosition;
    /**
     * Paints the expected lines from mCorrectAnswerMap; drawCorrectLine sets its stroke width and
     * color on each draw.
     */
    Paint correntPaint = new Paint();
    private Context mContext;

    public LineMatchView(Context context) {
        this(context, null);
    }

    public LineMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineMatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Four rows of three entries; stays all null until init runs, and getSelectedPoint skips
        // null entries.
        points = new BoundsPoint[4][3];
        mContext=context;
        // Rendering in a software layer makes this view draw without hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Draws each saved line; a line that touches the point now being dragged from goes through
     * drawBeforeLine, all others through drawLine, which picks its own color.
     */
    private void drawSelectLine(Canvas canvas) {
        // When a PatchProxy.proxy check like this one reports isSupported, the method returns at
        // once, with the proxy's result if it has one; otherwise the body below runs.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18556, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        for (Map.Entry<BoundsPoint, BoundsPoint> entry : selectAnswerMap.entrySet()) {
            if (!entry.getKey().equals(startPosition) && !entry.getValue().equals(startPosition)) {
                if (mCorrectAnswerMap.size() > 0) {
                    pressPaint.setColor(Color.WHITE);
                } else {
                    pressPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_check_suite_selected_true));
                }
                drawLine(canvas, entry.getKey(), entry.getValue());
            } else {
                drawBeforeLine(canvas, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Paints every expected line from question point to answer point, in one color before
     * submission and another after.
     */
    private void drawCorrectLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18553, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCorrectAnswerMap != null) {
            correntPaint.setStrokeWidth(getResources().getDimension(R.dimen.course_match_pointer_stroke_width));
            for (Map.Entry<BoundsPoint, BoundsPoint> entry : mCorrectAnswerMap.entrySet()) {
                if (!isSubmit) {
                    correntPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_option_no_sure));
                } else {
                    correntPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_option_single));
                }
                canvas.drawLine(entry.getKey().x, entry.getKey().y, entry.getValue().x, entry.getValue().y, correntPaint);
            }

        }
    }

    /**
     * Draws a saved line that shares an end with the point being dragged, always in the selected
     * color, whatever was set on beforeLinePaint in init.
     */
    private void drawBeforeLine(Canvas canvas, BoundsPoint startPoint, BoundsPoint endPoint) {
        if (PatchProxy.proxy(new Object[]{canvas, startPoint, endPoint}, this, changeQuickRedirect, false, 18557, new Class[]{Canvas.class, BoundsPoint.class, BoundsPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        beforeLinePaint.setColor(ContextCompat.getColor(this.getContext(), R.color.live_check_suite_selected_true));
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, beforeLinePaint);
    }

    /**
     * Resets the drag's points at the end of a gesture; endPosition and backPosition keep their
     * last values.
     */
    private void clearPosition() {
        movePosition = null;
        startPosition = null;
        firstSelectPosition = null;
    }

    /**
     * Stores the just-finished line from startPosition to endPosition and drops any older line
     * that used either end. Needs mListener, startPosition and endPosition to be non-null, which
     * the ACTION_UP branch checks before calling.
     */
    private void saveSelectAnswerMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The iterator is used so entries can be removed while looping over the map.
        Iterator<Map.Entry<BoundsPoint, BoundsPoint>> iterator = selectAnswerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            BoundsPoint tool = null;
            BoundsPoint startPoint = null;
            Map.Entry<BoundsPoint, BoundsPoint> entry = iterator.next();
            // startPoint is set when this line's key is one of the two new ends, and tool when its
            // value is one; each stays null otherwise.
            if (entry.getKey().equals(endPosition)) {
                startPoint = endPosition;
            } else if (entry.getKey().equals(startPosition)) {
                startPoint = startPosition;
            }
            if (entry.getValue().equals(endPosition)) {
                tool = endPosition;
            } else if (entry.getValue().equals(startPosition)) {
                tool = startPosition;
            }
            // If both ends match, it is the same line drawn again and nothing is undone. If only
            // one end matches, the other end of the old line is reported as deselected.
            if (startPoint == null || tool == null) {
                // The old line shares only its value with the new line, so it is removed here.
                // When only the key matches, the put below on that same question point replaces
                // the entry.
                if (tool != null) {
                    mListener.OnCancleOrSeclectPoint(entry.getKey(), false);
                    mListener.OnDrawPointEffective(entry.getKey(), false);
                    iterator.remove();
                }
                if (startPoint != null) {
                    mListener.OnCancleOrSeclectPoint(entry.getValue(), false);
                    mListener.OnDrawPointEffective(entry.getValue(), false);
                }
            }
        }
        // The key is always the end whose value is 0, so keys are question points and values are
        // answer points. Example: dragging from answer point points[2][1] to question point
        // points[1][0] stores points[1][0] → points[2][1].
        if (startPosition.value == 0) {
            selectAnswerMap.put(startPosition, endPosition);
        } else {
            selectAnswerMap.put(endPosition, startPosition);
        }
        // Only endPosition is reported here; startPosition was already reported as selected when
        // the finger left it during ACTION_MOVE.
        mListener.OnCancleOrSeclectPoint(endPosition, true);
        mListener.OnDrawPointEffective(endPosition, true);
    }

    /**
     * Returns {row, column} of the first grid entry whose area holds the current finger position,
     * or null if none does. As a side effect it replaces movePosition with the finger point, which
     * onDraw uses as the loose end of the drag line.
     */
    private int[] getSelectedPoint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18551, new Class[0], int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        movePosition = new BoundsPoint(mMouseX, mMouseY);
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j] != null && movePosition != null && points[i][j].isInside(movePosition)) {
                    int[] ints = new int[]{i, j};
                    // A hit on a picture box in row 0 counts as its question point in row 1, and a
                    // hit on an answer box in row 3 counts as its answer point in row 2. Example:
                    // a touch inside the third picture returns {1, 2}. So callers only ever get
                    // row 1 or 2.
                    if (i == 0) {
                        ints[0] = i + 1;
                        return ints;
                    }
                    if (i == points.length - 1) {
                        ints[0] = i - 1;
                        return ints;
                    }
                    return ints;
                }
            }
        }
        return null;
    }

    /**
     * Builds the whole grid from the stored sizes and resource margins. It runs only from onDraw
     * while inited is false, which happens after setPictureParams' layout callback. The answer
     * fields are read here, so setAnswerParams has to run before that draw for row 3 to get a
     * size.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing here removes expected lines from an earlier showCorrectLine, because their
        // points are about to be replaced.
        mCorrectAnswerMap.clear();
        mWidth = getWidth();
        float mPictureWidthPadding = getResources().getDimension(R.dimen.picture_bottom_margin);
        float mPicturePadding = getResources().getDimension(R.dimen.picture_top_margin);
        float mAnswerHorizontalPadding = getResources().getDimension(R.dimen.answer_horizontal_padding);
        linePaint.setTextSize(40);
        linePaint.setColor(Color.TRANSPARENT);
        pressPaint.setStrokeWidth(getResources().getDimension(R.dimen.course_match_pointer_stroke_width));
        pressPaint.setAntiAlias(true);
        beforeLinePaint.setColor(mContext.getResources().getColor(R.color.live_common_transparent));
        beforeLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.course_match_pointer_stroke_width));
        // Picture boxes step right by one item width per column. The last two arguments give the
        // column 0–2 and a side number, 0 for question rows and 1 for answer rows.
        points[0][0] = new BoundsPoint(mPictureLeft, mPicturePadding + mPictureItemHeight, mPictureLeft + mPictureWidth, mPicturePadding, 0, 0);
        points[0][1] = new BoundsPoint(mPictureLeft + mPictureItemWidth, mPicturePadding + mPictureItemHeight, mPictureLeft + mPictureItemWidth + mPictureWidth, mPicturePadding, 1, 0);
        points[0][2] = new BoundsPoint(mPictureLeft + 2 * mPictureItemWidth, mPicturePadding + mPictureItemHeight, mPictureLeft + 2 * mPictureItemWidth + mPictureWidth, mPicturePadding, 2, 0);

        // Question points sit at the horizontal center of each picture, half a point width above
        // the bottom of the picture item.
        points[1][0] = new BoundsPoint(mPictureLeft + mPictureWidth / 2, mPicturePadding + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2, mPictureItemHeight, 0, 0);
        points[1][1] = new BoundsPoint(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth, mPicturePadding + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2 + mPictureItemWidth, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2 + mPictureItemWidth, mPictureItemHeight, 1, 0);
        points[1][2] = new BoundsPoint(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth * 2, mPicturePadding + mPictureItemHeight - mPuestionPointWidth / 2, mPictureLeft + mPictureWidth / 2 - mPuestionPointWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight - mQuestionPointHeight, mPictureLeft + mPictureWidth / 2 + mPuestionPointWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight, 2, 0);

        // Answer points lie below the picture item by the bottom margin plus half a point width,
        // at the same x as the question points above them.
        points[2][0] = new BoundsPoint(mPictureLeft + mPictureWidth / 2, mPictureItemHeight + mPuestionPointWidth / 2 + mPictureWidthPadding + mPicturePadding, 0, 1);
        points[2][1] = new BoundsPoint(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth, mPictureItemHeight + mPuestionPointWidth / 2 + mPictureWidthPadding + mPicturePadding, 1, 1);
        points[2][2] = new BoundsPoint(mPictureLeft + mPictureWidth / 2 + mPictureItemWidth * 2, mPictureItemHeight + mPuestionPointWidth / 2 + mPictureWidthPadding + mPicturePadding, 2, 1);

        // Answer boxes start mAnswerHorizontalPadding left of mPictureLeft + mAnswerleft.
        // setAnswerParams adds that same padding to the width, so the right edge stays at the
        // answer item's own width.
        points[3][0] = new BoundsPoint(mPictureLeft - mAnswerHorizontalPadding + mAnswerleft, mPictureItemHeight + mPictureWidthPadding + mAnswerItemHeight + mPicturePadding,
                mPictureLeft - mAnswerHorizontalPadding + mAnswerleft + mAnswerWidth, mPictureItemHeight + mPictureWidthPadding + mPicturePadding, 0, 1);
        points[3][1] = new BoundsPoint(mPictureLeft + mPictureItemWidth - mAnswerHorizontalPadding + mAnswerleft, mPictureItemHeight + mPictureWidthPadding + mAnswerItemHeight + mPicturePadding,
                mPictureLeft + mPictureItemWidth - mAnswerHorizontalPadding + mAnswerleft + mAnswerWidth, mPictureItemHeight + mPictureWidthPadding + mPicturePadding, 1, 1);
        points[3][2] = new BoundsPoint(mPictureLeft + 2 * mPictureItemWidth - mAnswerHorizontalPadding + mAnswerleft, mPictureItemHeight + mPictureWidthPadding + mAnswerItemHeight + mPicturePadding,
                mPictureLeft + 2 * mPictureItemWidth - mAnswerHorizontalPadding + mAnswerleft + mAnswerWidth, mPictureItemHeight + mPictureWidthPadding + mPicturePadding, 2, 1);
        // Stops later draws from rebuilding the grid until setPictureParams clears the flag again.
        inited = true;
    }

    public String getSelectAnswer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18555, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // TreeMap orders entries by question id, so the string comes out in column order whatever
        // the HashMap's iteration order.
        SortedMap<Integer, Integer> map = new TreeMap<>();
        for (Map.Entry<BoundsPoint, BoundsPoint> entry : selectAnswerMap.entrySet()) {
            map.put(entry.getKey().id, entry.getValue().id);
        }
        String str = "";
        // The first value starts the string and each later one is joined with a comma; the
        // TreeMap's ascending order decides which branch applies.
        for (Map.Entry<Integer, Integer> entry1 : map.entrySet()) {
            if (TextUtils.isEmpty(str)) {
                str = str + entry1.getValue();
            } else {
                if (entry1.getKey() == 0) {
                    str = entry1.getValue() + "," + str;
                } else {
                    str = str + "," + entry1.getValue();
                }
            }
        }
        return str;
    }

    /**
     * Must be called for the circle under the finger to have a radius; the dimension is cut to an
     * int.
     */
    public void initPointSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pointSize = (int) getResources().getDimension(R.dimen.course_match_point_size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18552, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // init runs lazily here, not in setPictureParams, so the grid is built on the draw after
        // layout.
        if (!inited) {
            init();
        }
        // Saved lines are drawn first and the expected lines after them, so expected lines are
        // painted on top where they overlap.
        drawSelectLine(canvas);
        drawCorrectLine(canvas);
        // The live drag line from startPosition to the finger is drawn only once the finger has
        // left the starting point, because startPosition is set only then.
        if (isDraw) {
            drawLine(canvas, startPosition, movePosition);
            if (startPosition != null) {
                canvas.drawCircle(mMouseX, mMouseY, pointSize, pressPaint);
            }
        }
    }

    /**
     * Draws nothing if either end is null, as happens while a drag has not yet left its starting
     * point.
     */
    private void drawLine(Canvas canvas, BoundsPoint startPoint, BoundsPoint endPoint) {
        if (PatchProxy.proxy(new Object[]{canvas, startPoint, endPoint}, this, changeQuickRedirect, false, 18558, new Class[]{Canvas.class, BoundsPoint.class, BoundsPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (startPoint != null && endPoint != null) {
            // The selected color is used before submission, and after it while no expected lines
            // are present. Once both hold, the line takes the same color as unsubmitted expected
            // lines.
            if (!isSubmit) {
                pressPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_check_suite_selected_true));
            } else if (mCorrectAnswerMap.size() == 0) {
                pressPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_check_suite_selected_true));
            } else {
                pressPaint.setColor(ContextCompat.getColor(getContext(), R.color.live_option_no_sure));
            }
            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, pressPaint);
        }
    }

    /**
     * Always consumes the event so the view keeps getting the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18548, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The finger position is stored first because getSelectedPoint reads mMouseX and mMouseY,
        // not the event.
        mMouseX = event.getX();
        mMouseY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mListener != null) {
                    mListener.onDrawMoveDown();
                }
                firstX = event.getX();
                lastX = event.getX();
                // The local array shadows the field; this.points is needed below to reach the
                // grid.
                int[] points = getSelectedPoint();
                if (points != null) {
                    firstSelectPosition = this.points[points[0]][points[1]];
                }
                isSelect = false;
                isEnlargeAnimal = false;
                // After submission isDraw is left as it is, so only setIsDraw can enable drawing
                // then.
                if (!isSubmit) {
                    isDraw = mCorrectAnswerMap.size() == 0 ? true : false;
                    break;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // While over a point, the first point entered is enlarged once; leaving all points
                // starts the line and shrinks that point again if it was not connected.
                if (isDraw && mListener != null) {
                    if (getSelectedPoint() != null) {
                        if (!isEnlargeAnimal) {
                            // 点圆变大
                            int[] data = getSelectedPoint();
                            backPosition = points[data[0]][data[1]];
                            // Covers a drag that started off every point: the first point reached
                            // becomes the reference side.
                            if (firstSelectPosition == null) {
                                firstSelectPosition = backPosition;
                            }
                            // 与起点同侧的点不放大
                            if (firstSelectPosition.value == backPosition.value) {
                                break;
                            }
                            // A point already used by a saved line is not enlarged again, which
                            // also keeps its highlight from being undone when the finger leaves
                            // it.
                            if (!selectAnswerMap.containsValue(backPosition) && !selectAnswerMap.containsKey(backPosition)) {
                                isEnlargeAnimal = true;
                                mListener.OnDrawPointEffective(backPosition, true);
                            }
                        }
                    } else {
                        // 手指离开起始点，开始连线
                        if (firstSelectPosition != null && !isSelect) {
                            startPosition = firstSelectPosition;
                            isSelect = true;
                            if (!selectAnswerMap.containsValue(firstSelectPosition) && !selectAnswerMap.containsKey(startPosition)) {
                                mListener.OnCancleOrSeclectPoint(startPosition, true);
                                mListener.OnDrawPointEffective(startPosition, true);
                            }
                        }
                        // 移动后缩小，回手等异常状况处理
                        if (isEnlargeAnimal && !selectAnswerMap.containsValue(backPosition) && !selectAnswerMap.containsKey(backPosition)) {
                            // Clearing the flag lets the next point the finger enters be enlarged.
                            isEnlargeAnimal = false;
                            mListener.OnDrawPointEffective(backPosition, false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDraw) {
                    lastX = event.getX();
                    if (mListener != null) {
                        // A line is saved only if the finger lifts over a point, its x differs
                        // from where it went down, and the drag left its starting point. A drag
                        // with exactly the same x is ignored.
                        if (getSelectedPoint() != null && firstX != lastX && startPosition != null) {
                            int[] result = getSelectedPoint();
                            endPosition = this.points[result[0]][result[1]];
                            // Two points on the same side cannot be joined, so such a drag saves
                            // nothing.
                            if (startPosition.value != endPosition.value) {
                                saveSelectAnswerMap();
                            }
                        }
                        // 没有连线，需要还原圆点
                        if (startPosition != null && !selectAnswerMap.containsValue(startPosition) && !selectAnswerMap.containsKey(startPosition)) {
                            mListener.OnCancleOrSeclectPoint(startPosition, false);
                            mListener.OnDrawPointEffective(startPosition, false);
                        }
                        // 连满回调
                        if (selectAnswerMap.size() == 3) {
                            // Three saved lines means every question is matched, since keys are
                            // the three question points.
                            mListener.OnDrawAllFinish();
                        } else {
                            mListener.OnDrawNoAllFinish();
                        }
                    }
                }
                // Reset runs even when isDraw was false, so the next gesture starts with no old
                // points.
                isDraw = false;
                clearPosition();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag saves no line and restores its start point.
                if (isDraw && mListener != null) {
                    if (startPosition != null && !selectAnswerMap.containsValue(startPosition) && !selectAnswerMap.containsKey(startPosition)) {
                        mListener.OnCancleOrSeclectPoint(startPosition, false);
                        mListener.OnDrawPointEffective(startPosition, false);
                    }
                }
                isDraw = false;
                clearPosition();
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * 设置连线的图片布局
     */
    public void setPictureParams(int itemWidth, int itemHeight, int pictureWidth, int leftMarginEditText, int puestionPointWidth, int questionPointHeight) {
        // The check is inverted here: the body runs only when the proxy does not report
        // isSupported.
        if (!PatchProxy.proxy(new Object[]{new Integer(itemWidth), new Integer(itemHeight), new Integer(pictureWidth), new Integer(leftMarginEditText), new Integer(puestionPointWidth), new Integer(questionPointHeight)}, this, changeQuickRedirect, false, 18561, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18562, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener removes itself, so the geometry is stored once per call, after
                    // the next layout pass, when getWidth() is real.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mPictureWidth = pictureWidth;
                    mPictureItemHeight = itemHeight;
                    mPictureItemWidth = itemWidth;
                    mWidth = getWidth();
                    // Centers the three columns and adds the left margin, using integer division.
                    // Example: width 1080 and item width 300 give (1080 − 900) / 2 = 90, and a
                    // left margin of 20 gives 110.
                    mPictureLeft = (mWidth - itemWidth * LINE_QUESTION_SIZE) / 2 + leftMarginEditText;
                    mPuestionPointWidth = puestionPointWidth;
                    mQuestionPointHeight = questionPointHeight;
                    // Clearing inited makes the next onDraw rebuild the grid with these values.
                    inited = false;
                    postInvalidate();
                }
            });
        }
    }

    /**
     * 设置答案item的位置参数
     */
    public void setAnswerParams(int height, int width, int leftMargin, int titleMarginTop) {
        // Values are only stored here; they take effect when init next runs.
        if (PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width), new Integer(leftMargin), new Integer(titleMarginTop)}, this, changeQuickRedirect, false, 18560, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mAnswerItemHeight = height;
        mAnswerTitleMarginTop = titleMarginTop;
        // The horizontal padding is added to the width because init moves the answer box left by
        // the same amount.
        mAnswerWidth = width + getResources().getDimension(R.dimen.answer_horizontal_padding);
        mAnswerleft = leftMargin;
    }

    /**
     * 显示连线正确与否的状态图
     */
    public void showCorrectLine(CourseExerciseModel teachModel) {
        // Marks each question right or wrong against teachModel.answer, a comma list of answer
        // columns in question order, and draws the expected lines. mListener must already be set.
        // Each listed value must be an integer 0–2, or the parse or the grid lookup throws.
        if (PatchProxy.proxy(new Object[]{teachModel}, this, changeQuickRedirect, false, 18554, new Class[]{CourseExerciseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (teachModel != null && !TextUtils.isEmpty(teachModel.answer)) {
            // Only the first three entries are used; a shorter list leaves the missing questions
            // without an expected line or a result callback.
            String[] correctAnswerArray = teachModel.answer.split(",");
            // Keyed by question column, so an unconnected question has no entry instead of
            // shifting the later answers.
            Map<Integer, Integer> userAnswerMap = new HashMap<>();
            for (Map.Entry<BoundsPoint, BoundsPoint> entry : selectAnswerMap.entrySet()) {
                userAnswerMap.put(entry.getKey().id, entry.getValue().id);
            }
            boolean isRight;
            // The tick view is shown only when the whole string matches getSelectAnswer exactly; a
            // partial match gives only the per-question results below.
            if (teachModel.answer.equals(getSelectAnswer())) {
                mListener.OnShowRightStatusView();
            }
            for (int i = 0; i < LINE_QUESTION_SIZE; i++) {
                if (correctAnswerArray.length > i) {
                    // Expected lines run from question point i to the answer point at the listed
                    // column, and the touch handler reads them to block new drawing.
                    mCorrectAnswerMap.put(points[1][i], points[2][Integer.parseInt(correctAnswerArray[i])]);
                    Integer userAnswer = userAnswerMap.get(i);
                    isRight = userAnswer != null && Integer.parseInt(correctAnswerArray[i]) == userAnswer ? true : false;
                    mListener.OnShowCorrelationImg(isRight, i);
                }
            }
            postInvalidate();
        }
    }

    /**
     * Lets a caller enable or disable dragging directly; ACTION_DOWN overwrites it while not
     * submitted.
     */
    public void setIsDraw(boolean bool) {
        isDraw = bool;
    }

    /**
     * Callbacks for highlighting points and reporting progress; the touch handler skips drawing
     * steps while it is null, and saveSelectAnswerMap and showCorrectLine call it without a check.
     */
    private LineMatchView.LineMatchListener mListener;

    /**
     * Points passed to these callbacks are always taken from the grid rows 1 and 2.
     */
    public interface LineMatchListener {
        void OnShowCorrelationImg(boolean isRight, int resultIndex);

        /**
         * 显示对钩的工具
         */
        void OnShowRightStatusView();

        /**
         * 按下的回调
         */
        void onDrawMoveDown();

        /**
         * 是否加细圆构成面积执行回调
         *
         * @param isSelect
         */
        void OnDrawPointEffective(BoundsPoint point, boolean isSelect);

        /**
         * 是否取消此次选定的画笔
         *
         * @param isSelect
         */
        void OnCancleOrSeclectPoint(BoundsPoint movePosition, boolean isSelect);

        /**
         * 画满后的执行回调
         */
        void OnDrawAllFinish();

        /**
         * 画没成功的回调
         */
        void OnDrawNoAllFinish();
    }

    /**
     * The listener should be set before any touch, so drags can update the points.
     */
    public void setOnDrawCircleListener(LineMatchView.LineMatchListener listener) {
        mListener = listener;
    }

    /**
     * Changes how the next ACTION_DOWN treats drawing and the colors used on later draws; no
     * redraw is requested here.
     */
    public void setSubmitStatus(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }
}
