/*
 * Image view that clips its drawable to a circle, a rounded rectangle or an oval by painting the
 * image through a BitmapShader instead of the normal ImageView drawing. onMeasure squares the view
 * for the circle type and records its radius, onSizeChanged records the rectangle used by the
 * other two types, and onDraw rebuilds the shader from the current drawable on every draw. The
 * shader's matrix scales the bitmap so it fills the shape; when no bitmap can be obtained, drawing
 * falls back to the plain ImageView. The type defaults to rounded corners with a radius of 50
 * pixels.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoundOvalImageView extends ImageView {
    /**
     * When a patch redirect is set and reports a method as supported, that method returns the
     * patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int TYPE_CIRCLE = 0;// 圆形
    public final static int TYPE_ROUND = 1;// 圆角
    public final static int TYPE_OVAL = 2;// 椭圆
    public final static int DEFAUT_ROUND_RADIUS = 50;// 默认圆角半径
    /**
     * One of the TYPE_ constants; any other value makes onDraw paint no image.
     */
    private int mType = TYPE_ROUND;// 默认圆角
    /**
     * Set only in circle mode by onMeasure; mWidth is the square side and mRadius half of it, so
     * for the other types they stay zero or keep old values.
     */
    private int mWidth, mHeight;
    private int mRadius;

    private Paint mPaint;// 绘图画笔
    private Matrix mMatrix;// 位图变换矩阵
    private BitmapShader mBitmapShader;// 位图着色器
    private RectF mRect;// View矩形区域
    private int mRoundRadius;// 圆角半径

    public RoundOvalImageView(Context context) {
        this(context, null);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable 资源
     * @return 绘图的位图
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, RoundOvalImageView.this, changeQuickRedirect, false, 74476, new Class[]{Drawable.class}, Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
        }

        // A BitmapDrawable's own bitmap is used directly; any other drawable is rendered into a
        // new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size, such as plain colors, take the view's size instead;
        // if the view has no size yet either, null is returned and onDraw falls back to the
        // superclass.
        width = width > 0 ? width : getWidth();
        int height = drawable.getIntrinsicHeight();
        height = height > 0 ? height : getHeight();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    private void initView() {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74471, new Class[0], Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
        mRoundRadius = DEFAUT_ROUND_RADIUS;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, RoundOvalImageView.this, changeQuickRedirect, false, 74472, new Class[]{int.class, int.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mType == TYPE_CIRCLE) {
            // Example: a measured 120 x 80 gives a square of 80 with radius 40, so the circle fits
            // the smaller side.
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mWidth = size;
            mRadius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    /**
     * 尺寸变化时更新绘制区域
     *
     * @param w    布局变化后的新宽
     * @param h    布局变化后的新高
     * @param oldw 布局变化前的旧宽
     * @param oldh 布局变化前的旧高
     */
    @Override
    public void onSizeChanged(int w, int h, final int oldw, int oldh) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, RoundOvalImageView.this, changeQuickRedirect, false, 74474, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
        // The round and oval types draw into this rectangle, which covers the whole view from its
        // top-left corner.
        mRect = new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * 设置BitmapShader
     */
    private boolean setBitmapShader() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy =
                    PatchProxy.proxy(new Object[0], RoundOvalImageView.this, changeQuickRedirect, false, 74475, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }

        float scale = 1.0f;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return false;
        }

        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (mType == TYPE_CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Circle example: mWidth 80 and a 200 x 100 bitmap give bSize 100 and scale 0.8, so
            // the shorter bitmap side matches the diameter; the shader is anchored at the
            // top-left, so the longer side is cut on the right or bottom.
            scale = mWidth * 1.0f / bSize;
        } else if (mType == TYPE_ROUND || mType == TYPE_OVAL) {
            // The larger of the two ratios makes the bitmap cover the whole view. Example: a 100 x
            // 50 view and a 200 x 200 bitmap give max(0.5, 0.25) = 0.5, a 100 x 100 image whose
            // lower half falls outside the view.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        mMatrix.setScale(scale, scale);

        // Scaling goes through the shader's local matrix, so the paint samples the scaled bitmap
        // at canvas coordinates.
        mBitmapShader.setLocalMatrix(mMatrix);
        mPaint.setShader(mBitmapShader);


        return true;
    }

    /**
     * 进行绘图
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{canvas}, RoundOvalImageView.this, changeQuickRedirect, false, 74473, new Class[]{Canvas.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        // Without a drawable no image is drawn, not even through the superclass.
        if (getDrawable() == null) {
            return;
        }

        // When no bitmap can be produced, the ordinary ImageView drawing is used so the drawable
        // still appears, unclipped.
        if (!setBitmapShader()) {
            super.onDraw(canvas);
            return;
        }

        if (mType == TYPE_CIRCLE) {
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
        } else if (mType == TYPE_ROUND) {
            mPaint.setColor(Color.RED);
            canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
        } else if (mType == TYPE_OVAL) {
            canvas.drawOval(mRect, mPaint);
        }


    }

    public int dpTodx(int dp) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dp}, RoundOvalImageView.this, changeQuickRedirect, false, 74477, new Class[]{int.class}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }

        // Converts density-independent pixels to pixels for this display, truncating the fraction;
        // for example 10 dp at density 1.5 gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * 获取圆角半径
     */
    public int getRoundRadius() {
        return mRoundRadius;
    }

    /**
     * 获取类型
     */
    public int getType() {
        return mType;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {

        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{type}, RoundOvalImageView.this, changeQuickRedirect, false, 74478, new Class[]{int.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        // Re-measures and redraws only when the type actually changes; circle mode sets its size
        // and radius in onMeasure.
        if (mType != type) {
            mType = type;
            requestLayout();
            invalidate();
        }
    }

    /**
     * 设置圆角大小
     */
    public void setRoundRadius(int roundRadius) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{roundRadius}, RoundOvalImageView.this, changeQuickRedirect, false, 74479, new Class[]{int.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Redraws only when the value changes; no layout pass is requested because the radius
        // affects only drawing.
        if (mRoundRadius != roundRadius) {
            mRoundRadius = roundRadius;
            invalidate();
        }
    }
}
