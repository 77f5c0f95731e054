/*
 * Draws one vertical bar with rounded top corners and a percentage label above it, and animates
 * the bar up to a target percentage. setCurrentPercentValue sets the target and starts drawing.
 * Each onDraw then adds 2 to the shown value and reposts itself every 30 ms until it reaches the
 * target. The bar's base sits bottomPadding above the screen height, not above the view's own
 * bottom.
 */
package com.syronix.airclass.live.plugin.whethercard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class WhetherAnimRateView extends View {

    private Paint mBarGraphPaint;
    private int mBarGraphColor = 0x4CC760;
    /**
     * Bar length at 100 percent; its setter also resets mCurBarGraphMaxLength to the same value.
     */
    private int mBarGraphMaxLength = 714;
    private int mBarGraphMinLength = 0;
    /**
     * Bar length for the current target: mBarGraphMaxLength scaled by the target percent, set in
     * setCurrentPercentValue.
     */
    private int mCurBarGraphMaxLength = 714;
    private int mBarGraphWidth = 150;
    private int mBarGraphAlpha = 178;

    private int radius =  75;//圆角半径

    private int totalValue;//目标百分比
    private int currentValue;//当前显示的百分比

    private int showRateSize = 16;
    private int showRateTextColor = 0xFFFFFF;
    private int screenHeight;
    private int left,right,top,bottom;
    private int bottomPadding =  100;

    private RectF rectF = new RectF();
    private int topMargin =  20;

    /**
     * Value shown at the end of the last frame; the next target animates from here.
     */
    private int lastValue = 0;
    public WhetherAnimRateView(Context context) {
        super(context);
        init();
    }

    public WhetherAnimRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhetherAnimRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        screenHeight = ScreenDensityUtil.getScreenHeight();
        initPaint();
    }

    private void initPaint(){
        mBarGraphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setBarGraphColor(int color) {
        this.mBarGraphColor = color;
        if (null != mBarGraphPaint) {
            mBarGraphPaint.setColor(mBarGraphColor);
        }
    }

    public void setBottomPadding(int padding){
        this.bottomPadding = padding;
    }

    public void setmBarGraphAlpha(int alpha){
        this.mBarGraphAlpha = alpha;
        if (null != mBarGraphPaint) {
            mBarGraphPaint.setAlpha(alpha);
        }
    }

    public void setRadius(int radius){
        this.radius = radius;
    }

    public void setmBarGraphMaxLength(int mBarGraphMaxLength) {
        this.mBarGraphMaxLength = mBarGraphMaxLength;
        this.mCurBarGraphMaxLength = mBarGraphMaxLength;
    }

    public void setmBarGraphMinLength(int mBarGraphMinLength){
        this.mBarGraphMinLength = mBarGraphMinLength;
    }

    public void setmBarGraphWidth(int mBarGraphWidth) {
        this.mBarGraphWidth = mBarGraphWidth;
        if (null != mBarGraphPaint) {
            mBarGraphPaint.setStrokeWidth(mBarGraphWidth);
        }
    }

    private void setText(Canvas canvas){
        mBarGraphPaint.setStrokeWidth(getWidth());
        mBarGraphPaint.setTextSize(ScreenDensityUtil.spToPx(showRateSize));
        mBarGraphPaint.setColor(showRateTextColor);
        mBarGraphPaint.setStyle(Paint.Style.FILL);
        mBarGraphPaint.setAlpha(255);
        mBarGraphPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(currentValue + "%", (left + right) / 2 ,
                top - topMargin - showRateSize / 2, mBarGraphPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a positive target has been set.
        if(totalValue == 0) return;

        // Steps of 2 can pass an odd target, e.g. 50 goes to 52 for a target of 51; the next frame
        // pulls the overshoot back here.
        if(currentValue >= totalValue){
            currentValue = totalValue;

        }

        left = getWidth() / 2 - mBarGraphWidth / 2;
        right = left + mBarGraphWidth;

        bottom = screenHeight - bottomPadding;

        //柱高随 currentValue 逼近 totalValue 而增长
        top = bottom - (mCurBarGraphMaxLength - mCurBarGraphMaxLength * (totalValue - currentValue)/ 100 ) - mBarGraphMinLength;

        rectF.left = left;
        rectF.right = right;
        rectF.top = top;
        rectF.bottom = bottom;


        mBarGraphPaint.setStrokeWidth(mBarGraphWidth);
        mBarGraphPaint.setColor(mBarGraphColor);
        mBarGraphPaint.setStrokeCap(Paint.Cap.ROUND);
        // Alpha is set after the color because the color values carry no alpha byte, so setColor
        // alone would leave them fully transparent.
        mBarGraphPaint.setAlpha(mBarGraphAlpha);
        mBarGraphPaint.setStyle(Paint.Style.FILL);

        //裁掉底部的圆角，只保留顶部圆角
        canvas.clipRect(left,0,right,bottom - radius);
        canvas.drawRoundRect(rectF,radius,radius,mBarGraphPaint);


        setText(canvas);

        // Keeps animating only while below target; the delayed invalidate triggers the next
        // onDraw.
        if(currentValue < totalValue){
            currentValue += 2;
            postInvalidateDelayed(30);
        }
        lastValue = currentValue;
    }

    /**
     * Ignores zero, negative and repeated targets. A new target resumes from the last shown value,
     * so a target below that value is reached at once through the clamp in onDraw instead of
     * animating down.
     */
    public void setCurrentPercentValue(int percentValue){
        if(percentValue <= 0) return;
        if(totalValue == percentValue) return;
        currentValue = lastValue;
        totalValue = percentValue;
        mCurBarGraphMaxLength = mBarGraphMaxLength * percentValue / 100;

        if(percentValue > 0) {
            postInvalidate();
        }
    }
}
