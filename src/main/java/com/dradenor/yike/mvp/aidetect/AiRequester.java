/*
 * Declares what the AI detection plugin asks of its host: permission, device and feature checks,
 * the view config and container to draw in, and starting and stopping hand detection. It also
 * covers callbacks for a concern status and a near string, camera permission, and the video
 * presenter.
 */
package com.dradenor.yike.mvp.aidetect;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public interface AiRequester extends BaseRequester {
    boolean hasPermission();

    boolean canRecognise();

    boolean isFastMode();

    boolean supportConcern();

    boolean supportDistance();

    boolean isSupportDevice();

    AiViewConfig getAiViewConfig();

    ViewGroup getContainer();

    void startAiHand();

    void stopAiHand();

    void onRecognisedConcern(int status) ;

    void onRecognisedNear(String str);

    boolean getCameraPermission();

    void grantCamera();

    MvpVideoPlayerPresenter getVideoPresenter();
}
