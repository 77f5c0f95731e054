/*
 * Lower-level contract of the MVP classroom activity, extending LiveDataView and narrowing its
 * context to LiveBaseActivity. Through it callers rebuild the controller, reset data, react to
 * classroom changes from an Init model, and run restore for the activity or for an H5 container by
 * live id. It also exposes the MvpData, the IController, the current fragment, lecture views by id
 * and the H5PluginController.
 */
package com.dradenor.yike.mvp.inter.act;

import android.view.ViewGroup;

import com.baidu.media.LiveDataView;
import com.baidu.media.PortDataProvider;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.page.BaseClassFragment;

/**
 * mvp结构 较低层接口
 */
public interface IActivity extends LiveDataView {
    /**
     * 创建或者重新创建 Controller
     */
    void buildOrRebuildController();
    /**
     * 当前是否处于恢复状态
     * @return 是否处于恢复状态
     */
    @Override
    boolean currentIsRestore();
    /**
     * 获取基类Activity
     * @return 基类Activity
     */
    @Override
    LiveBaseActivity getContext();
    /**
     * 重置数据
     */
    void resetSomething();
    /**
     * 强制执行恢复
     */
    @Override
    void forceDoRestore();
    /**
     * 课堂信息改变
     */
    void onClassRoomChange(Init init);
    MvpData getData();
    IController getPresenter();
    @Override
    PortDataProvider.PortData getPortData();

    /**
     * 为H5容器执行恢复
     *
     * @param liveid
     */
    @Override
    void doRestoreForH5Container(long liveid);
    /**
     * 获取当前Fragment
     * @return 当前Fragment
     */
    BaseClassFragment getCurrentFragment();
    /**
     * Looks up a lecture container by integer id; IController declares the same lookup.
     */
    ViewGroup getLectureView(int lectureId);

    H5PluginController getH5PluginController();
}
