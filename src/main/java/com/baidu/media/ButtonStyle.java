package com.baidu.media;

/**
 * All values are plain ints; their units and color encoding are left to implementers.
 */
public interface ButtonStyle {
    int getTextColor();

    int getBackgroundColor();

    int getPressedColor();

    int getDisabledColor();

    int getTextSize();

    int getCornerRadius();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();
}
