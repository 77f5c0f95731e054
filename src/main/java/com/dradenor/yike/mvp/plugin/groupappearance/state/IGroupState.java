package com.dradenor.yike.mvp.plugin.groupappearance.state;

/**
 * state 的公共接口
 */
public interface IGroupState extends IView {
    /**
     * 进行下一步操作
     */
    void nextStep();
}
