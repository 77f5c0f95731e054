/*
 * Sets up the math replay screen on top of MvpPlayBackControl. initControlBar builds a
 * LivePlayBackControlBar from mData and a callback object, then installs the bar with the
 * activity's plugin manager. The callbacks route exit, full screen, speed, H5 pause and resume,
 * and screenshot requests to the inherited activity, pptPlugin, baseFragment and
 * captureController. initOtherPlugins adds a PlayBackVideoMicPlugin typed
 * PluginType.MATH_PLAY_BACK and hooks it to replay messages through a PlaybackVideoMicParser on
 * the shared PlayBackMessageDispatcher. Guarded methods let a Robust redirect take over before
 * their own body runs.
 */
package com.dradenor.yike.mvp.playback.control;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.media.AppLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;

/**
 * 回放控制类
 */
public class MvpMathPlaybackControl extends MvpPlayBackControl {
    /**
     * Robust redirect slot; when it is left null, PatchProxy.proxy reports unsupported and each
     * method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 语音连麦
    private PlayBackVideoMicPlugin mVideoMicPlugin;

    public MvpMathPlaybackControl(MvpPlayBackActivity context, MvpPlayBackData mData) {
        super(context, mData);
    }

    @Override
    public void initControlBar() {
        // A supported redirect result means the call was already handled, so the bar is not built
        // here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lesson id, course id, room name and preload data come from mData; layouts come from the
        // inherited mLayoutGetter.
        mControlBar = new LivePlayBackControlBar(
                new LiveControlBarInfo(activity, mData.lessonId, mData.courseId, mData.roomName, mData.preLoadData),
                new LiveControlBarRequest() {
                    // The callback object has its own redirect slot, separate from the outer
                    // class's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void quitPage() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68069, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        exitClassRoom();
                    }

                    @Override
                    public void fullScreen(ImageView imageView) {
                        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 68071, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Acts on the fragment the activity currently shows, which may differ from
                        // baseFragment.
                        activity.getCurrentFragment().switchFullScreen(imageView);
                    }

                    @Override
                    public boolean isFullScreen() {
                        // Has no guard and reads the full-screen flag stored on baseFragment.
                        return baseFragment.isFullScreen;
                    }

                    @Override
                    public void setSpeed(float speed) {
                        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 68072, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Playback speed is applied only through pptPlugin.
                        pptPlugin.setSpeed(speed);
                    }

                    @Override
                    //暂停h5 通知
                    public void notifyH5PausePlay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68073, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Tells pptPlugin's H5 content that playback paused.
                        pptPlugin.notifyH5PausePlay();
                    }

                    @Override
                    //恢复h5 通知
                    public void notifyH5ResumePlay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68074, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Tells pptPlugin's H5 content that playback resumed.
                        pptPlugin.notifyH5ResumePlay();
                    }

                    @Override
                    public boolean capture() {
                        // Here the guard returns a value: a claimed call yields the redirect's
                        // Boolean, unboxed.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68070, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }

                        // No capture is attempted without a pptPlugin; the method then returns
                        // false.
                        if (null != pptPlugin) {
                            ViewGroup captureView = pptPlugin.getPPTView();
                            // Only one capture runs at a time; a repeat request logs an error,
                            // shows a short toast and returns false.
                            if (captureController.isCapturing()) {
                                AppLogger.errorWithTag("MvpPlayBackControl ", "正在截图");
                                ToastUtils.showShortToast("正在截图中...");
                                return false;
                            }
                            // The fragment may be null, so the camera flag below is true only when
                            // a fragment exists and reports isOpenCameraFullScreen().
                            MvpPlayBackBaseFragment fragment = activity.getCurrentFragment();
                            // The PPT view is captured with pptPlugin's capture flag, a fixed
                            // true, the camera flag and the math replay type; the last argument is
                            // null.
                            captureController.doCapture(captureView, activity,
                                    new CaptureInfo(pptPlugin.isCanCapture(), true,
                                            fragment != null && fragment.isOpenCameraFullScreen(),
                                            PluginType.MATH_PLAY_BACK), null);
                            // After the capture call the control bar is hidden.
                            mControlBar.showControlBar(false);
                        }
                        // Returns false whether the capture was started, refused or skipped.
                        return false;
                    }
                }, mLayoutGetter);
        // The plugin manager stores the bar under BaseControlBar.class.
        activity.getPluginManager().install(BaseControlBar.class, mControlBar);
    }

    @Override
    public void initOtherPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the voice-mic plugin is set up here.
        initVideoMicPlugin();
    }

    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mic input is built from the activity, lesson and course ids, with the same
        // MATH_PLAY_BACK type the screenshot path uses.
        mVideoMicPlugin = new PlayBackVideoMicPlugin(new PlayBackMicInputer(getActivity(), mData.lessonId, mData.courseId,
                PluginType.MATH_PLAY_BACK), new PlayBackMicRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FrameLayout getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68068, new Class[0], FrameLayout.class);
                if (result.isSupported) {
                    return (FrameLayout) result.result;
                }
                // The parent view is looked up anew from pptPlugin's stage container on each call.
                return pptPlugin.getStageOnContainner();
            }
        });
        // The parser wraps mVideoMicPlugin; registering it with the singleton dispatcher routes
        // replay messages to the plugin.
        PlaybackVideoMicParser voiceParser = new PlaybackVideoMicParser(mVideoMicPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(voiceParser);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown is left entirely to the base class.
        super.onDestroy();
    }

}
