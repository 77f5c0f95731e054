/*
 * Draws a camera scanning overlay: a dimmed mask with a rounded clear window, bitmaps at the
 * window's four corners, and label text lines above it. onDraw asks getFramingRect for the window,
 * which uses a tablet layout sized from half the smaller screen side or a phone layout sized from
 * 76% of the stored resolution. The phone rectangle is cached in framingRect until
 * setSurfaceViewSize clears it. drawResultBitmap makes the view show a bitmap at the window's
 * top-left instead of the overlay, drawViewfinder switches back, and both trigger a redraw.
 */
package com.baidu.homework.view;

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

import com.baidu.homework.api.OCRService;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;

public final class OCRViewfinderView extends View {
    private static final long ANIMATION_DELAY = 10;
    private static final int CORNER_RECT_HEIGHT = 40;
    private static final int CORNER_RECT_WIDTH = 8;
    private static final int OPAQUE = 255;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Static, so the values are shared by all instances; onDraw fills them from the first framing
     * rectangle while either is still zero.
     */
    public static int scannerEnd = 0;
    public static int scannerStart = 0;
    /**
     * Holds the window that getPhoneRect caches and getPadRect overwrites on every call; setting
     * it to null forces getPhoneRect to compute it again.
     */
    private Rect framingRect;
    private final int frameColor;
    private final int maskColor;
    private final Paint paint;
    /**
     * When non-null, onDraw draws only this bitmap and skips the mask, corners and text.
     */
    private Bitmap resultBitmap;
    private final int resultColor;
    /**
     * Starts as the default display size and is replaced by setSurfaceViewSize; getPhoneRect sizes
     * the phone window from it.
     */
    private Point screenResolution = null;
    private final int cornerColor;
    private String TAG = "OCRViewfinderView";
    private final int labelTextColor;
    private final String labelText;
    private final float labelTextSize;

    public OCRViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each attribute is read by its position in this array, and the default passed to each
        // getter applies when that attribute is absent from the layout.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{2130969096, 2130969384, 2130969581, 2130969582, 2130969583, 2130969584, 2130969765, 2130970159, 2130970160});
        this.cornerColor = obtainStyledAttributes.getColor(0, 65280);
        this.frameColor = obtainStyledAttributes.getColor(1, 16777215);
        this.maskColor = obtainStyledAttributes.getColor(6, 1610612736);
        this.resultColor = obtainStyledAttributes.getColor(7, -1342177280);
        this.labelTextColor = obtainStyledAttributes.getColor(3, -1862270977);
        this.labelText = obtainStyledAttributes.getString(2);
        this.labelTextSize = obtainStyledAttributes.getDimension(4, 36.0f);
        // The TypedArray has to be recycled, so every attribute is read into a field before this
        // call.
        obtainStyledAttributes.recycle();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        this.screenResolution = new Point(defaultDisplay.getWidth(), defaultDisplay.getHeight());
    }

    /**
     * Converts dp to pixels and rounds half up; for example, 10dp at density 2.75 gives 27.5 + 0.5
     * = 28.
     */
    public static int dp2px(Activity scanQuestionActivity, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scanQuestionActivity, new Float(dp)}, null, changeQuickRedirect, true, 17013, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((dp * scanQuestionActivity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Each corner bitmap is drawn at its own size and aligned to one corner of the frame; the null
     * source rectangle draws the whole bitmap.
     */
    private void drawCorner(Canvas canvas, Rect rect) {
        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 17009, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.setColor(this.cornerColor);
        Log.i("ViewFinderView", "frame: left" + rect.left + " top:" + rect.top + " right:" + rect.right + " bottom:" + rect.bottom);
        // The four bitmaps are loaded again from resources on every draw; the cast requires each
        // drawable to be a BitmapDrawable.
        Bitmap leftTop = ((BitmapDrawable) getContext().getResources().getDrawable(2131232462)).getBitmap();
        Bitmap leftBottom = ((BitmapDrawable) getContext().getResources().getDrawable(2131232461)).getBitmap();
        Bitmap rightTop = ((BitmapDrawable) getContext().getResources().getDrawable(2131232464)).getBitmap();
        Bitmap rightBottom = ((BitmapDrawable) getContext().getResources().getDrawable(2131232463)).getBitmap();
        canvas.drawBitmap(leftTop, (Rect) null, new Rect(rect.left, rect.top, rect.left + leftTop.getWidth(), rect.top + leftTop.getHeight()), this.paint);
        canvas.drawBitmap(leftBottom, (Rect) null, new Rect(rect.left, rect.bottom - leftBottom.getHeight(), rect.left + leftBottom.getWidth(), rect.bottom), this.paint);
        canvas.drawBitmap(rightTop, (Rect) null, new Rect(rect.right - rightTop.getWidth(), rect.top, rect.right, rect.top + rightTop.getHeight()), this.paint);
        canvas.drawBitmap(rightBottom, (Rect) null, new Rect(rect.right - rightBottom.getWidth(), rect.bottom - rightBottom.getHeight(), rect.right, rect.bottom), this.paint);
    }

    @Deprecated
    private void drawExterior(Canvas canvas, Rect rect, int width, int height) {
        this.paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);
        float widthF = width;
        canvas.drawRect(0.0f, 0.0f, widthF, rect.top, this.paint);
        canvas.drawRect(0.0f, rect.top, rect.left, rect.bottom + 1, this.paint);
        canvas.drawRect(rect.right + 1, rect.top, widthF, rect.bottom + 1, this.paint);
        canvas.drawRect(0.0f, rect.bottom + 1, widthF, height, this.paint);
    }

    @Deprecated
    private void drawFrame(Canvas canvas, Rect rect) {
        this.paint.setColor(this.frameColor);
        canvas.drawRect(rect.left, rect.top, rect.right + 1, rect.top + 2, this.paint);
        canvas.drawRect(rect.left, rect.top + 2, rect.left + 2, rect.bottom - 1, this.paint);
        canvas.drawRect(rect.right - 1, rect.top, rect.right + 1, rect.bottom - 1, this.paint);
        canvas.drawRect(rect.left, rect.bottom - 1, rect.right + 1, rect.bottom + 1, this.paint);
    }

    private void drawFrameAndStroke(Canvas canvas, Rect rect, int width, int height) {
        if (PatchProxy.proxy(new Object[]{canvas, rect, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 17010, new Class[]{Canvas.class, Rect.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Requires the view's context to be an Activity, since the cast fails otherwise; the
        // corner radius is 10dp.
        int dp2px = dp2px((Activity) getContext(), 10.0f);
        Path path = new Path();
        this.paint.setColor(this.maskColor);
        this.paint.setStyle(Paint.Style.FILL);
        // Full-view mask with the rounded frame area cut out by the opposite winding
        path.addRect(0.0f, 0.0f, width, height, Path.Direction.CCW);
        RectF rectF = new RectF();
        rectF.left = rect.left;
        rectF.top = rect.top;
        rectF.right = rect.right;
        rectF.bottom = rect.bottom;
        float radius = dp2px;
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Non-zero winding is what leaves the hole: inside the rounded rectangle the two opposite
        // directions sum to zero, so only the area outside the window gets the mask color.
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, this.paint);
    }

    private void drawTextInfo(Canvas canvas, Rect rect) {
        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 17008, new Class[]{Canvas.class, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        this.paint.setColor(this.labelTextColor);
        this.paint.setTextSize(this.labelTextSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Ascent is negative, so this is descent plus 1.5 times the ascent's size, which gives the
        // extra spacing between lines.
        float lineHeight = fontMetrics.descent - fontMetrics.ascent * 3.0f / 2.0f;
        // Each newline-separated piece of the label becomes its own centered line; the text
        // requires labelText to be set in the layout attributes.
        String[] split = this.labelText.split("\n");
        float offset = 0.0f;
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            Log.i(this.TAG, "drawTextInfo: " + str);
            // The first line sits 18dp above the frame's top edge, and each following line moves
            // down by lineHeight.
            canvas.drawText(str, rect.left + (rect.width() / 2), (rect.top + offset) - dp2px((Activity) getContext(), 18.0f), this.paint);
            offset += lineHeight;
        }
    }

    private Rect getPadRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17005, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        float halfWidth = screenWidth * 0.5f;
        float halfHeight = screenHeight * 0.5f;
        // The square side is half the smaller screen dimension; for example, on a 1080x1920 screen
        // size = 540.
        int size = halfHeight < halfWidth ? (int) halfHeight : (int) halfWidth;
        int left = (int) ((screenWidth - size) / 2.0f);
        // Continuing that example, left = (1080 - 540) / 2 = 270 and topOffset = (1920 - 540) / 2
        // = 690.
        int topOffset = (int) ((screenHeight - size) / 2.0f);
        Log.i(this.TAG, "screenResolution leftOffset = " + left + " topOffset = " + topOffset);
        int top = topOffset + dp2px((Activity) getContext(), 20.0f);
        // The window is half as tall as it is wide and starts 20dp below the centered position, so
        // it is 540x270 in the example.
        this.framingRect = new Rect(left, top, left + size, (int) (top + (size / 2.0f)));
        Log.i(this.TAG, "screenResolution left = " + this.framingRect.left + " top = " + this.framingRect.top + " right = " + this.framingRect.right + " bottom = " + this.framingRect.bottom);
        return this.framingRect;
    }

    private Rect getPhoneRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17006, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        Point point = this.screenResolution;
        if (point == null) {
            // Guards the dereference below.
            return null;
        }
        if (this.framingRect == null) {
            int x = point.x;
            int y = point.y;
            Log.i(this.TAG, "screenResolution 1 x = " + x + " y = " + y);
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            // The width is limited to the screen width, so an oversized surface width cannot push
            // the window off screen.
            if (x > screenWidth) {
                x = screenWidth;
            }
            Log.i(this.TAG, "screenResolution 2 x = " + x + " y = " + y);
            float screenX = (float) x;
            int width = (int) (0.76f * screenX);
            float screenY = (float) y;
            int height = (int) (0.76f * screenY);
            Log.i(this.TAG, "screenResolution width = " + width + " height = " + height);
            // The side is 76% of the smaller dimension; for 1080x1920, width = 820 and height =
            // 1459, so width stays 820.
            if (height < width) {
                width = height;
            }
            int left = (int) ((screenX - width) / 2.0f);
            int top = (int) ((screenY - width) / 2.0f);
            Log.i(this.TAG, "screenResolution leftOffset = " + left + " topOffset = " + top);
            // For that example, left = (1080 - 820) / 2 = 130 and top = (1920 - 820) / 2 = 550,
            // giving a rectangle of (130, 550, 950, 960), half as tall as it is wide.
            this.framingRect = new Rect(left, top, left + width, (int) (top + (width / 2.0f)));
            Log.i(this.TAG, "screenResolution left = " + this.framingRect.left + " top = " + this.framingRect.top + " right = " + this.framingRect.right + " bottom = " + this.framingRect.bottom);
        }
        return this.framingRect;
    }

    /**
     * Switches the view into result mode; the bitmap is drawn at the framing rectangle's top-left
     * on the next draw.
     */
    public void drawResultBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 17012, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.resultBitmap = bitmap;
        invalidate();
    }

    /**
     * Clears the result bitmap so the next draw shows the mask, corners and text again.
     */
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultBitmap = null;
        invalidate();
    }

    public Rect getFramingRect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17004, new Class[0], Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        // Tablets get a rectangle computed from ScreenUtil's screen size on every call, while
        // phones get the cached rectangle derived from screenResolution.
        if (ServiceProvider.get(OCRService.class).isPad()) {
            return getPadRect();
        }
        return getPhoneRect();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17007, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect framingRect = getFramingRect();
        if (framingRect == null) {
            return;
        }
        // Fills the static scanner bounds from the first rectangle only, so later changes to the
        // window do not update them.
        if (scannerStart == 0 || scannerEnd == 0) {
            scannerStart = framingRect.top;
            scannerEnd = framingRect.bottom;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (this.resultBitmap != null) {
            // Full alpha keeps the result bitmap opaque, regardless of the alpha the paint may
            // still have from earlier draws.
            this.paint.setAlpha(255);
            canvas.drawBitmap(this.resultBitmap, framingRect.left, framingRect.top, this.paint);
            return;
        }
        // The order matters: the mask goes first so that the corners and label paint over it
        // rather than under it.
        drawFrameAndStroke(canvas, framingRect, width, height);
        drawCorner(canvas, framingRect);
        drawTextInfo(canvas, framingRect);
    }

    public void setSurfaceViewSize(final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 17003, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The change is posted so that it runs on the view's thread; clearing framingRect makes
        // the next getPhoneRect recompute it from the new size before invalidate redraws.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17014, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OCRViewfinderView.this.screenResolution.x = width;
                OCRViewfinderView.this.screenResolution.y = height;
                OCRViewfinderView.this.framingRect = null;
                OCRViewfinderView.this.invalidate();
            }
        });
    }
}
