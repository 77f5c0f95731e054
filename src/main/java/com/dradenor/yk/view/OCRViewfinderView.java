/*
 * Draws a scan overlay above a camera preview. It computes a framing rectangle from a stored size,
 * darkens everything outside a rounded copy of it, places four corner images on it and writes the
 * label text above it. getFramingRect caches the rectangle, and setSurfaceViewSize replaces the
 * size on the UI thread and clears that cache so the next draw recomputes it. drawResultBitmap and
 * drawViewfinder switch onDraw between showing a bitmap in the frame and showing the overlay. One
 * shared Paint carries color, style and text settings from each drawing step to the next.
 */
package com.dradenor.yk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * This view is overlaid on top of the camera preview. It darkens the area
 * outside the rounded viewfinder rectangle and draws its corners, the label
 * text, or a result bitmap.
 */
public final class OCRViewfinderView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "OCRViewfinderView";

    private static final int CORNER_RECT_WIDTH = 8;
    private static final int CORNER_RECT_HEIGHT = 40;

    private static final int PX10 = 10;

    /**
     * Static, so these are shared by all instances; onDraw fills them from the frame's top and
     * bottom while either is zero.
     */
    public static int scannerStart = 0;
    public static int scannerEnd = 0;

    /**
     * Starts as the default display size and is overwritten in place by setSurfaceViewSize; the
     * framing rectangle is derived from it.
     */
    private Point screenResolution;

    private final Paint paint;
    private final int maskColor;
    private final int resultColor;
    private final int cornerColor;
    private final int frameColor;
    private final int labelTextColor;
    private final String labelText;
    private final float labelTextSize;
    /**
     * When non-null, onDraw draws this bitmap instead of the mask, corners and text.
     */
    private Bitmap resultBitmap;
    private static final int OPAQUE = 0xFF;


    /**
     * Built lazily by getFramingRect and reset to null when the size changes.
     */
    private Rect framingRect;

    /**
     * This constructor is used when the class is built from an XML resource.
     */
    public OCRViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attribute ids of the view's styleable, read below by index
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{2130969096, 2130969384, 2130969581, 2130969582, 2130969583, 2130969584, 2130969765,
                        2130970159, 2130970160});

        // Each index is a position in the attribute array above; a color or dimension not set in
        // XML falls back to the default given here.
        cornerColor = ta.getColor(0, 0x0000FF00);
        frameColor = ta.getColor(1, 0x00FFFFFF);
        maskColor = ta.getColor(6, 0x60000000);
        resultColor = ta.getColor(7, 0xB0000000);
        labelTextColor = ta.getColor(3, 0x90FFFFFF);
        labelText = ta.getString(2);
        labelTextSize = ta.getDimension(4, 36);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Display size at construction, used until setSurfaceViewSize supplies the surface size.
        screenResolution = new Point(display.getWidth(), display.getHeight());
    }

    public static int dp2px(Activity context, float dpVal) {
        // When a Robust patch for this method is loaded, PatchProxy reports isSupported and its
        // result replaces the code below; the same check opens most methods here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, null, changeQuickRedirect, true, 81952, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel: at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private void drawCorner(Canvas canvas, Rect frame) {
        if (PatchProxy.proxy(new Object[]{canvas, frame}, this, changeQuickRedirect, false, 81948, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        paint.setColor(cornerColor);

        Log.i("ViewFinderView", "frame: left" + frame.left + " top:" + frame.top + " right:" + frame.right + " bottom:" + frame.bottom);

        // Each corner image is drawn at its own pixel size, flush with the matching corner of the
        // frame, so the corners do not scale with the frame.
        Bitmap ltBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(2131232462)).getBitmap();
        Bitmap lbBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(2131232461)).getBitmap();
        Bitmap rtBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(2131232464)).getBitmap();
        Bitmap rbBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(2131232463)).getBitmap();

        Rect ltRect = new Rect(frame.left, frame.top, frame.left + ltBitmap.getWidth(), frame.top + ltBitmap.getHeight());
        Rect lbRect = new Rect(frame.left, frame.bottom - lbBitmap.getHeight(), frame.left + lbBitmap.getWidth(), frame.bottom);

        // The right-side rects start at frame.right minus the bitmap width, so each image ends
        // exactly on the frame's right edge.
        Rect rtRect = new Rect(frame.right - rtBitmap.getWidth(), frame.top, frame.right, frame.top + rtBitmap.getHeight());
        Rect rbRect = new Rect(frame.right - rbBitmap.getWidth(), frame.bottom - rbBitmap.getHeight(), frame.right, frame.bottom);


        canvas.drawBitmap(ltBitmap, null, ltRect, paint);
        canvas.drawBitmap(lbBitmap, null, lbRect, paint);

        canvas.drawBitmap(rtBitmap, null, rtRect, paint);
        canvas.drawBitmap(rbBitmap, null, rbRect, paint);
    }

    @Deprecated
    private void drawExterior(Canvas canvas, Rect frame, int width, int height) {
        int topWidth = frame.top;
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, topWidth, paint);
        canvas.drawRect(0, topWidth, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, topWidth, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    }

    @Deprecated
    private void drawFrame(Canvas canvas, Rect frame) {
        paint.setColor(frameColor);
        // 画外框，顶
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2,
                paint);
        // 画外框，左边
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2,
                frame.bottom - 1, paint);
        // 画外框，右边
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1,
                frame.bottom - 1, paint);
        // 画外框，底
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1,
                frame.bottom + 1, paint);

    }

    private void drawFrameAndStroke(Canvas canvas, Rect frame, int width, int height) {
        if (PatchProxy.proxy(new Object[]{canvas, frame, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 81949, new Class[]{Canvas.class, Rect.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Corner radius of the clear window; the cast requires the view's context to be an
        // Activity, otherwise a ClassCastException is thrown.
        int px10 = dp2px((Activity) getContext(), PX10);

        Path path = new Path();
        paint.setColor(maskColor);
        // FILL stays set on the shared paint for the corner and text draws that follow.
        paint.setStyle(Paint.Style.FILL);
        // The outer rectangle is added counter-clockwise and the rounded frame clockwise, so under
        // WINDING the two contours cancel inside the frame (winding number 0). Only the area
        // outside is filled with maskColor, which leaves a rounded clear window.
        path.addRect(0, 0, width, height, Path.Direction.CCW);
        RectF rectF = new RectF(frame.left, frame.top, frame.right, frame.bottom);
        path.addRoundRect(rectF, px10, px10, Path.Direction.CW);
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint);
    }

    private void drawTextInfo(Canvas canvas, Rect frame) {
        if (PatchProxy.proxy(new Object[]{canvas, frame}, this, changeQuickRedirect, false, 81947, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }

        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is descent plus 1.5 times the ascent's size: with ascent -30
        // and descent 8, each line advances 8 + 45 = 53 pixels.
        float lineHeight = (fm.descent - fm.ascent * 3.0f / 2);
        float textHeight = 0;

        String showTxtList[] = labelText.split("\n");
        for (int i = 0; i < showTxtList.length; i++) {
            String showTxt = showTxtList[i];
            Log.i(TAG, "drawTextInfo: " + showTxt);
            // Each newline-separated part is centered on the frame's horizontal middle; the first
            // baseline sits 16dp above the frame top, and later lines move down by lineHeight
            // toward and into the frame.
            canvas.drawText(showTxt, frame.left + frame.width() / 2, frame.top + textHeight - dp2px((Activity) getContext(), 16), paint);
            textHeight += lineHeight;
        }


    }

    /**
     * 画图
     */
    public void drawResultBitmap(Bitmap barcode) {
        if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 81951, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // invalidate schedules a redraw in which this bitmap replaces the overlay.
        resultBitmap = barcode;
        invalidate();
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the bitmap makes onDraw go back to the mask, corners and text.
        resultBitmap = null;
        invalidate();
    }


    /**
     * Return the Framing Rect
     *
     * @return Framing Rect or null.
     */
    public Rect getFramingRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81945, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }

        if (screenResolution == null) {
            return null;
        }

        // Computed once and then reused; only setSurfaceViewSize clears it.
        if (framingRect == null) {
            int width = screenResolution.x;
            int height = screenResolution.y;
            Log.i(TAG, "screenResolution 1 x = " + width + " y = " + height);

            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            // Limits the width to the screen width reported by ScreenUtil.
            if (width > screenWidth) {
                width = screenWidth;
            }

            Log.i(TAG, "screenResolution 2 x = " + width + " y = " + height);

            float widthScale = .76f;
            float heightScale = .76f;
            int frameWidth = (int) (width * widthScale);
            int frameHeight = (int) (height * heightScale);

            Log.i(TAG, "screenResolution width = " + frameWidth + " height = " + frameHeight);
            // The side is the smaller of 76% of the width and 76% of the height.
            int rectHeight = frameWidth < frameHeight ? frameWidth : frameHeight;

            int left = (int) ((width - rectHeight) / 2f);
            int top = (int) ((height - rectHeight) / 2f);

            Log.i(TAG, "screenResolution leftOffset = " + left + " topOffset = " + top);

            // The rect is side wide but only half a side high, and its top is centered for a full
            // square, so it covers the upper half of that centered square. For 1080x1920: side =
            // min(820, 1459) = 820, left = 130, top = 550, giving (130, 550, 950, 960).
            framingRect = new Rect(left, top, left + rectHeight, (int) (top + rectHeight / 2f));

            Log.i(TAG, "screenResolution left = " + framingRect.left + " top = " + framingRect.top + " right = " + framingRect.right + " bottom = " + framingRect.bottom);

        }
        return framingRect;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 81946, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }

        // Taken from the first frame and then kept while both stay nonzero, even after the frame
        // is recomputed.
        if (scannerStart == 0 || scannerEnd == 0) {
            scannerStart = frame.top;
            scannerEnd = frame.bottom;
        }

        // The canvas size, not screenResolution, sets the bounds of the mask.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 边框圆角
            drawFrameAndStroke(canvas, frame, width, height);
            drawCorner(canvas, frame);

            drawTextInfo(canvas, frame);
        }
    }

    public void setSurfaceViewSize(final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 81944, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Posted so the update runs from the UI thread's message queue rather than on the caller's
        // thread. screenResolution is changed in place and framingRect is cleared, so
        // getFramingRect rebuilds it from the new size during the redraw that invalidate requests.
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81953, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                screenResolution.x = width;
                screenResolution.y = height;
                framingRect = null;
                invalidate();
            }
        });

    }
}
