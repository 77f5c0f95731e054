package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Callback pair for submit and cancel, each given the host activity.
 */
public interface InputActionListener {
    public abstract void onSubmit(Activity activity, InputBase input);
    public abstract void onCancel(Activity activity, InputBase input);
}
