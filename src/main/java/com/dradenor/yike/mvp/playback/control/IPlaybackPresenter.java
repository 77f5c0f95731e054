/*
 * Declares the replay presenter: access to the shared data, PPT plugin and control bar, plus the
 * dialogs, animations and activity events the page forwards to it.
 */
package com.dradenor.yike.mvp.playback.control;

import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;

public interface IPlaybackPresenter {

    MvpPlayBackData getData();

    PPTPlugin getPptPlugin();

    void setPPtPlugin(PPTPlugin pptPlugin);

    BaseControlBar getControlBar();

    void setSpeedUpdateListener(SpeedUpdateListener listener);

    void showExitDialog();

    void showLectureBpDialog(boolean isShow);

    void startAnswerAnim(HybridWebView.ReturnCallback returnCallback);

    /**
     * Takes the same parameters as Activity.onActivityResult, so the activity can hand results
     * over unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void changeControlBarStatus();

    void onNetChange();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isFullScreen();

}
