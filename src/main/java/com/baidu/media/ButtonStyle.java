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

    /** Color resource of a selected entry's text (ClarityView). */
    int selectedTextColor();

    /** Drawable resource shown on the confirm button when it is not selected (ClarityView). */
    int selectedIcon();

    /** Background drawable resource of a dialog's confirm button (CivilizationDialog). */
    int getBackgroundResId();
}
