package com.baidu.media;

/**
 * A pair of scale factors (x and y) of an animated transform; a new value is the identity scale
 * (1, 1). {@link LottieProperty#DEFAULT_VALUE} is the key of the transform's scale property.
 */
public class PropertyValue {
    public final float scaleX;
    public final float scaleY;

    public PropertyValue() {
        this.scaleX = 1f;
        this.scaleY = 1f;
    }
}
