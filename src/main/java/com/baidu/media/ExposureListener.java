package com.baidu.media;

/**
 * Told when a tracked view, or an item of a tracked list, becomes visible on screen for the first time
 * (-1 for a view without a position). The tracker calls {@link #onExposed}; listeners implement either
 * onExposed or onExposure (the other spelling), which onExposed forwards to.
 */
public interface ExposureListener {

    default void onExposed(int position) {
        onExposure(position);
    }

    /** Same event as {@link #onExposed}, for listeners that use this name. */
    default void onExposure(int position) {
    }
}
