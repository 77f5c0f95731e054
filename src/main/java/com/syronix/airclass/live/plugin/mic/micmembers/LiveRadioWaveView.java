/*
 * Draws six round-capped vertical bars that pulse between a start and an end length around a fixed
 * centre line, like a level meter. The constructor reads attributes, builds the bars and starts
 * two main-looper loops: one invalidates every 20 ms, the other starts one bar's repeating
 * animator per 80 ms tick, so the bars move out of phase. Animators write into the shared Line
 * objects that onDraw reads. Detaching stops the loops, cancels the animators and clears the bars;
 * the next attach rebuilds them and restarts.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

public class LiveRadioWaveView extends View {

    /**
     * Endpoints in view pixels; x stays fixed while the animator rewrites startY and endY.
     */
    public static class Line{
        public Line(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        int startX;
        int startY;
        int endX;
        int endY;
    }
    private final int MSG_REDRAW = 20;
    private final int MSG_START_ITEM_ANIM = 21;
    /**
     * Redraw interval in ms; the next constant is the delay between starting successive bars.
     */
    private final int DEFALUT_UPDATE_TIME = 20;
    private final int DEFALUT_ITEM_DURATION = 80;
    //默认颜色蓝色
    private int DEFALUT_COLOR = Color.parseColor("#45b7ff");
    //线条画笔
    private Paint paint;
    private int color = DEFALUT_COLOR;

    private int startLength;
    int endLength;
    //条目间距
    private float itemPadding;
    /**
     * Integer half of the attribute width, truncated: a 5px width gives 2, so bars draw 4px wide.
     */
    private int halfPaintWidth;  //条宽度的一半
    /**
     * Vertical offset of the bar area; the measured height adds it above and below.
     */
    int topPadding;                  //顶部到上方线条的距离
    private ArrayList<Line> lines = new ArrayList<>();
    private ArrayList<ValueAnimator> animators = new ArrayList<>();

    /**
     * Next bar whose animation starts; reset before init on reattach.
     */
    int initLineIndex = 0;

    public LiveRadioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRadioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults when attributes are absent: 4dp bar width, 7dp gap, 12dp start length, 30dp end
        // length.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiveRadioWaveView);
        color = array.getColor(R.styleable.LiveRadioWaveView_wave_color, DEFALUT_COLOR);
        halfPaintWidth = (int) array.getDimension(R.styleable.LiveRadioWaveView_wave_paintdWidth, dp2px(4)) / 2;
        itemPadding = array.getDimension(R.styleable.LiveRadioWaveView_wave_itemPadding, dp2px(7));
        startLength = (int) array.getDimension(R.styleable.LiveRadioWaveView_wave_startLength, dp2px(12));
        endLength =  (int) array.getDimension(R.styleable.LiveRadioWaveView_wave_endLength, dp2px(30));
        array.recycle();
        init();
    }

    private int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // The +0.5 rounds to nearest: 7dp at density 2.75 is 19.25, giving 19.
        return (int) (dp * density + 0.5);
    }

    private void init() {
        //创建线条画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(halfPaintWidth * 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        topPadding = dp2px(3);
        int itemX = 0;
        for (int i = 0; i < 6; i++) {
            // Bars start at startLength centred on topPadding + endLength/2; with start 12, end
            // 30, top 3: y from 12 to 24.
            Line line = new Line(itemX + halfPaintWidth, topPadding +(endLength - startLength)/2, itemX + halfPaintWidth, topPadding +(endLength + startLength)/2);
            lines.add(line);
            // Compound assignment truncates the float gap; half width 5 and gap 19.25 give x 0,
            // 29, 58.
            itemX += halfPaintWidth * 2 + itemPadding;
        }
        // Loops begin from the constructor, before the view is attached.
        startRefresh();
    }

    private int measurWidth(int widthMeasureSpec) {
        // Default width, despite the local name: six bars of two half widths plus five gaps.
        int height = (int) (halfPaintWidth * 12 + itemPadding * 5);
        return measureHeight(widthMeasureSpec, height);
    }

    private int measureHeight(int heightMeasureSpec) {
        // Default height is endLength plus topPadding on both sides, e.g. 30 + 6 = 36px.
        return measureHeight(heightMeasureSpec, endLength + topPadding * 2);
    }

    private int measureHeight(int measureSpec, int defalutSize) {
        int result = defalutSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the spec size, AT_MOST caps the default, UNSPECIFIED keeps the default.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(defalutSize, size);
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measurWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < 6; i++) {
            Line line = lines.get(i);
            canvas.drawLine(line.startX, line.startY, line.endX, line.endY, paint);
        }
    }

    private void startRefresh() {
        // Redraw repeats until removed; the item message stops by itself after six bars.
        mHandler.sendEmptyMessage(MSG_REDRAW);
        mHandler.sendEmptyMessage(MSG_START_ITEM_ANIM);
    }

    private void stopRefresh() {
        mHandler.removeMessages(MSG_REDRAW);
        mHandler.removeMessages(MSG_START_ITEM_ANIM);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after construction finds six lines and skips init; only a prior detach
        // leaves the list empty.
        if (lines.isEmpty()) {
            initLineIndex = 0;
            init();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefresh();
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        lines.clear();
    }

    /**
     * Bound to the main looper, so invalidate and animator starts run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REDRAW:
                    invalidate();
                    mHandler.sendEmptyMessageDelayed(MSG_REDRAW, DEFALUT_UPDATE_TIME);
                    break;

                case MSG_START_ITEM_ANIM:
                    // Bar i starts i × 80 ms after the first, which sets its phase offset.
                    if (initLineIndex < 6) {
                        startLineAnimation(initLineIndex);
                        initLineIndex ++;
                        mHandler.sendEmptyMessageDelayed(MSG_START_ITEM_ANIM, DEFALUT_ITEM_DURATION);
                    }
                    break;
            }
        }
    };

    public void setColor(int color) {
        this.color = color;
        // The next 20 ms redraw shows the new colour.
        paint.setColor(color);
    }

    void startLineAnimation(final int index) {
        // Returns without animating when the bar list has been cleared.
        if (index >= lines.size())
            return;
        final Line line = lines.get(index);
        ValueAnimator animator = ValueAnimator.ofInt(startLength, endLength);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // val is the current length, kept centred: val 20, end 30, top 3 gives y 8 to 28.
                line.startY = (endLength - val)/2 + topPadding;
                line.endY = (endLength + val)/2 + topPadding;
            }
        });
        // 500 ms each way with reverse repeats is a 1 s pulse that runs until detach cancels it.
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(animator);
        animator.start();
    }
}
