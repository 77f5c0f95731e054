/*
 * Factory contract returning the room-type IContainerPresenter that AppContainerPresenter
 * delegates to, given manager, room type and ids.
 */
package com.dradenor.yike.mvp.container.presenter;

import com.dradenor.yike.mvp.container.ContainerManager;

public interface ContainerBizInstanceI {

    /**
     * 初始化containerManager子类管理基类
     */
    IContainerPresenter initBizContainer(ContainerManager containerManager, int roomType,long classId, long lessionId);
}
