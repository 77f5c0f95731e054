/*
 * Base presenter for the bottom playback control bar. Subclasses must supply full-screen
 * switching, show/hide toggling and the score view. The debug panel, speed display, live handler
 * and current-time hooks default to doing nothing. A speed listener set from outside is kept for
 * subclasses to use.
 */
package com.dradenor.yike.mvp.playback.plugin.bar;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.playback.control.SpeedUpdateListener;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;

/**
 * 底部进度条
 */
public abstract class BaseControlBar extends BasePluginPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public flag, false by default; nothing in this class reads it.
     */
    public boolean mAutoFullScreen = false;
    protected SpeedUpdateListener speedUpdateListener;

    public BaseControlBar(LiveBaseActivity context) {
        super(context);
    }

    /**
     * 切换全屏
     */
    public abstract void switchFull();

    /**
     * 改变ControlBar显示隐藏状态，上下切换
     */
    public abstract void changeControlBarStatus();

    /**
     * 控制底部栏
     *
     * @param enable 显示true
     */
    public abstract void showControlBar(boolean enable);

    public void setSpeedUpdateListener(SpeedUpdateListener listener) {
        this.speedUpdateListener = listener;
    }

    public abstract void updateScroeView(int score);


    /**
     * 不要执行耗时操作，UI线程
     */
    public void initLiveHandler(MvpPlayBackData mvpPlayBackData, ResultCallback16<Integer> callback){};

    /**
     * 开启测试面板
     */
    public void debugTestControlShow(boolean isUseTestCtr) {
    }

    /**
     * 隐藏速度显示
     */
    public void hideSpeedShow(boolean isUseTestCtr) {
    }

    /**
     * Reports 0 unless a subclass overrides it.
     */
    public int getCurTime (){
        return 0;
    }
}
