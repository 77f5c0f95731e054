/*
 * Base for playback fragments. In onCreate it records a start time, takes the hosting activity as
 * MvpPlayBackActivity together with its playback data, and creates a MvpViewUtil, so subclasses
 * can use activity, backData and mvpViewUtil when they build their views. Stage callbacks and
 * switchFullScreen only log here.
 */
package com.dradenor.yike.mvp.playback.page;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackFragment;
import com.dradenor.yike.mvp.playback.control.IPlaybackPresenter;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;

import java.util.ArrayList;

public abstract class MvpPlayBackBaseFragment extends LiveBaseFragment implements IPlaybackFragment {


    /**
     * Static, so it is shared by all instances and reset on each onCreate; subclasses log elapsed
     * time against it.
     */
    public static long startTime = 0L;
    protected MvpPlayBackActivity activity;

    public MvpViewUtil mvpViewUtil;
    public PPTPlugin mPPTPlugin;
    public MvpPlayBackData backData;
    /**
     * Starts false; subclasses read it to choose a layout and toggle it.
     */
    public boolean isFullScreen = false;

    public abstract ViewGroup getRoot();

    public abstract ViewGroup getLeftView();

    public abstract ViewGroup getFlRoot();

    public abstract IPlaybackPresenter getPresenter();

    /**
     * 获取视频区域
     *
     * @param pos 上台顺序
     */
    public abstract ViewGroup getVideoArea(int pos);

    /**
     * 判断摄像头是否处于全屏状态
     */
    public abstract boolean isOpenCameraFullScreen();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // The cast throws ClassCastException if the hosting activity is not an
        // MvpPlayBackActivity.
        activity = (MvpPlayBackActivity) getLiveBaseActivity();
        backData = activity.getBackData();
        initCommonPlugin();
    }

    public MvpPlayBackActivity getMvpActivity() {
        return activity;
    }

    private void initCommonPlugin() {
        mvpViewUtil = new MvpViewUtil(getActivity());
    }

    @Override
    public void onReplaced() {
        log.e(getClass().getSimpleName() + "被替换！");
    }

    /**
     * The callback is never invoked here, and the same holds for studentStageOn.
     */
    @Override
    public void studentOffStage(ResultCallback16 cb) {
        log.e("studentOffStage");
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> arrayList, ResultCallback16 cb) {
        log.e("studentStageOn");
    }

    @Override
    public void switchFullScreen(ImageView flameIv) {
        log.e("switchFullScreen");
    }
}
