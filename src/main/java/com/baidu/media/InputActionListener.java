package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Callback pair for submit and cancel, each given the host activity.
 * BaseAppManager also reports the start and the failure of each tracked request through it;
 * submit and cancel are ignored unless an implementation overrides them.
 */
public interface InputActionListener {
    public default void onSubmit(Activity activity, InputBase input) {
    }
    public default void onCancel(Activity activity, InputBase input) {
    }

    void onRequestStart(Activity activity, InputBase input);

    void onRequestFail(Activity activity, InputBase input);
}
