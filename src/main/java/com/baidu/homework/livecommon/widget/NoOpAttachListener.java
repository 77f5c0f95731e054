package com.baidu.homework.livecommon.widget;

import android.view.View;

/**
 * Adapter for View.OnAttachStateChangeListener: both callbacks do nothing, so a listener
 * overrides only the one it needs.
 */
public class NoOpAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
