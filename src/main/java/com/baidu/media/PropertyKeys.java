package com.baidu.media;

import android.graphics.ColorFilter;
import android.graphics.PointF;

/**
 * Keys of the animatable properties of the vector animation layers and contents, for replacing a
 * property's values through a value callback. Contents compare keys by identity, so every key is
 * its own object; the type of a key is the type of its values (SCALE takes scale values).
 */
public final class PropertyKeys {

    private PropertyKeys() {
    }

    // Colour and opacity, as ints (opacity 0..100).
    public static final Integer COLOR = 1;
    public static final Integer OPACITY = 4;

    // Points.
    public static final PointF ANCHOR_POINT = new PointF();
    public static final PointF POSITION = new PointF();
    public static final PointF SIZE = new PointF();

    /** Scale of a transform (values are the transform's scale pairs). */
    public static final Object SCALE = new Object();

    // Floats; each key is a distinct Float object.
    public static final Float ROTATION = 1f;
    public static final Float SKEW = 0f;
    public static final Float SKEW_ANGLE = 0f;
    public static final Float COPIES = 4f;
    public static final Float OFFSET = 5f;
    public static final Float POINTS = 6f;
    public static final Float INNER_RADIUS = 8f;
    public static final Float OUTER_RADIUS = 9f;
    public static final Float INNER_ROUNDNESS = 10f;
    public static final Float OUTER_ROUNDNESS = 11f;
    public static final Float TIME_REMAP = 13f;

    /** Colour filter of a layer or fill. */
    public static final ColorFilter COLOR_FILTER = new ColorFilter();
    /** The colour filter key as image layers name it (same key as COLOR_FILTER). */
    public static final ColorFilter firstHintView = COLOR_FILTER;
}
