package com.baidu.media;

/**
 * Told by {@link AppBarOffsetHelper} when an AppBarLayout moves: whether it is fully expanded and
 * whether it is fully collapsed.
 */
public interface OffsetCallback {
    void onOffsetState(boolean expanded, boolean collapsed);
}
