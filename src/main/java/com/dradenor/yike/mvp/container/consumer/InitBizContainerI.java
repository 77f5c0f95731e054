/*
 * Contract for building the business container for a given id and container manager.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;

public interface InitBizContainerI {
    AbsAppContainer createBizContainer(
            ContainerManager containerManager, String containerId);
}
