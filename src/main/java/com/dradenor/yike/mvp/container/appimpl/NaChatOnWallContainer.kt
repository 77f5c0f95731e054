/*
 * Native container for the chat-on-wall feature. The component service it is given is passed to
 * the base class and handed to the NaChatOnWallView it creates. After the base class traces each
 * signal, the signal is forwarded to the view under the "chat_on_wall" key.
 */
package com.dradenor.yike.mvp.container.appimpl

import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallComponentService
import com.dradenor.yike.mvp.plugin.onwall.chat.NaChatOnWallView
import org.json.JSONObject

class NaChatOnWallContainer(
    containerManager: ContainerManager,
    containerId: String,
    containerLevel: ContainerLevel,
    service: NaChatOnWallComponentService
) : AbsNaContainer(containerManager, containerId, containerLevel, service) {
    /**
     * The cast holds because the constructor takes a NaChatOnWallComponentService, and this runs
     * during base construction before service could be reassigned.
     */
    override fun createContainView(containerInfo: ContainerInfo): AbsLifeCycleContainerView {
        return NaChatOnWallView(
            containerInfo,
            service as NaChatOnWallComponentService
        )
    }

    override fun requestConsumeSignals(model: SignalModel) {
        super.requestConsumeSignals(model)
        // A fresh JSON object per signal, with the model under "chat_on_wall", is passed to the
        // view's update.
        containerView.update(JSONObject().apply {
            put("chat_on_wall", model)
        })
    }

}
