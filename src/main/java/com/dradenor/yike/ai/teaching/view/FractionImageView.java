/*
 * Draws a fraction such as 3/12 as one row of images: one image per numerator digit, a slash
 * image, then the denominator digits, placed left to right with a fixed pixel gap. Each setter
 * clamps or replaces its input, rebuilds the element list through updateDrawableElements and
 * calculatePositions, then requests layout. onMeasure sums the same element widths, and onDraw
 * translates the canvas to each stored offset. The element list starts empty, so nothing is
 * measured or drawn until a setter runs.
 */
package com.dradenor.yike.ai.teaching.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数自定义控件
 */
public class FractionImageView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by digit value, so index 7 holds the image for 7. A null entry is skipped in layout,
     * measuring and drawing.
     */
    private Drawable[] numberDrawables = new Drawable[10]; // 0-9的图片资源
    private Drawable slashDrawable; // 斜线图片资源
    /**
     * x and y hold the clamped values last passed to setContent, not pixel coordinates.
     */
    private int x = 1; // 分子，默认为1
    private int y = 1; // 分母，默认为1
    /**
     * Stored in pixels. The default converts -2 dp, so neighbouring images overlap slightly; at
     * density 3.0 that is -6 px. A field initializer runs after the View superclass constructor,
     * so getResources is already usable here.
     */
    private int imageSpacing = dpToPx(-2); // 图片之间的间距（像素）

    public FractionImageView(Context context) {
        super(context);
        init();
    }

    public FractionImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FractionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 存储要显示的Drawable及其位置信息
    private final List<DrawableElement> drawableElements = new ArrayList<>();

    /**
     * 初始化资源
     */
    private void init() {
        // Loads the default images with the current theme; setNumberDrawables and setSlashDrawable
        // can replace them later.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化10个数字图片资源
        numberDrawables[0] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_0, getContext().getTheme());
        numberDrawables[1] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_1, getContext().getTheme());
        numberDrawables[2] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_2, getContext().getTheme());
        numberDrawables[3] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_3, getContext().getTheme());
        numberDrawables[4] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_4, getContext().getTheme());
        numberDrawables[5] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_5, getContext().getTheme());
        numberDrawables[6] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_6, getContext().getTheme());
        numberDrawables[7] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_7, getContext().getTheme());
        numberDrawables[8] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_8, getContext().getTheme());
        numberDrawables[9] = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_num_9, getContext().getTheme());

        // 初始化斜线图片资源
        slashDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ai_fs_slash, getContext().getTheme());
    }

    /**
     * 更新Drawable元素列表
     */
    private void updateDrawableElements() {
        // Clears and rebuilds the list on every call, so digits left over from an earlier value
        // never remain. The slash element is added even when its drawable is null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清空之前的元素
        drawableElements.clear();

        // 添加分子部分
        for (int digit : getDigits(x)) {
            drawableElements.add(new DrawableElement(numberDrawables[digit], false));
        }

        // 添加斜线
        drawableElements.add(new DrawableElement(slashDrawable, true));

        // 添加分母部分
        for (int digit : getDigits(y)) {
            drawableElements.add(new DrawableElement(numberDrawables[digit], false));
        }

        // 计算每个元素的位置
        calculatePositions();
    }

    /**
     * 计算每个Drawable元素的位置
     */
    private void calculatePositions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Running left edge. Example: digit widths 20, slash width 10 and spacing -6 give "1/2"
        // the offsets 0, 14 and 18.
        int currentX = 0;

        for (DrawableElement element : drawableElements) {
            // A null drawable takes no space and adds no gap.
            if (element.drawable == null) continue;

            // 设置Drawable边界
            element.drawable.setBounds(0, 0,
                    element.drawable.getIntrinsicWidth(),
                    element.drawable.getIntrinsicHeight());

            // 设置位置
            element.x = currentX;
            // Every element is top-aligned, so images of different heights share the same top
            // edge.
            element.y = 0;

            // 更新currentX
            currentX += element.drawable.getIntrinsicWidth() + imageSpacing;
        }
    }

    /**
     * 将数字拆分为单独的位
     */
    private List<Integer> getDigits(int number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 58541, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Splits into at most two digits. Values under 10 give one digit; other values give tens
        // then units, e.g. 47 gives [4, 7].
        List<Integer> digits = new ArrayList<>();
        if (number < 10) {
            digits.add(number);
        } else {
            digits.add(number / 10);
            digits.add(number % 10);
        }
        return digits;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58542, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width is built the same way as in calculatePositions: intrinsic widths plus one gap
        // between each pair of non-null images. Example: widths 20, 10 and 20 with spacing -6 give
        // 50 - 12 = 38.
        int desiredWidth = 0;
        int desiredHeight = 0;
        int drawnCount = 0;

        // 计算所有Drawable的总宽度和最大高度
        for (DrawableElement element : drawableElements) {
            if (element.drawable == null) continue;
            desiredWidth += element.drawable.getIntrinsicWidth();
            desiredHeight = Math.max(desiredHeight, element.drawable.getIntrinsicHeight());
            drawnCount++;
        }

        // 添加间距
        if (drawnCount > 0) {
            // Only drawnCount - 1 gaps are added, since no spacing follows the last image. The
            // guard keeps an empty list at width 0.
            desiredWidth += imageSpacing * (drawnCount - 1);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // 测量宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(getSuggestedMinimumWidth(), desiredWidth);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        // 测量高度
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(getSuggestedMinimumHeight(), desiredHeight);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58543, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // 绘制背景(如果有)
        if (getBackground() != null) {
            getBackground().draw(canvas);
        }

        // 绘制每个Drawable元素
        for (DrawableElement element : drawableElements) {
            drawDrawable(canvas, element);
        }
    }

    /**
     * 绘制单个Drawable元素
     */
    private void drawDrawable(Canvas canvas, DrawableElement element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 58544, new Class[]{Canvas.class, DrawableElement.class}, Void.TYPE).isSupported || element.drawable == null) {
            return;
        }

        // 保存当前画布状态
        int saveCount = canvas.save();

        // 平移画布到元素位置
        canvas.translate(element.x, element.y);

        // 绘制Drawable
        element.drawable.draw(canvas);

        // 恢复画布状态
        canvas.restoreToCount(saveCount);
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 58545, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The cast truncates toward zero, e.g. -2 dp at density 2.75 is -5.5, which gives -5 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置分子和分母的值
     *
     * @param numerator   分子 (0-99)
     * @param denominator 分母 (0-99)
     */
    public void setContent(int numerator, int denominator) {
        if (PatchProxy.proxy(new Object[]{new Integer(numerator), new Integer(denominator)}, this, changeQuickRedirect, false, 58537, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 第一步：检查分子是否超过分母，超过则分子取分母的值
        if (numerator > denominator) {
            numerator = denominator;
        }

        // 第二步：确保分子是0或正整数，且不超过99
        numerator = Math.min(99, Math.max(0, numerator));
        // The denominator only gets an upper bound of 99, which keeps it within the two digits
        // getDigits handles.
        denominator = Math.min(99, denominator);
        x = numerator;
        y = denominator;

        // Elements must be rebuilt before requestLayout so that onMeasure sees the new widths.
        updateDrawableElements();

        requestLayout();
    }

    /**
     * Returns the stored numerator after clamping; this is not a pixel size.
     */
    public int getXSize() {
        return x;
    }

    public int getYSize() {
        return y;
    }

    /**
     * 设置图片之间的间距
     *
     * @param spacing 间距数dp
     */
    public void setImageSpacing(int spacing) {
        if (PatchProxy.proxy(new Object[]{new Integer(spacing)}, this, changeQuickRedirect, false, 58538, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes dp and stores pixels. Negative values make neighbouring images overlap.
        this.imageSpacing = dpToPx(spacing);
        updateDrawableElements();
        requestLayout();
    }

    /**
     * 设置数字0-9的图片资源
     *
     * @param drawables 数组长度为10的Drawable数组
     */
    public void setNumberDrawables(Drawable[] drawables) {
        // Null and any length other than 10 are ignored without error, keeping the current images.
        if (PatchProxy.proxy(new Object[]{drawables}, this, changeQuickRedirect, false, 58546, new Class[]{Drawable[].class}, Void.TYPE).isSupported || drawables == null || drawables.length != 10) {
            return;
        }
        // Copies the references into the view's own array, so later changes to the caller's array
        // don't affect the view. The Drawable objects themselves are shared.
        System.arraycopy(drawables, 0, numberDrawables, 0, 10);
        updateDrawableElements();
        requestLayout();
    }

    /**
     * 设置斜线的图片资源
     *
     * @param drawable 斜线图片
     */
    public void setSlashDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 58547, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is accepted; the slash then takes no space and is not drawn.
        this.slashDrawable = drawable;
        updateDrawableElements();
        requestLayout();
    }

    /**
     * 定义要绘制的Drawable元素
     */
    public static class DrawableElement {
        Drawable drawable;
        int x;
        int y;
        boolean isSlash;

        DrawableElement(Drawable drawable, boolean isSlash) {
            this.drawable = drawable;
            this.isSlash = isSlash;
        }
    }
}
