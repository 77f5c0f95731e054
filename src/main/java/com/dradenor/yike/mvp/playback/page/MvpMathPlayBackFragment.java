/*
 * Builds a playback screen from a lecture slide area (PPTPlugin), a teacher video view and a
 * camera full-screen plugin, and lays them out in either a full-screen or a small-screen
 * arrangement. initView creates the control first, then the slide plugin, the video presenter and
 * the camera plugin, and finally installs the size listener, because later steps read fields that
 * earlier ones set. The inherited isFullScreen flag picks setFullScreen or setSmallScreen on start
 * and on every size change. switchFullScreen applies the opposite layout and then flips the flag.
 * Praise and camera full-screen receivers are registered on the shared PlayBackMessageDispatcher
 * instance.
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

import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.yike.mvp.playback.control.IPlaybackPresenter;
import com.dradenor.yike.mvp.playback.control.MvpMathPlaybackControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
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

public class MvpMathPlayBackFragment extends MvpPlayBackBaseFragment {
    private static final String TAG = "小数回放：mvp_video";
    /**
     * Created in initView and set to null in onDestroy; switchFullScreen does nothing while it is
     * null.
     */
    private MvpMathPlaybackControl control;
    private LiveFrameyout mFlRoot;
    private FrameLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private FrameLayout mLeftContainer;
    private RelativeLayout mFlMainContainner;
    private MvpVideoPresenter backPresenter;
    /**
     * Set in initVideoPresenter; the camera request and the size listener read it only when they
     * run.
     */
    private TeacherVideoView videoView;
    private CameraFullScreenPlugin mCameraFullScreenPlugin;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG, "initView");
        mFlRoot = findViewById(R.id.asmp_fl_root);
        mFlMainContainner = findViewById(R.id.fl_main_container);
        mVideoContainer = findViewById(R.id.asmp_fl_video_container);
        mPPTContainer = findViewById(R.id.asmp_fl_ppt_container);
        mLeftContainer = findViewById(R.id.left_container);
        // The control must exist before initPPT, whose back listener and setPPtPlugin call use it,
        // and before initVideoPresenter, which passes it to MvpVideoPresenter.
        control = new MvpMathPlaybackControl(activity, backData);
        initPPT();
        initVideoPresenter();
        initCameraFullScreen();
        // This only installs the listener; the initial layout was already applied inside initPPT.
        onSizeChange();
        L.e(TAG, "initFinish time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    private void initCameraFullScreen() {
        // The anonymous request reads videoView, mVideoContainer and mPPTPlugin each time one of
        // its methods is called, so it returns whatever those fields hold at that moment rather
        // than their values at construction.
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
        CameraFullScreenParser cameraFullScreenParser = new CameraFullScreenParser(mCameraFullScreenPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(cameraFullScreenParser);
    }

    private void initPPT() {
        L.e(TAG, "initPPT");
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showExitDialog();
            }
        });
		// The refresh callback is left empty, so refresh requests from the plugin have no effect
		// here.
		mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {
            @Override
            public void refresh() {

            }
        });
        // The layout params of mPPTContainer are set for the current mode before the plugin view
        // is added to it.
        if (isFullScreen) {
            setFullScreen();
        } else {
            setSmallScreen();
        }
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        // The plugin is registered under its class, and the video presenter is registered the same
        // way below.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        PPTPraise pptPraise = new PPTPraise(mPPTPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(pptPraise);
        control.setPPtPlugin(mPPTPlugin);
        L.e(TAG, "initPPT time [ " + (System.currentTimeMillis() - startTime) + " ]");
    }

    private void initVideoPresenter() {
        L.e(TAG, "initVideoPresenter");
        videoView = new TeacherVideoView(getActivity(), mVideoContainer);
        backPresenter = new MvpVideoPresenter(control, videoView.getVideoContain(), mvpViewUtil);
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onFlipPage() {
                super.onFlipPage();
                BaseControlBar controlBar = control.getControlBar();
                // On a page flip, the control bar leaves full screen only if its auto flag is set
                // and this fragment is in full screen. Clearing the flag afterwards makes the
                // switch happen once per time the flag is set.
                if (controlBar.mAutoFullScreen && isFullScreen) {
                    controlBar.switchFull();
                    controlBar.mAutoFullScreen = false;
                }

            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }

    private void onSizeChange() {
        mFlRoot.setSizeChangedListener(new LiveFrameyout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int old_w, int old_h) {
                // The current mode is reapplied so that the sizes and margins taken from
                // PlayBackSizeUtils follow the new dimensions; the flag itself is not changed.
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

    @Override
    public void onActivityNetChange() {
        super.onActivityNetChange();
        if (backPresenter != null) {
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mvp_math_play_back;
    }

    @Override
    public void onDestroy() {
        L.e(TAG,"onDestroy");
        // The base cleanup runs first. Afterwards getVideoArea returns null and switchFullScreen
        // does nothing, because both check these fields.
        super.onDestroy();
        mPPTPlugin = null;
        control = null;
    }

    public MvpPlayBackControl getMathControl() {
        return control;
    }

    @Override
    public IPlaybackPresenter getPresenter() {
        return getMathControl();
    }

    @Override
    public ViewGroup getRoot() {
        // Returns null before initView has found the root; afterwards it returns the root's parent
        // rather than the root itself.
        if (mFlRoot == null) {
            return null;
        }
        return (ViewGroup) mFlRoot.getParent();
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public void switchFullScreen(ImageView imageView) {
        log.e("switchFullScreen");
        if (control != null) {
            // WebViewUtil receives the value from before the toggle. For example, if isFullScreen
            // is true, it gets true, the small layout and the expand icon are applied, and the
            // flag then becomes false.
            WebViewUtil.switchFullScreen(isFullScreen);
            if (isFullScreen) {
                setSmallScreen();
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.btn_expand);
                }
            } else {
                setFullScreen();
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.btn_shrink);
                }
            }
            // The flag is flipped only after the layout change, and only while control is
            // non-null.
            isFullScreen = !isFullScreen;
        }
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        if (mCameraFullScreenPlugin != null) {
            return mCameraFullScreenPlugin.isOpenCameraFullScreen();
        }
        return false;
    }

    private void setFullScreen() {
        // The margins are written first because the main container's size below adds them to the
        // slide size.
        ViewGroup.MarginLayoutParams mFlPPTParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        mFlPPTParams.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue20);
        mFlPPTParams.bottomMargin = PlayBackSizeUtils.getDimen(2131166379);
        mFlPPTParams.topMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue22);
        mFlPPTParams.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue20);
        Size pptSize = PlayBackSizeUtils.getFullScreenPptSize();
        Size mainSize = PlayBackSizeUtils.getFullScreenPptSize();
        ViewGroup.LayoutParams layoutParams = mFlMainContainner.getLayoutParams();
        // The width is the slide width plus both horizontal margins; for example, a width of 1600
        // with margins of 20 and 20 gives 1640.
        layoutParams.width = mainSize.getWidth() + mFlPPTParams.rightMargin + mFlPPTParams.leftMargin;
        layoutParams.height = mainSize.getHeight() + mFlPPTParams.topMargin + mFlPPTParams.bottomMargin;
        mFlMainContainner.setLayoutParams(layoutParams);
        mFlPPTParams.height = pptSize.getHeight();
        mFlPPTParams.width = pptSize.getWidth();
        mPPTContainer.setLayoutParams(mFlPPTParams);

        ViewGroup.MarginLayoutParams leftParam = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftParam.width = mFlPPTParams.width;
        // Centres the left container horizontally: with a screen width of 1920 and a slide width
        // of 1600, the left margin is (1920 - 1600) / 2 = 160.
        leftParam.leftMargin = (PlayBackSizeUtils.getScreenWidth() - pptSize.getWidth()) / 2;
        leftParam.rightMargin = mFlPPTParams.rightMargin;
        mLeftContainer.setLayoutParams(leftParam);

        mVideoContainer.setVisibility(View.GONE);
        // The video container is hidden in every case, but the surface stays visible while the
        // camera is in full screen.
        if (!isOpenCameraFullScreen()) {
            SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    private void setSmallScreen() {
        // In small mode the main container takes the display area size, with no margins added.
        Size mainSize = PlayBackSizeUtils.getDisplayArea();
        ViewGroup.LayoutParams layoutParams = mFlMainContainner.getLayoutParams();
        layoutParams.width = mainSize.getWidth();
        layoutParams.height = mainSize.getHeight();
        mFlMainContainner.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams mFlPPTParams = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        Size pptSize = PlayBackSizeUtils.getPPtSize();
        mFlPPTParams.height = pptSize.getHeight();
        mFlPPTParams.width = pptSize.getWidth();
        mFlPPTParams.bottomMargin = PlayBackSizeUtils.getDimen(2131166379);
        mFlPPTParams.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue24);
        mFlPPTParams.topMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue22);
        mFlPPTParams.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.sIntegerValue20);
        mPPTContainer.setLayoutParams(mFlPPTParams);

        ViewGroup.MarginLayoutParams leftParam = (ViewGroup.MarginLayoutParams) mLeftContainer.getLayoutParams();
        leftParam.width = mFlPPTParams.width;
        // The margin is the slide left margin plus half the gap between the screen and the display
        // area, plus one; for example, 20 + (1920 - 1800) / 2 + 1 = 81.
        leftParam.leftMargin = mFlPPTParams.leftMargin + ((PlayBackSizeUtils.getScreenWidth() - PlayBackSizeUtils.getDisplayArea().getWidth()) / 2) + 1;
        leftParam.rightMargin = mFlPPTParams.rightMargin;
        mLeftContainer.setLayoutParams(leftParam);

        mVideoContainer.setVisibility(View.VISIBLE);
        // The surface is shown without checking the camera full-screen state, which undoes the
        // hiding done by setFullScreen.
        SurfaceView surfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewGroup getVideoArea(int pos) {
        // Returns null before initPPT has run or after onDestroy.
        if (mPPTPlugin == null) {
            return null;
        }
        return mPPTPlugin.getVideoArea(pos);
    }
}
