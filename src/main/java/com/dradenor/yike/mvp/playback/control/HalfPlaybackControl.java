/*
 * Sets up the half-screen replay controls: a control bar whose requests go to the PPT plugin, the
 * capture controller and the activity's current page, plus a video mic plugin. The bar is
 * installed into the activity's plugin manager under the BaseControlBar key. The mic plugin gets
 * its input through a parser registered with the shared replay message dispatcher.
 */
package com.dradenor.yike.mvp.playback.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.media.AppLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.bar.LivePlayBackControlBar;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.playback.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackMicInputer;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackMicRequester;
import com.dradenor.yike.mvp.playback.plugin.micing.PlayBackVideoMicPlugin;
import com.dradenor.yike.mvp.playback.plugin.micing.PlaybackVideoMicParser;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;

/**
 * 半屏回放播放器控制
 */
public class HalfPlaybackControl extends MvpPlayBackControl {

    private PlayBackVideoMicPlugin mVideoMicPlugin;
    /**
     * View passed to the capture controller as the area to capture.
     */
    private ViewGroup container;

    public HalfPlaybackControl(MvpPlayBackActivity activity, MvpPlayBackData mData, ViewGroup container) {
        super(activity, mData);
        this.container = container;
    }

    @Override
    public void initOtherPlugins() {
        initVideoMicPlugin();
    }

    @Override
    public void initControlBar() {
        // Bar content comes from the lesson, course, room name and preload data in mData. Every
        // user action lands in the request callbacks below.
        mControlBar = new ControlBar(
                new LiveControlBarInfo(activity, mData.lessonId, mData.courseId,
                        mData.roomName, mData.preLoadData),
                new LiveControlBarRequest() {
                    @Override
                    public void quitPage() {
                        exitClassRoom();
                    }

                    @Override
                    public void setSpeed(float speed) {
                        // Unlike capture, there is no null check here, so pptPlugin must already
                        // be set when the speed changes.
                        pptPlugin.setSpeed(speed);
                    }

                    @Override
                    public boolean capture() {
                        if (pptPlugin != null) {
                            if (captureController.isCapturing()) {
                                AppLogger.errorWithTag("MvpPlayBackControl ", "正在截图");
                                ToastUtils.showShortToast("正在截图中...");
                                return false;
                            }
                            MvpPlayBackBaseFragment fragment = activity.getCurrentFragment();
                            captureController.doCapture(container, activity,
                                    new CaptureInfo(pptPlugin.isCanCapture(), true,
                                            fragment != null && fragment.isOpenCameraFullScreen(),
                                            PluginType.MATH_PLAY_BACK)
                                    , null);
                            mControlBar.showControlBar(false);
                        }

                        return false;
                    }

                    @Override
                    public boolean isFullScreen() {
                        return baseFragment.isFullScreen;
                    }

                    @Override
                    public void fullScreen(ImageView iv) {
                        // Delegates to the activity's current page; a null page is not handled
                        // here.
                        activity.getCurrentFragment().switchFullScreen(iv);
                    }

                    @Override
                    public void notifyH5PausePlay() {
                        pptPlugin.notifyH5PausePlay();
                    }

                    @Override
                    public void notifyH5ResumePlay() {
                        pptPlugin.notifyH5ResumePlay();
                    }

                }, mLayoutGetter);
        // Registered under the BaseControlBar class key rather than the concrete ControlBar class.
        activity.getPluginManager().install(BaseControlBar.class, mControlBar);
    }

    private void initVideoMicPlugin() {
        mVideoMicPlugin = new PlayBackVideoMicPlugin(
                new PlayBackMicInputer(getActivity(), mData.lessonId, mData.courseId,
                        PluginType.MATH_PLAY_BACK),
                new PlayBackMicRequester() {
                    @Override
                    public FrameLayout getParentView() {
                        // Looked up on each call, so the mic view goes into whatever stage
                        // container the PPT plugin holds at that moment.
                        return pptPlugin.getStageOnContainner();
                    }
                });
        PlaybackVideoMicParser videoMicParser = new PlaybackVideoMicParser(mVideoMicPlugin);
        // This registration is what carries replay messages from the singleton dispatcher, through
        // the parser, into mVideoMicPlugin.
        PlayBackMessageDispatcher.getInstance().registerReceiver(videoMicParser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Half-screen variant of the bar: the fullscreen checkbox is hidden, and the speed label gets
     * 5dp left and 8dp right padding, converted to pixels for the screen density.
     */
    public static class ControlBar extends LivePlayBackControlBar {

        public ControlBar(LiveControlBarInfo info, LiveControlBarRequest request, LayoutLevelGetter getter) {
            super(info, request, getter);
            mCbFullscreen.setVisibility(View.GONE);

            mSpeedTv.setPadding(ScreenDensityUtil.dpToPx(5.0f), 0, ScreenDensityUtil.dpToPx(8.0f), 0);
        }
    }
}
