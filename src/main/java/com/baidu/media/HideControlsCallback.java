package com.baidu.media;

/**
 * Called by ControlsHideHandler when the player's controls have been idle long enough to hide.
 */
public interface HideControlsCallback {
    void onTimeout();
}
