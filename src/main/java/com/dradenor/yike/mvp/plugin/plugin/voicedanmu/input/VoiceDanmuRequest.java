/*
 * Voice danmu input hooks: supplies a parent ViewGroup and receives record start/stop and
 * show/hide events.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input;

import android.view.ViewGroup;

public interface VoiceDanmuRequest {
    ViewGroup getParentView();
    void onStartRecord();
    void onStopRecord();
    void onShow();
    void onHide();
}
