package com.baidu.media;

import android.view.ViewGroup;

/**
 * What the live room gives the red-bag plugin: the container the red-bag view is placed in, and
 * a hook run just before a red bag is shown (so the room can hide its own controls first).
 */
public interface RedBagCallback {
    /** Called right before the red bag appears. */
    void beforeShow();

    /** The view group the red-bag view is added to. */
    ViewGroup getPositionView();
}
