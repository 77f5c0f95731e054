/*
 * Holds the ARouter path constants for the container services; both paths share the /container
 * prefix, so they fall under one route group.
 */
package com.dradenor.yike.mvp.container.service

interface ContainerRouterAddress {

    companion object {
        private const val CONTAINER_GROUP = "/container"

        //互动信令恢复
        const val INTERACT_SIGNAL_RECOVER = "$CONTAINER_GROUP/interactSignalRecover"

        //小数小组h5容器
        const val XIAOSHU_XIAOZU_H5_CONTAINER = "$CONTAINER_GROUP/xiaoshuXiaozuH5Container"

    }

}
