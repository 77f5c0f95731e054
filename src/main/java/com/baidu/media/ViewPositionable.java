/*
 * Exposes a positioning view group and an attribute refresh hook.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface ViewPositionable {
    ViewGroup getPositionView();

    void updateAttr();
}
