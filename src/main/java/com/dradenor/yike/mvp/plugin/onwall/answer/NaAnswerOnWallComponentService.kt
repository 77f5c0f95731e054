/*
 * Wraps an NaAnswerOnWallConsumer built from the container manager in a component service,
 * registering it when the service is constructed and unregistering it on release.
 */
package com.dradenor.yike.mvp.plugin.onwall.answer

import com.baidu.media.ComponentHost
import com.baidu.media.ServiceDescription
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.consumer.NaAnswerOnWallConsumer

@ServiceDescription(name = "NA-\u7b54\u6848\u4e0a\u5899")
class NaAnswerOnWallComponentService(provider: ComponentHost,
                                     containerManager: ContainerManager
) : AbsComponentService(provider) {

    val consumer = NaAnswerOnWallConsumer(containerManager)

    override fun release() {
        super.release()
        consumer.unregister()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the consumer
     * already exists when register is called.
     */
    init {
        consumer.register()
    }


}
