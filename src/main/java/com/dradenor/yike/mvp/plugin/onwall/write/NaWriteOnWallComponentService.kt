/*
 * Ties a NaWriteOnWallSignalConsumer to this service's lifetime: it is built from the container
 * manager and registered on construction, and unregistered when the service is released.
 */
package com.dradenor.yike.mvp.plugin.onwall.write

import com.baidu.media.ComponentHost
import com.baidu.media.ServiceDescription
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.consumer.NaWriteOnWallSignalConsumer

@ServiceDescription(name = "NA-写一写上墙")
class NaWriteOnWallComponentService(provider: ComponentHost, containerManager: ContainerManager) : AbsComponentService(provider) {

    val consumer = NaWriteOnWallSignalConsumer(containerManager)

    init {
        consumer.register()
    }

    override fun release() {
        super.release()
        consumer.unregister()
    }
}
