/*
 * Declares what the replay activity offers its presenter and plugins: the presenter, capture
 * controller and control bar, a video area per orientation, and callbacks for loading, interaction
 * results, capture style, base64 images and going on or off stage.
 */
package com.dradenor.yike.mvp.playback.control;

import android.view.ViewGroup;

import com.baidu.media.ToolBarListener;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;

import java.util.ArrayList;

public interface IPlaybackActivity extends ToolBarListener {
    IPlaybackPresenter getPresenter();

    CaptureController getCaptureController();

    /**
     * The implementation returns the container that matches the given orientation value.
     */
    ViewGroup getVideoArea(int orientation);

    void hideLoadingView(PPTPlugin pptPlugin);

    void showInteractResult(String interactRoomId, InteractResultInfo.InteractResultBuilder interactResultInfo);

    /**
     * Redeclared from ToolBarListener as part of this interface's own contract.
     */
    @Override
    void toggleToolBar();

    void onAnswerResultClosed();

    BaseControlBar getControlBar();

    void switchCaptureStyle(boolean isLandscape);

    void setPaintBase64(String type, String base64);

    void setCocosBase64(String base64);

    int getBottomMarginHeight();

    boolean isPause();

    void studentOffStage(HybridWebView.ReturnCallback returnCallback);

    void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> positionList, HybridWebView.ReturnCallback returnCallback);
}
