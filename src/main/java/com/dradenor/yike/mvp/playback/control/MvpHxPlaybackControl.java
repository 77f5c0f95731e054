/*
 * Builds the replay screen's control bar and voice-mic plugin on top of MvpPlayBackControl.
 * initControlBar creates a LivePlayBackControlBar whose callbacks forward quitting, full screen,
 * speed, H5 pause and resume, and screenshots to the inherited activity, pptPlugin, baseFragment
 * and captureController, then installs the bar with the activity's plugin manager.
 * initOtherPlugins creates a PlayBackVideoMicPlugin tagged PluginType.HX_BACK and feeds it replay
 * messages through a parser registered with the shared PlayBackMessageDispatcher. Guarded methods
 * first ask Robust's PatchProxy whether a redirect handles the call.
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
public class MvpHxPlaybackControl extends MvpPlayBackControl{
    /**
     * Robust redirect for this class; while it is null, each PatchProxy.proxy call below reports
     * unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //语音连麦
    private PlayBackVideoMicPlugin mVideoMicPlugin;

    public MvpHxPlaybackControl(MvpPlayBackActivity context,
                              MvpPlayBackData mData) {
        super(context, mData);
    }

    @Override
    public void initControlBar() {
        // If a redirect claims this method, it has already run, so the body is skipped; the same
        // guard opens the other guarded methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bar gets the lesson id, course id, room name and preload data from mData, the
        // callback object below, and the inherited mLayoutGetter.
        mControlBar = new LivePlayBackControlBar(new LiveControlBarInfo(activity, mData.lessonId, mData.courseId,  mData.roomName, mData.preLoadData),
                new LiveControlBarRequest() {
                    // Each anonymous class has its own redirect field, separate from the outer
                    // class's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void quitPage() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68057, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        exitClassRoom();
                    }

                    @Override
                    public void fullScreen(ImageView imageView) {
                        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 68059, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Full screen is toggled on whichever fragment the activity shows now, and
                        // the bar's ImageView is passed along.
                        activity.getCurrentFragment().switchFullScreen(imageView);
                    }

                    @Override
                    public boolean isFullScreen() {
                        // Unguarded: reads the flag from the inherited baseFragment, not from
                        // activity.getCurrentFragment().
                        return baseFragment.isFullScreen;
                    }

                    @Override
                    public void setSpeed(float speed) {
                        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 68060, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The speed goes to pptPlugin as given, with no range check here.
                        pptPlugin.setSpeed(speed);
                    }

                    @Override
                    //暂停h5 通知
                    public void notifyH5PausePlay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68061, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        pptPlugin.notifyH5PausePlay();
                    }

                    @Override
                    //恢复h5 通知
                    public void notifyH5ResumePlay() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68062, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        pptPlugin.notifyH5ResumePlay();
                    }

                    @Override
                    public boolean capture() {
                        // Non-void guard: when the redirect claims the call, its boxed Boolean is
                        // unboxed and returned.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68058, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }

                        // With no pptPlugin, nothing is captured and the call falls through to
                        // return false.
                        if (null != pptPlugin) {
                            ViewGroup capturView = pptPlugin.getPPTView();
                            // A request made while a capture is running is refused with a log line
                            // and a short toast.
                            if (captureController.isCapturing()) {
                                AppLogger.errorWithTag("MvpPlayBackControl ", "正在截图");
                                ToastUtils.showShortToast("正在截图中...");
                                return false;
                            }
                            MvpPlayBackBaseFragment fragment = activity.getCurrentFragment();
                            // CaptureInfo receives pptPlugin's capture flag, a fixed true, whether
                            // the current fragment is non-null and has its camera open full
                            // screen, and PluginType.MATH_PLAY_BACK; the last doCapture argument
                            // is null.
                            captureController.doCapture(capturView, activity, new CaptureInfo(pptPlugin.isCanCapture(), true, fragment != null && fragment.isOpenCameraFullScreen(), PluginType.MATH_PLAY_BACK), null);
                            // The control bar is hidden once doCapture has been called.
                            mControlBar.showControlBar(false);

                        }
                        // The result is false on every path, whether or not a capture started.
                        return false;
                    }
                }, mLayoutGetter);
        // The bar is registered under the BaseControlBar.class key.
        activity.getPluginManager().install(BaseControlBar.class, mControlBar);
    }

    @Override
    public void initOtherPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The voice-mic plugin is the only extra plugin this subclass adds.
        initVideoMicPlugin();
    }


    private void initVideoMicPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The mic input carries the activity, lesson and course ids and HX_BACK; the requester
        // fetches the parent FrameLayout from pptPlugin's stage container on each call.
        mVideoMicPlugin = new PlayBackVideoMicPlugin(new PlayBackMicInputer(getActivity(), mData.lessonId, mData.courseId, PluginType.HX_BACK), new PlayBackMicRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public FrameLayout getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68063, new Class[0], FrameLayout.class);
                if (result.isSupported) {
                    return (FrameLayout) result.result;
                }
                return pptPlugin.getStageOnContainner();
            }
        });
        // Registering the parser with the singleton dispatcher is what routes replay messages to
        // mVideoMicPlugin; only the plugin is kept in a field.
        PlaybackVideoMicParser voiceParser = new PlaybackVideoMicParser(mVideoMicPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(voiceParser);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds no teardown of its own beyond the guard and leaves the rest to the base class.
        super.onDestroy();
    }

}
