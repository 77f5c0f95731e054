/*
 * Contract for the classroom's data controller, extending ICommandControl. It hands out the
 * MvpData, its own implementation, the video player presenter, the control bar, the user status
 * manager, the current page fragment and lecture views by id. It also receives activity callbacks:
 * key presses, the home key, network changes, activity results, window focus and real-name
 * verification results. Beyond these it handles logout, tearing down the UI, releasing resources,
 * and checking whether a new live and class id pair forms a mixed room.
 */
package com.dradenor.yike.mvp.inter.control;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.windoworder.ICommandControl;

/**
 * 数据控制器接口
 */
public interface IController extends ICommandControl {

    /**
     * 获取数据层对象
     */
     MvpData getData();

    /**
     * 获取自己的实现类
     * @return 实现类
     */
    public IController getPresenter();
    /**
     * @param realNameSting
     * 实名认证回调处理
     */
    void showRealName(boolean realNameSting);

    MvpVideoPlayerPresenter getVideoPresenter();

    /**
     * @param keyCode
     * @param event
     * @return
     * back home 等按键事件
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
    /*** 发生了home键事件 */
    void onHomeKeyEvent();

    /**
     * 网络变化事件
     */
    void onNetChange();

    /**
     * 直播退出
     */
    void doLogout(boolean active);

    void uninstallUi();

    void releaseResource();
    /**
     * 获取底部控制栏
     */
    LiveControlBar getControlBar();
    /**
     * 获取用户状态管理
     */
    UserStatusManager getUserStatusManager();
    /**
     * 获取当前页面Fragment
     */
    BasePageFragment getCurrentFragment();
    ViewGroup getLectureView(int lectureId);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 是否为混合教室
     * @param newLiveId 新直播id
     * @param newClassId 新房间id
     */
    boolean isMixRoom(long newLiveId, long newClassId);

    void onWindowFocusChanged(boolean hasFocus);
}
