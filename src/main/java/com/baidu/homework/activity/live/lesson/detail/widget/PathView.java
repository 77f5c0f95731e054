/*
 * Draws connector lines between a row of externally supplied views, plus a dashed drop line under
 * one chosen view, in this view's own coordinates. Callers pass the views with setView, the size
 * with setWidthHeight, offsets with setxPos, setyPos and setTitleHeight, and the progress index
 * with setCurrentPosition. onDraw then reads each view's on-screen location, converts it, and
 * strokes each segment in an opened or unopened color depending on that index. The dashed line
 * marks touchViewPosition, which falls back to currentPosition while it is -1, and its anchor
 * point is kept for getTouchViewX and getTouchViewY.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PathView extends View {

    /**
     * Static hook checked by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the redirected code has already run and the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size reported by onMeasure, set only through setWidthHeight; both stay 0 until then.
     */
    private int BWScreenWidth;
    private int BWScreenHeight;
    String openColor = "#45b7ff";
    String unOpenColor = "#dfecf1";
    String ovelColor = "#45b7ff";
    private Paint openPaint;
    private Paint unOpenPaint;
    private Paint pointPaint;
    private Paint dashPaint;
    private DrawListener listener;
    /**
     * Views to connect, in order. This must be set with setView before the first draw, because
     * doDraw reads its length.
     */
    private View[] start;
    /**
     * Index of the first view whose outgoing segment is drawn with unOpenPaint; segments before it
     * use openPaint.
     */
    private int currentPosition;
    /**
     * Pixel offsets added to every computed x and y coordinate in doDraw.
     */
    private int xPos;
    private int yPos;
    private Paint currentLinkPaint;
    private int dimension = 0;
    private Path dashPath;
    String dashColor = "#fb7f2d";
    /**
     * Index of the view that gets the dashed line. -1 means unset and is replaced by
     * currentPosition on the first draw or the first call to getTouchPosition.
     */
    private int touchViewPosition = -1;
    float startXpos;
    float touchViewX;
    float touchViewY;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PathView(Context context) {
        super(context);
        init(context);
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public void setView(View[] start) {
        this.start = start;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1468, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measurement specs are ignored, so the view is always the size given to setWidthHeight,
        // or 0 by 0 if that was never called.
        setMeasuredDimension(BWScreenWidth, BWScreenHeight);
    }

    private void doDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1471, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lazy default, the same as in getTouchPosition, so the dash sits under the current item
        // until another index is chosen.
        if (touchViewPosition == -1) {
            touchViewPosition = currentPosition;
        }
        // With an empty array the loop does not run and nothing is drawn.
        for (int i = 0; i < start.length; i++) {
            View view = start[i];
            int[] viewPosition = new int[2];
            view.getLocationOnScreen(viewPosition);
            //获取该数组的点x位置
            int point_x_start = viewPosition[0] + view.getWidth() - 3 + xPos;
            //获取该数组的点Y位置
            int point_y_start = viewPosition[1] + view.getHeight() / 2 + 3 - getStatusBarHeight(getContext()) - dimension + yPos;
            // point_x_start is the view's right edge pulled in by 3 px. point_y_start is its
            // vertical middle shifted into this view's coordinates, e.g. screen y 500, height 40,
            // status bar 60, title 100, yPos 0 gives 500 + 20 + 3 - 60 - 100 = 363. The dash runs
            // straight down from half a view width left of that point, near the view's bottom, to
            // this view's bottom edge.
            if (touchViewPosition == i) {
                drawDash(canvas, point_x_start - view.getWidth() / 2, point_y_start + view.getHeight() / 2, (point_x_start - view.getWidth() / 2), (this.getHeight()));
                // The dash anchor is stored for getTouchViewX and getTouchViewY, so those getters
                // only hold values after a draw has happened.
                touchViewX = point_x_start - view.getWidth() / 2;
                touchViewY = point_y_start + view.getHeight() / 2;
            }
            int endPosition = (i + 1);
            // The last view has no successor, so the method ends here, after that view has had its
            // chance to get the dash.
            if (endPosition > start.length - 1) {
                return;
            }
            View view_end = start[endPosition];
            int[] viewPosition_end = new int[2];
            //获取的只是view此时在屏幕的位置
            view_end.getLocationOnScreen(viewPosition_end);
            // The segment ends 3 px inside the next view's left edge, matching the 3 px inset at
            // the start point.
            int point_x_end = viewPosition_end[0] + 3 + xPos;
            int point_y_end = viewPosition_end[1] + view_end.getHeight() / 2 + 3 - getStatusBarHeight(getContext()) - dimension + yPos;
            // Segment i joins view i to view i + 1. For example, with four views and
            // currentPosition 2, segments 0 and 1 use the opened paint and segment 2 does not.
            if (i >= currentPosition) {
                drawLine(canvas, point_x_start, point_y_start, point_x_end, point_y_end, unOpenPaint);
            } else {
                drawLine(canvas, point_x_start, point_y_start, point_x_end, point_y_end, openPaint);
            }
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1469, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Package names containing airclass get a separate opened and unopened color pair; the
        // else branch keeps the field defaults.
        if (context.getPackageName().contains("airclass")) {
            openColor = "#4cc760";
            unOpenColor = "#e2eee4";
        } else {
            openColor = "#45b7ff";
            unOpenColor = "#dfecf1";
        }
        // The view takes no focus and is disabled, so it only draws.
        setFocusable(false);
        setEnabled(false);
        openPaint = new Paint();
        openPaint.setAntiAlias(true);
        openPaint.setColor(Color.parseColor(openColor));
        openPaint.setFakeBoldText(true);
        // Stroke widths are given in dp and converted to pixels, so lines keep the same physical
        // thickness across screen densities.
        openPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(4.0f));

        unOpenPaint = new Paint();
        unOpenPaint.setAntiAlias(true);
        unOpenPaint.setColor(Color.parseColor(unOpenColor));
        unOpenPaint.setFakeBoldText(true);
        unOpenPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(4.0f));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.parseColor(ovelColor));
        pointPaint.setFakeBoldText(true);
        pointPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(4.0f));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.parseColor(dashColor));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(1.0f));
        // Dash pattern: 6 dp drawn, then a 2 dp gap, starting at phase 0, on a 1 dp stroke-only
        // paint.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{ScreenDensityUtil.dpToPx(6.0f), ScreenDensityUtil.dpToPx(2.0f)}, 0));
        dashPath = new Path();
    }

    /**
     * These setters only store values. Nothing redraws until the caller invalidates the view.
     */
    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setTouchViewPosition(int touchViewPosition) {
        this.touchViewPosition = touchViewPosition;
    }

    /**
     * 设置标题栏高度
     *
     * @param titleHeight
     */
    public void setTitleHeight(int titleHeight) {
        // Subtracted in doDraw from every y coordinate, together with the status bar height.
        this.dimension = titleHeight;
    }

    /**
     * 绘制虚线
     *
     * @param canvas
     * @param startX 起始点X轴坐标
     * @param startY 起始点Y轴坐标
     * @param endX   结束点X轴坐标
     * @param endY   结束点Y轴坐标
     */
    public void drawDash(Canvas canvas, float startX, float startY, float endX, float endY) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), new Float(endX), new Float(endY)}, this, changeQuickRedirect, false, 1470, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        getHeight();
        // A single Path is reused for every dash, so it is reset first; otherwise earlier segments
        // would be drawn again with the new one.
        dashPath.reset();
        /* 设置路径的起始点 */
        dashPath.moveTo(startX, startY);
        /* 设置路径的终点 */
        dashPath.lineTo(endX, endY);
        /* 绘制此路径 */
        canvas.drawPath(dashPath, dashPaint);
    }

    public void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), new Float(endX), new Float(endY), paint}, this, changeQuickRedirect, false, 1473, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }

        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1472, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimension. getIdentifier returns 0 when it
        // is absent, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1474, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // Connectors are drawn before super.onDraw runs.
        doDraw(canvas);
        super.onDraw(canvas);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface DrawListener {

    }

    public void setOnDrawListener(DrawListener listener) {
    }

    public void setWidthHeight(int width, int height) {
        this.BWScreenHeight = height;
        this.BWScreenWidth = width;
    }

    public float getTouchViewX() {
        return touchViewX;
    }

    public float getTouchViewY() {
        return touchViewY;
    }

    public int getTouchPosition() {
        // Gives the same lazy default as doDraw, so before any index is set this returns
        // currentPosition and stores it.
        if (touchViewPosition == -1) {
            touchViewPosition = currentPosition;
        }
        return touchViewPosition;
    }
}
