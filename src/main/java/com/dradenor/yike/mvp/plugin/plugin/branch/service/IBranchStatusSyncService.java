/*
 * Extends the show and hide pair with open and closed state queries, opening a branch by lesson id
 * and closing it, and a configured radius in dp. It also adds a capture check and a capture to a
 * file path that reports through a PlayerCallback.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.service;

import com.baidu.media.PlayerCallback;
import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;

public interface IBranchStatusSyncService extends Marker21 {

    /**
     * 展示 分支布局
     */
    void openBranchView(BranchData data,float radus);

    /**
     *  隐藏分支布局
     */
    void closeBranchView(BranchData data);

    boolean provideBranchOpen();

    boolean provideBranchClose();

    /**
     * 开启分支
     */
    void onOpenBranch(String lessionId);

    /**
     * 关闭分支
     */
    void onCloseBranch();

    /**
     * 获取配置的半径值
     * */
    float onConfigRadiusDp();

    /**
     * 是否可以截屏
     */
    boolean canCapture();

    /**
     * 发起截屏动作
     */
    void doCapture(String picPath, PlayerCallback callback);
}
