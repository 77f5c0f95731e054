package com.baidu.media;

/**
 * A trace line renderer that keeps TextRenderer's alignment and colour; the base of ProxyHolder.
 */
public class DrawableContextHolder extends TextRenderer {
    DrawableContextHolder(DrawableContext drawableContext) {
        super(drawableContext);
    }
}
