/*
 * Implements the injection service registered under XIAOSHU_XIAOZU_H5_CONTAINER: it looks up two
 * containers in the given ContainerManager and sends the same string to each, with the same
 * FeAction.
 */
package com.dradenor.yike.mvp.container.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.appimpl.BaseWebviewAppContainer
import com.dradenor.yike.mvp.container.appimpl.H5InteractAppContainer
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction

/**
 * ARouter registers this class under this path, so a lookup by the path gets this implementation.
 */
@Route(path = ContainerRouterAddress.XIAOSHU_XIAOZU_H5_CONTAINER)
class H5InteractAppContainerServiceImpl : H5InteractAppContainerService {
    override fun init(context: Context?) {}

    override fun injectDataToContainer(
        containerManager: ContainerManager,
        H5_INTERACT_ID_1: String,
        H5_INTERACT_ID_2: String,
        data: String
    ) {
        //同一份数据注入两个h5容器
        val h5InteractContainer: BaseWebviewAppContainer =
            containerManager.obtainAppContainer(H5_INTERACT_ID_1) as H5InteractAppContainer
        val routeInteractContainer: BaseWebviewAppContainer =
            containerManager.obtainAppContainer(H5_INTERACT_ID_2) as H5InteractAppContainer
        val feAction = FeAction.HXSendData
        // The first container gets the data before the second; if the first injection throws, the
        // second is not reached.
        h5InteractContainer.injectData(feAction, data)
        routeInteractContainer.injectData(feAction, data)
    }

}
