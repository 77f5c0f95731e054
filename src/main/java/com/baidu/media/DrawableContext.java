package com.baidu.media;

/**
 * Display settings of the trace list renderers: an optional text size for each line. Without a
 * size the renderers keep the size of their layout.
 */
public class DrawableContext {
    private final Float textSize;

    /** textSize may be null for "use the layout's size". */
    public DrawableContext(Float textSize) {
        this.textSize = textSize;
    }

    public boolean hasTextSize() {
        return textSize != null;
    }

    public float getTextSize() {
        return textSize;
    }
}
