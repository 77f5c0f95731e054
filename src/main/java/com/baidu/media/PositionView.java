/*
 * Describes a view that exposes a ViewGroup and a pre-show hook.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface PositionView extends BaseView2 {
    ViewGroup getPositionView();

    void beforeShow();
}
