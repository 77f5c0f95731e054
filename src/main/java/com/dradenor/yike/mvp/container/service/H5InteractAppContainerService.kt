/*
 * Declares a service, found through ARouter, that writes one data string into two containers that
 * a ContainerManager looks up by id.
 */
package com.dradenor.yike.mvp.container.service

import com.syronix.airclass.services.abs.AbsServiceProvider
import com.dradenor.yike.mvp.container.ContainerManager

interface H5InteractAppContainerService : AbsServiceProvider {
    fun injectDataToContainer(
        containerManager: ContainerManager,
        h5Tm: String,
        routeTm: String,
        data: String
    )
}
