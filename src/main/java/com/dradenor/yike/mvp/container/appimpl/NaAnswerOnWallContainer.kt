/*
 * Native container for the answer-on-wall feature. It creates a NaAnswerOnWallView, and after the
 * base class traces each signal, it forwards that signal to the view wrapped in a JSON object.
 */
package com.dradenor.yike.mvp.container.appimpl

import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.plugin.onwall.answer.NaAnswerOnWallView
import org.json.JSONObject

class NaAnswerOnWallContainer(
    containerManager: ContainerManager,
    containerId: String,
    containerLevel: ContainerLevel
) : AbsNaContainer(containerManager, containerId, containerLevel) {
    override fun createContainView(containerInfo: ContainerInfo): AbsLifeCycleContainerView {
        return NaAnswerOnWallView(containerInfo)
    }

    override fun requestConsumeSignals(model: SignalModel) {
        super.requestConsumeSignals(model)
        // A fresh JSON object per signal holds the model under the "Answer_on_wall" key.
        containerView.update(JSONObject().apply {
            put("Answer_on_wall", model)
        })
    }
}
