/*
 * Contract for forwarding key presses to H5 plugins and playing the start-answer animation with a
 * completion callback.
 */
package com.dradenor.yike.mvp.h5.service;

import android.view.KeyEvent;

import com.baidu.media.Marker21;
import com.baidu.homework.common.ui.widget.HybridWebView;

public interface IFePluginComponentService extends Marker21 {
    public boolean onKeyDown(int keyCode, KeyEvent event);

    void startAnswerAnim(HybridWebView.ReturnCallback returnCallback);
}
