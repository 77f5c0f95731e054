package com.baidu.media;

/**
 * Listener of the multi-praise overlay: told when the praise animation starts showing, so the room
 * can hide what would cover it.
 */
public interface PraiseListener {
    void onShowing();
}
