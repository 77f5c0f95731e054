/*
 * Builds the playback screen for a foreign-teacher class by finding the root, main container,
 * video column, PPT area and left overlay, then wiring a PPT plugin, teacher and student video
 * views with their presenter, and a camera full-screen plugin to one shared control object and the
 * global message dispatcher. Two layout routines, setFullScreen and setSmallScreen, size the main
 * container, PPT area and left overlay from PlayBackSizeUtils, and the inherited isFullScreen flag
 * picks which one runs at start-up and after every root size change. switchFullScreen applies the
 * opposite layout and then flips that flag. Student stage-on and stage-off events swap between an
 * on-stage view inside the PPT area and the student's own tile in the video column.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.widget.LiveFrameyout;
import com.dradenor.yike.mvp.playback.control.MvpHxForeignControl;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.hxlive.view.ForeignMyVideoView;
import com.dradenor.yike.mvp.playback.hxlive.view.MyVideoView;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.video.MvpForeignVideoPresenter;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.playback.plugin.video.view.ForeignTeacherVideoView;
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

public class MvpHxForeignFragment extends MvpPlayBackBaseFragment {
    private static final String TAG = "\u5c0f\u82f1\u76f4\u64ad\uff1amvp_video";

    private RelativeLayout mFlMainContainner;
    private LinearLayout mVideoContainer;
    private FrameLayout mPPTContainer;
    private FrameLayout mLeftContainer;
    private MvpHxForeignControl control;
    private LiveFrameyout mFlRoot;
    /**
     * Student's own tile in the video column, shown while the student is not on stage.
     */
    private ForeignMyVideoView foreignMyVideoView;
    private ForeignTeacherVideoView teacherVideoView;
    /**
     * On-stage student video; it is built inside the PPT container, so it appears over the lecture
     * rather than in the video column.
     */
    private MyVideoView onStageView;
    private MvpForeignVideoPresenter backPresenter;
    private CameraFullScreenPlugin mCameraFullScreenPlugin;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_fragment_hx_foreign;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.e(TAG,"initView");
        mFlRoot = (LiveFrameyout) findViewById(R.id.fl_play_root);
        mFlMainContainner = (RelativeLayout) findViewById(R.id.fl_main_container);
        mVideoContainer = (LinearLayout) findViewById(R.id.ll_video_container);
        mPPTContainer = (FrameLayout) findViewById(R.id.fl_ppt_container);
        mLeftContainer = (FrameLayout) findViewById(R.id.rl_left);

        // Control must exist before the init steps, because the back listener, setPPtPlugin and
        // the video presenter all use it. PPT is set up before the camera plugin so its request
        // callbacks find mPPTPlugin and teacherVideoView already assigned.
        control = new MvpHxForeignControl(activity, backData);
        initPPT();
        initVideoPresenter();
        initCameraFullScreen();
        onSizeChange();
        // Called last, once every plugin and presenter has been registered.
        control.initComplete();
        L.e(TAG,"initFinish time [ "+(System.currentTimeMillis()-startTime)+" ]");
    }

    private void initCameraFullScreen() {
        // The request callbacks read the fields at call time, so they return whatever mPPTPlugin,
        // mVideoContainer and teacherVideoView hold at that moment.
        mCameraFullScreenPlugin = new CameraFullScreenPlugin(activity, new CameraFullScreenRequest() {
            @Override
            public ViewGroup getLectureView() {
                return mPPTPlugin.getPPTView();
            }

            @Override
            public ViewGroup getVideoContainer() {
                return mVideoContainer;
            }

            @Override
            public BaseTeacherVideoView getVideoPlayer() {
                return teacherVideoView;
            }
        },true);
        //add parser
        CameraFullScreenParser parser = new CameraFullScreenParser(mCameraFullScreenPlugin);
        // Registering the parser with the singleton dispatcher lets camera full-screen playback
        // messages reach the plugin.
        PlayBackMessageDispatcher.getInstance().registerReceiver(parser);
    }

    private void initPPT() {
        L.e(TAG,"initPPT");
        // The back button asks the control to show an exit dialog instead of leaving at once.
        mvpViewUtil.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.showExitDialog();
            }
        });
        mPPTPlugin = new PPTPlugin(PPTInfo.buildPlayBackInfo(getMvpActivity(), backData), new PPTRequest() {

            @Override
            public void refresh() {

            }
        });
        // Runs while mCameraFullScreenPlugin is still null, so isOpenCameraFullScreen returns
        // false and a full-screen start hides the real surface view.
        if (isFullScreen) {
            setFullScreen();
        } else {
            setSmallScreen();
        }
        mPPTContainer.addView(mPPTPlugin.getPPTContainerView());
        // Presenters are stored under their runtime class.
        addPresenter(mPPTPlugin.getClass(), mPPTPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(new PPTPraise(mPPTPlugin));
        control.setPPtPlugin(mPPTPlugin);
        L.e(TAG,"initPPT time [ "+(System.currentTimeMillis()-startTime)+" ]");
    }

    private void initVideoPresenter() {
        L.e(TAG,"initVideoPresenter");
        teacherVideoView = new ForeignTeacherVideoView(getActivity(), mVideoContainer);
        foreignMyVideoView = new ForeignMyVideoView(activity, mVideoContainer);
        onStageView = new MyVideoView(activity, mPPTContainer);

        // Needs backData to carry foreign data here; the student's name and score come from it.
        foreignMyVideoView.initData(backData.getForeignData().studentName,
                backData.getForeignData().courseScore);

        backPresenter = new MvpForeignVideoPresenter(control, teacherVideoView.getVideoContain(), mvpViewUtil);

        // When the page flips while the control bar had gone full screen on its own and the
        // fragment is still full screen, the bar switches back once; clearing mAutoFullScreen
        // stops later flips from switching again.
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            @Override
            public void onFlipPage() {
                super.onFlipPage();
                BaseControlBar controlBar = control.getControlBar();
                if (controlBar.mAutoFullScreen && isFullScreen) {
                    controlBar.switchFull();
                    controlBar.mAutoFullScreen = false;
                }
            }
        });
        addPresenter(backPresenter.getClass(), backPresenter);
    }

    /**
     * 根布局尺寸变化时重新应用当前的全屏/小屏布局
     */
    private void onSizeChange() {
        // Re-applies the current mode so sizes computed from PlayBackSizeUtils follow the new root
        // dimensions, then lets the teacher view resize itself.
        mFlRoot.setSizeChangedListener(new LiveFrameyout.SizeChangeListener() {
            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
                if(isFullScreen){
                    setFullScreen();
                }else{
                    setSmallScreen();
                }
                if (teacherVideoView != null){
                    teacherVideoView.onSizeChange();
                }
            }
        });
    }

    private void setFullScreen() {
        FrameLayout.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mPPTContainer.getLayoutParams();
        // The horizontal dimen is used for both the left and right margins in full screen.
        mp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_horizontal);
        mp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_bottom);
        mp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_top);
        mp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_horizontal);

        Size size = PlayBackSizeUtils.getFullScreenPptSize();
        Size mainSize = PlayBackSizeUtils.getFullScreenPptSize();

        ViewGroup.LayoutParams mainLayoutParams = mFlMainContainner.getLayoutParams();
        // Main container is the PPT size plus its margins; for example a 1600x900 PPT with 20 px
        // side margins and 10 px top and bottom margins gives 1640x920.
        mainLayoutParams.width = mainSize.getWidth() + mp.rightMargin + mp.leftMargin;
        mainLayoutParams.height = mainSize.getHeight() + mp.topMargin + mp.bottomMargin;
        mFlMainContainner.setLayoutParams(mainLayoutParams);

        mp.height = size.getHeight();
        mp.width = size.getWidth();
        mPPTContainer.setLayoutParams(mp);
        FrameLayout.MarginLayoutParams pullRefreshLayoutLp = (FrameLayout.MarginLayoutParams) mLeftContainer.getLayoutParams();
        pullRefreshLayoutLp.width = mp.width;
        // Centres the overlay on the screen; a 1920 px screen with a 1600 px PPT gives a left
        // margin of (1920 - 1600) / 2 = 160.
        pullRefreshLayoutLp.leftMargin = (PlayBackSizeUtils.getScreenWidth() - size.getWidth()) / 2;
        pullRefreshLayoutLp.rightMargin = mp.rightMargin;
        mLeftContainer.setLayoutParams(pullRefreshLayoutLp);
        // The video column is hidden in full screen; the real surface stays visible only when
        // camera full screen is open, since that mode still shows the teacher video.
        mVideoContainer.setVisibility(View.GONE);
        if (!isOpenCameraFullScreen()){
            SurfaceView realSurfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
            if (realSurfaceView != null) {
                realSurfaceView.setVisibility(View.GONE);
            }
        }
    }

    private void setSmallScreen() {
        // In small mode the main container fills the display area, and the PPT takes a fixed size
        // inside it.
        Size size = PlayBackSizeUtils.getDisplayArea();
        ViewGroup.LayoutParams mainLayoutParams = mFlMainContainner.getLayoutParams();
        mainLayoutParams.width = size.getWidth();
        mainLayoutParams.height = size.getHeight();
        mFlMainContainner.setLayoutParams(mainLayoutParams);

        FrameLayout.MarginLayoutParams pptLp = (FrameLayout.MarginLayoutParams) mPPTContainer.getLayoutParams();
        //小窗口固定顶部padding
        Size pptSize = PlayBackSizeUtils.getPPtSize();
        pptLp.height = pptSize.getHeight();
        pptLp.width = pptSize.getWidth();
        pptLp.bottomMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_bottom);
        pptLp.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_right);
        pptLp.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_top);
        pptLp.leftMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_fg_ppt_padding_horizontal);
        mPPTContainer.setLayoutParams(pptLp);

        FrameLayout.MarginLayoutParams pullRefreshLayoutLp = (FrameLayout.MarginLayoutParams) mLeftContainer.getLayoutParams();
        pullRefreshLayoutLp.width = pptLp.width;
        // Offset is the PPT margin plus half the screen width left outside the display area, plus
        // one; for example margin 16, screen 1920 and display 1800 give 16 + 60 + 1 = 77.
        pullRefreshLayoutLp.leftMargin = pptLp.leftMargin + (PlayBackSizeUtils.getScreenWidth() - PlayBackSizeUtils.getDisplayArea().getWidth()) / 2 + 1;
        pullRefreshLayoutLp.rightMargin = pptLp.rightMargin;
        mLeftContainer.setLayoutParams(pullRefreshLayoutLp);
        mVideoContainer.setVisibility(View.VISIBLE);

        // Small mode always restores the surface, whatever the camera full-screen state.
        SurfaceView realSurfaceView = MvpPlayBackVideo.getInstance().getRealSurfaceView();
        if (realSurfaceView != null) {
            realSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MvpPlayBackControl getPresenter() {
        return control;
    }

    public MvpHxForeignControl getControl() {
        return control;
    }

    @Override
    public ViewGroup getFlRoot() {
        return mFlRoot;
    }

    @Override
    public ViewGroup getVideoArea(int position) {
        // Returns null before initPPT has run or after onDestroy has cleared the plugin.
        return mPPTPlugin == null ? null : mPPTPlugin.getVideoArea(position);
    }

    @Override
    public boolean isOpenCameraFullScreen() {
        // False until initCameraFullScreen has created the plugin, which is the case during
        // initPPT.
        return mCameraFullScreenPlugin != null ? mCameraFullScreenPlugin.isOpenCameraFullScreen() : false;
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeftContainer;
    }

    @Override
    public ViewGroup getRoot() {
        // The root's parent view, or null before initView has found the root.
        return mFlRoot == null ? null : (ViewGroup) mFlRoot.getParent();
    }

    public ForeignTeacherVideoView getTeacherVideoView() {
        return teacherVideoView;
    }

    public ForeignMyVideoView getForeignMyVideoView() {
        return foreignMyVideoView;
    }

    public MvpForeignVideoPresenter getBackPresenter() {
        return backPresenter;
    }

    @Override
    public void onActivityNetChange() {
        super.onActivityNetChange();
        // Forwards network changes to the video presenter once it exists.
        if (backPresenter != null){
            backPresenter.onActivityNetChange();
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG,"onDestroy");
        super.onDestroy();
        // Only the student tile is released here; clearing control afterwards makes
        // switchFullScreen return early on a destroyed fragment.
        if (foreignMyVideoView!=null){
            foreignMyVideoView.release();
        }
        mPPTPlugin=null;
        control=null;
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> beans, final ResultCallback16 resultCallback) {
        // Only the first position is shown; an empty list shows nothing but still hides the
        // student's own tile.
        if (onStageView != null && beans.size() > 0) {
            onStageView.showMyVideo(beans.get(0), resultCallback);
        }
        if (foreignMyVideoView != null) {
            foreignMyVideoView.setVisible(false);
        }
    }

    @Override
    public void studentOffStage(final ResultCallback16 resultCallback) {
        // Reverses stage-on: the on-stage view is hidden and the student's own tile comes back.
        if (onStageView != null){
            onStageView.hideMyVideo(resultCallback);
        }
        if (foreignMyVideoView != null){
            foreignMyVideoView.setVisible(true);
        }
    }

    @Override
    public void switchFullScreen(ImageView imageView) {
        log.e("switchFullScreen");
        // Control is cleared in onDestroy, so a late call after destroy does nothing.
        if (control == null) {
            return;
        }
        // Gets the state before the switch, because the flag is only flipped at the end.
        WebViewUtil.switchFullScreen(isFullScreen);
        if (isFullScreen) {
            setSmallScreen();
            if (imageView != null) {
                imageView.setImageResource(R.drawable.naction_bar_fullscreen_play);
            }
        } else {
            setFullScreen();
            if (imageView != null) {
                imageView.setImageResource(R.drawable.naction_bar_exit_fullscreen);
            }
        }
        // Flipped last so the size-change listener later re-applies the mode that was just chosen.
        isFullScreen = !isFullScreen;
    }
}
