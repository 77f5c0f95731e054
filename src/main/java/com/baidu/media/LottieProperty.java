package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

/**
 * Boxed Integer and Float constants are objects. INT_1 to INT_5 come from the Integer cache, so
 * they share instances with any other boxed 1 to 5.
 */
public interface LottieProperty {
    Integer INT_1 = 1;
    Integer INT_2 = 2;
    Integer INT_3 = 3;
    Integer INT_4 = 4;
    Integer INT_5 = 5;

    /**
     * These PointF fields are mutable and shared by every user, so writing to one changes what all
     * readers see.
     */
    PointF POINT_ORIGIN = new PointF();
    PointF POINT_SCRATCH = new PointF();
    Float FLOAT_15 = 15.0f;
    Float FLOAT_16 = 16.0f;
    Float FLOAT_17 = 17.0f;
    PointF POINT_1 = new PointF();
    PointF POINT_2 = new PointF();
    Float FLOAT_ZERO = 0.0f;
    PointF POINT_3 = new PointF();

    PropertyValue DEFAULT_VALUE = new PropertyValue();

    Float FLOAT_ONE = 1.0f;
    /**
     * This holds the same instance as FLOAT_ZERO, not a new box. FLOAT_ZERO_COPY does too, so an
     * identity check cannot tell the three apart.
     */
    Float FLOAT_ZERO_ALIAS = FLOAT_ZERO;
    Float FLOAT_ZERO_COPY = FLOAT_ZERO_ALIAS;
    Float FLOAT_2 = 2.0f;
    Float FLOAT_3 = 3.0f;
    Float FLOAT_4 = 4.0f;
    Float FLOAT_5 = 5.0f;
    Float FLOAT_6 = 6.0f;
    Float FLOAT_7 = 7.0f;
    Float FLOAT_8 = 8.0f;
    Float FLOAT_9 = 9.0f;
    Float FLOAT_10 = 10.0f;
    Float FLOAT_11 = 11.0f;
    Float FLOAT_12 = 12.0f;
    Float FLOAT_12_1 = 12.1f;
    Float FLOAT_13 = 13.0f;
    Float FLOAT_14 = 14.0f;
    Float FLOAT_15_ALIAS = FLOAT_15;
    Float FLOAT_16_ALIAS = FLOAT_16;
    Float FLOAT_17_ALIAS = FLOAT_17;
    Float FLOAT_18 = 18.0f;

    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGERS = new Integer[0];

    Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    /**
     * This 1x1 ALPHA_8 bitmap is created once, when the interface is first initialized.
     */
    Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    CharSequence LABEL = createLabel();

    static CharSequence createLabel() {
        return "dynamic_text";
    }
}
