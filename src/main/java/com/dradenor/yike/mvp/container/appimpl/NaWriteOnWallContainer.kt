/*
 * Hosts the write-on-wall view in the container framework: createContainView supplies a
 * NaWriteOnWallContainerView for the given ContainerInfo, and each consumed signal loads that view
 * and then pushes the signal model into it.
 */
package com.dradenor.yike.mvp.container.appimpl

import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.plugin.onwall.write.NaWriteOnWallContainerView

import org.json.JSONObject

class NaWriteOnWallContainer(
    containerManager: ContainerManager,
    containerId: String,
    containerLevel: ContainerLevel
) : AbsNaContainer(containerManager, containerId, containerLevel) {

    override fun createContainView(containerInfo: ContainerInfo): AbsLifeCycleContainerView {
        return NaWriteOnWallContainerView(containerInfo)
    }

    override fun requestConsumeSignals(model: SignalModel) {
        super.requestConsumeSignals(model)
        // Runs after the parent's handling, so the view is loaded before the update below, which
        // stores the model as given under the on_wall_data key.
        containerView.load()
        containerView.update(JSONObject().apply {
            put("on_wall_data", model)
        })
    }
}
