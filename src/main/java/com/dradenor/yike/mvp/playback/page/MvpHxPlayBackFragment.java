/*
 * Builds a lecture playback screen that holds a slide area, a teacher video area and a left side
 * panel, and switches between a full-screen and a small-screen layout. initView finds the
 * containers, creates the playback control, then runs initPPT, initVideoPresenter,
 * initCameraFullScreen and onSizeChange in that order. Later steps read fields that earlier steps
 * set. The inherited isFullScreen flag picks which layout method runs, both on the first build and
 * on each root size change. Slide, praise and camera full-screen messages reach the plugins
 * through receivers registered with the PlayBackMessageDispatcher singleton.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.yike.mvp.playback.control.MvpHxPlaybackControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.hxlive.view.MyVideoView;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.MvpVideoPresenter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.playback.plugin.video.view.TeacherVideoView;
import com.dradenor.yike.mvp.playback.util.WebViewUtil;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenParser;
import com.dradenor.yike.mvp.plugin.camerafull.CameraFullScreenPlugin;
import com.dradenor.yike.mvp.plugin.camerafull.input.CameraFullScreenRequest;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.message.PPTPraise;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

import java.util.ArrayList;

public class MvpHxPlayBackFragment extends MvpPlayBackBaseFragment {

    private LiveFrameyout mFlRoot;
    private RelativeLayout mFlMainContainner;
    private FrameLayout mVideoContainer;      //视频容器
    private FrameLayout mPPTContainer;      //ppt容器
    private FrameLayout mLeftContainer;      //左侧容器
    private MvpHxPlaybackControl control; //播放器的presenter
    private static final String TAG = "浣熊回放：mvp_video";
    private TeacherVideoView videoView;
    private MvpVideoPresenter backPresenter;
    private CameraFullScreenPlugin mCameraFullScreenPlugin;
    private MyVideoView myVideoView;


    /**
     * The request callbacks read videoView, mVideoContainer and mPPTPlugin each time they are
     * called, not when the plugin is built, so they return whatever those fields hold at that
     * moment.
     */
    private void initCameraFullScreen() {
        mCameraFullScreenPlugin = new CameraFullScreenPlugin(activity, new CameraFullScreenRequest() {
            @Override
            public BaseTeacherVideoView getVideoPlayer() {
                return videoView;
            }

            @Override
            public ViewGroup getVideoContainer() {
                return mVideoContainer;
            }

            @Override
            public ViewGroup getLectureView() {
                return mPPTPlugin.getPPTView();
            }

        }, true);
        // Registering the parser with the shared dispatcher is what routes camera full-screen
        // messages to the plugin.
        CameraFullScreenParser cameraFullScreenParser = new CameraFullScreenParser(mCameraFullScreenPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(cameraFullScreenParser);
    }



    /**
     * Needs control to exist already, since setPPtPlugin is called on it. The back listener reads
     * control only at click time.
     */
    private void initPPT() {
        L.e(TAG, "initPPT");
        // 设置返回按钮监听
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showExitDialog();
            }
        });
        // PPT Plugin
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        // The layout for the current mode is set on the containers before the slide view is added
        // to mPPTContainer.
        if (isFullScreen) {
            setFullScreen();
        } else {
            setSmallScreen();
        }

        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        // Keeps the plugin under its class as key, so the base fragment can find it by type.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PPTPraise(mPPTPlugin));
        control.setPPtPlugin(mPPTPlugin);
        // startTime comes from the base fragment, so this logs the time elapsed since it was set.
        L.e(TAG, "initPPT time [ " + (System.currentTimeMillis() - startTime)+" ]");
    }

    private void initVideoPresenter() {
        L.e(TAG, "initVideoPresenter");
        // The teacher video goes in the video container. MyVideoView goes in the slide container,
        // where studentStageOn and studentOffStage show and hide it.
        videoView = new TeacherVideoView(getActivity(),mVideoContainer);
        myVideoView=new MyVideoView(activity,mPPTContainer);
        backPresenter = new MvpVideoPresenter(control, videoView.getVideoContain(), mvpViewUtil);
        // Observer on a singleton subject. On a page flip, if the control bar's mAutoFullScreen
        // flag is set while in full screen, switchFull runs once and the flag is cleared, so later
        // flips do nothing until the flag is set again.
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onFlipPage() {
                super.onFlipPage();
                BaseControlBar contlorBar = control.getControlBar();
                if (contlorBar.mAutoFullScreen && isFullScreen) {
                    contlorBar.switchFull();
                    contlorBar.mAutoFullScreen = false;
                }
            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }

    /**
     * 设置横竖屏控件大小
     */
    private void onSizeChange() {
        // Each size change of the root reapplies the current mode's layout, then tells videoView
        // so it can adjust.
        mFlRoot.setSizeChangedListener(new LiveFrameyout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                if (isFullScreen) {
                    setFullScreen();
                } else {
                    setSmallScreen();
                }
                if (videoView != null) {
                    videoView.onSizeChange();
                }
            }
        });
    }

    /**
     * Sets the slide container's margins, then makes the main container the full-screen slide size
     * plus those margins. For example, a 1600 by 900 slide with left and right margins of 20 gives
     * a main width of 1640. The left margin uses the right-corner dimension, so both sides are
     * equal.
     */
    private void setFullScreen() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        lp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_right_corner);
        lp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_bottom_corner);
        lp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_top_corner);
        lp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_right_corner);
        Size size = PlayBackSizeUtils.getFullScreenPptSize();
        size = PlayBackSizeUtils.getFullScreenPptSize();
        ViewGroup.LayoutParams mainContainerParams = mFlMainContainner.getLayoutParams();
        mainContainerParams.width = size.getWidth() + lp.rightMargin + lp.leftMargin;
        mainContainerParams.height = size.getHeight() + lp.topMargin + lp.bottomMargin;
        mFlMainContainner.setLayoutParams(mainContainerParams);
        lp.height = size.getHeight();
        lp.width = size.getWidth();
        mPPTContainer.setLayoutParams(lp);
        // The left panel matches the slide width. Its left margin centres that width on the
        // screen; for example, a screen 1920 wide with a slide 1600 wide gives (1920-1600)/2 =
        // 160.
        ViewGroup.MarginLayoutParams leftlock = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftlock.width = lp.width;
        leftlock.leftMargin = (PlayBackSizeUtils.getScreenWidth() - size.getWidth()) / 2;
        leftlock.rightMargin = lp.rightMargin;
        mLeftContainer.setLayoutParams(leftlock);
        // 隐藏视频区域
        mVideoContainer.setVisibility(View.GONE);
        // The video surface is hidden only when camera full-screen is off. With it on, the surface
        // keeps its state even though the video container is gone.
        if (!isOpenCameraFullScreen()) {
            SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Small mode: the main container takes the display area, and the slide gets its own size and a
     * different right-margin dimension.
     */
    private void setSmallScreen() {
        Size size = PlayBackSizeUtils.getDisplayArea();
        ViewGroup.LayoutParams mainContainerParams = mFlMainContainner.getLayoutParams();
        mainContainerParams.width = size.getWidth();
        mainContainerParams.height = size.getHeight();
        mFlMainContainner.setLayoutParams(mainContainerParams);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        size = PlayBackSizeUtils.getPPtSize();
        lp.height = size.getHeight();
        lp.width = size.getWidth();
        lp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_bottom_corner);
        lp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_v_right_corner);
        lp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_top_corner);
        lp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_play_back_ppt_right_corner);
        mPPTContainer.setLayoutParams(lp);
        ViewGroup.MarginLayoutParams leftlock = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftlock.width = lp.width;
        int line = 1;
        // The left margin is the slide's left margin, plus half the gap between screen width and
        // display width, plus 1. For example, a margin of 10, a screen of 1920 and a display of
        // 1800 give 10 + 60 + 1 = 71.
        leftlock.leftMargin = lp.leftMargin + (PlayBackSizeUtils.getScreenWidth() - PlayBackSizeUtils.getDisplayArea().getWidth()) / 2 + line;
        leftlock.rightMargin = lp.rightMargin;
        mLeftContainer.setLayoutParams(leftlock);
        // 显示视频区域
        mVideoContainer.setVisibility(View.VISIBLE);
        // Unlike full mode, the surface is made visible here whatever the camera full-screen state
        // is.
        SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ViewGroup getRoot() {
        // Before initView runs there is no root view, so callers get null.
        if (mFlRoot == null) {
            return null;
        }
        return (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }


    @Override
    public ViewGroup getVideoArea(int index) {
        // Returns null before initPPT has run and after onDestroy has cleared the plugin.
        if (mPPTPlugin == null) {
            return null;
        }
        return mPPTPlugin.getVideoArea(index);
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG, "initView");
        mFlRoot = (LiveFrameyout) findViewById(R.id.fl_root);
        mFlMainContainner = (RelativeLayout) findViewById(R.id.fl_main_container);
        mVideoContainer = (FrameLayout) findViewById(R.id.mvp_play_back_video_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.mvp_play_back_ppt_container);
        mLeftContainer = (FrameLayout) findViewById(R.id.mvp_play_back_left_lock_container);
        // Created before the init steps because initPPT and initVideoPresenter both pass or call
        // control.
        control = new MvpHxPlaybackControl(activity,backData);

        initPPT();
        initVideoPresenter();
        initCameraFullScreen();
        // The size listener is attached last, so by the time it fires, videoView and the slide
        // plugin already exist.
        onSizeChange();
        L.e(TAG, "initFinish time [ " + (System.currentTimeMillis() - startTime)+" ]");
    }

    /**
     * 是否摄像头贴边全屏
     */
    @Override
    public boolean isOpenCameraFullScreen() {
        // Reports false until initCameraFullScreen has created the plugin.
        return mCameraFullScreenPlugin != null ? mCameraFullScreenPlugin.isOpenCameraFullScreen() : false;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_hx_play_back_layout;
    }

    @Override
    public MvpPlayBackControl getPresenter() {
        return control;
    }

    @Override
    public void onActivityNetChange() {
        super.onActivityNetChange();
        if (backPresenter != null) {
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "onDestroy");
        // The base teardown runs first, then the stage-on video is released. Clearing control
        // afterwards makes switchFullScreen a no-op on a destroyed fragment.
        super.onDestroy();
        if (myVideoView != null) {
            myVideoView.release();
        }
        mPPTPlugin =  null;
        control =  null;
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> positionBeans, ResultCallback16 callback) {
        // Only the first position is used. With an empty list nothing is shown, and the callback
        // is not passed on.
        if(myVideoView!= null && positionBeans.size() > 0) {
            myVideoView.showMyVideo(positionBeans.get(0), callback);
        }
    }

    @Override
    public void studentOffStage(ResultCallback16 callback) {
        if(myVideoView != null) {
            myVideoView.hideMyVideo(callback);
        }
    }

    @Override
    public void switchFullScreen(ImageView ivFullScreen){
        log.e("switchFullScreen");
        if (control != null) {
            // WebViewUtil gets the mode from before the switch. The layout for the other mode is
            // applied and the icon changed, then the flag is flipped last, so isFullScreen still
            // holds the old mode while the layout methods run.
            WebViewUtil.switchFullScreen(isFullScreen);
            if (isFullScreen) {
                setSmallScreen();
                if (ivFullScreen != null) {
                    ivFullScreen.setImageResource(R.drawable.library_hx_fullscreen);
                }
            } else {
                setFullScreen();
                if (ivFullScreen != null) {
                    ivFullScreen.setImageResource(R.drawable.library_hx_smallscreen);
                }
            }
            isFullScreen = !isFullScreen;
        }
    }
}
