/*
 * Hosts the courseware video surface and the overlays drawn on it: a centered loading spinner and
 * a background view that shows loading, messages and a no-network retry. initView captures the
 * activity and builds both overlays inside materials_lay. onActivityCreated then asks the plugin
 * to set up its player and config, so setPresenter must be called before the fragment's activity
 * is created. Most display methods pass through to the background view and do nothing once release
 * has cleared it; the background view's retry click goes back to the plugin's netRetry.
 */
package com.dradenor.yike.screen.plugin.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ChatLog2;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.video.base.VideoBaseView;
import com.dradenor.yike.screen.plugin.video.view.config.UIConfig;

import com.brivolix.video_render.ZybPlayerView;

/**
 * 教学课件Fragment
 */
public class MaterialsFragment extends LiveBaseFragment implements VideoBaseView<ScreenVideoPlayerPlugin, ZybPlayerView> {

    private RelativeLayout materialsLay;
    private ZybPlayerView mVideoContainer;
    private ImageView bufferingView;
    private ScreenVideoPlayerPlugin videoPlayerPlugin;
    private LiveBaseActivity mActivity;
    private VideoPlayerBackgroundView mVideoBg;

    public static MaterialsFragment newInstance() {
        return new MaterialsFragment();
    }

    /**
     * Order matters: materialsLay must be found before addProcessView and addBgView add children
     * to it, and mActivity must already be set because both views are built with it. The
     * background view is added after the spinner, so RelativeLayout draws it on top.
     */
    private void findView() {
        materialsLay = (RelativeLayout) findViewById(R.id.materials_lay);
        mVideoContainer = (ZybPlayerView) findViewById(R.id.video_teacher_surface);  //教学课件surface

        addProcessView();  //加载中视图
        mVideoBg = new VideoPlayerBackgroundView(mActivity, new VideoPlayerBgCallback());  //加载其它视图
        addBgView(mVideoBg.getBgView());  //添加背景视图
    }

    /**
     * A View can have only one parent, so it is detached first; otherwise addView would throw.
     * This lets the same background view be attached again.
     */
    public void addBgView(View bgView) {
        if (bgView.getParent() != null) {
            ((ViewGroup) bgView.getParent()).removeView(bgView);
        }
        materialsLay.addView(bgView);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.layout_screen_video_materials_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Set before findView, which builds the spinner and the background view with this
        // activity.
        mActivity = (LiveBaseActivity) getActivity();
        findView();
        ChatLog2.log("video module" + "materials initview " + mVideoContainer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatLog2.log("video module" + " materials onActivityCreated ");

        // The player is set up before the config. Both calls need videoPlayerPlugin from
        // setPresenter, or they throw a NullPointerException.
        videoPlayerPlugin.initPlayer();  // 初始化播放器
        videoPlayerPlugin.initConfig();  // 初始化配置器
    }

    /**
     * 屏幕事件（如home键）时停止播放
     */
    @Override
    public void onActivityScreenEvent(boolean isCapture) {
        ChatLog2.log("live liveActivity" + " listenHomeKey -- screenOffCallback ");
        // Every screen event stops playback with the reason "home", whatever isCapture is.
        videoPlayerPlugin.stop("home");
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Nulling the field turns the methods below that pass through to mVideoBg into no-ops;
        // after this, getSurfaceRender returns null.
        if (mVideoBg != null) {
            mVideoBg.releaseSelf();
            mVideoBg = null;
        }
        mVideoContainer = null;
    }

    /**
     * 导视 显示
     */
    public void showLoadingView() {
        if (mVideoBg != null) mVideoBg.showLoadingView();
    }

    /**
     * 导视 dismiss
     */
    public void hideLoadingView() {
        if (mVideoBg != null) mVideoBg.hideLoadingView();
    }

    /**
     * 导视 dismiss
     */
    public void stopLoadingView() {
        if (mVideoBg != null) mVideoBg.stopLoadingView();

    }


    @Override
    public ZybPlayerView getSurfaceRender() {
        return mVideoContainer;
    }

    public void showCopyRight(boolean isShow) {
    }

    /**
     * 加载中视图 显示
     */
    public void showProcessView() {
        // The visibility check skips redundant updates; before findView the spinner is null and
        // nothing happens.
        if (bufferingView != null && bufferingView.getVisibility() != View.VISIBLE) {
            bufferingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载中视图 dismiss
     */
    public void dismissProcessView() {
        if (bufferingView != null && bufferingView.getVisibility() != View.GONE) {
            bufferingView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加加载中视图
     */
    public void addProcessView() {
        bufferingView = new ImageView(mActivity);
        // A 25 dp square, converted to pixels for the current density and centered in
        // materialsLay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(25.0f), ScreenDensityUtil.dpToPx(25.0f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bufferingView.setImageResource(R.drawable.bdlive_anim_loading);
        bufferingView.setLayoutParams(layoutParams);
        materialsLay.addView(bufferingView);
        // The hide is posted instead of done at once, so it runs from the main looper once the
        // view is attached. The spinner therefore starts hidden until showProcessView is called.
        bufferingView.post(new Runnable() {
            @Override
            public void run() {
                bufferingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 屏幕提示信息
     */
    public void showMessage(CharSequence msg, boolean hasRetryButton) {
        if (mVideoBg != null) {
            mVideoBg.showMessage(msg, hasRetryButton);
        }
    }

    /**
     * 隐藏 屏幕提示信息
     */
    public void hideMessage() {
        if (mVideoBg != null) {
            mVideoBg.hideMessage();
        }

    }

    /**
     * 初始化配置视图
     */
    public void initConfigView(UIConfig config) {
        if (mVideoBg != null) {
            mVideoBg.initConfigView(config);
        }
    }

    /**
     * 无网重试
     */
    public class VideoPlayerBgCallback implements VideoPlayerBackgroundView.VideoBGCallback {

        VideoPlayerBgCallback() {
        }

        @Override
        public void noNetClicked() {
            // Needs the presenter to be set; it forwards the no-network retry click to the plugin.
            videoPlayerPlugin.netRetry();
        }
    }

    @Override
    public void setPresenter(ScreenVideoPlayerPlugin presenter) {
        // Read by onActivityCreated, onActivityScreenEvent and the retry callback, so it must be
        // set before any of them run.
        this.videoPlayerPlugin = presenter;
    }


}
