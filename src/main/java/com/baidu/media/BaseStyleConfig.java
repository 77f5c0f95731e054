package com.baidu.media;

/**
 * Base of the control bar styles: the selected entry's icon and text colour are fields that each style sets in its
 * constructor; the other resources are the style's own.
 */
public abstract class BaseStyleConfig implements ButtonStyle {
    /** Drawable resource of the selected entry's icon. */
    protected int iconRes;
    /** Color resource of the selected entry's text. */
    protected int textRes;

    @Override
    public int selectedTextColor() {
        return textRes;
    }

    @Override
    public int selectedIcon() {
        return iconRes;
    }
}
