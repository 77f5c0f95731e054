/*
 * Base for native containers. Construction marks the container active and ready, builds its view
 * through the subclass's createContainView with a callback keyed by the container id, then calls
 * load to drive the view's lifecycle. When the view reports creation, its content view is added to
 * the layout manager at the given level; on destruction or release it is removed by id. Status,
 * level and injectData setters do nothing, so status and level stay as set at construction.
 */
package com.dradenor.yike.mvp.container.appimpl

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.baidu.media.SignalModel
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.base.AbsAppContainer
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerLevel
import com.dradenor.yike.mvp.container.base.ContainerStatus
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction

abstract class AbsNaContainer(
    val containerManager: ContainerManager,
    containerId: String,
    containerLevel: ContainerLevel,
    var service: AbsComponentService? = null
) : AbsAppContainer(containerManager, containerId) {

    /**
     * Status is set on the fields directly because setShouldStatus is overridden to do nothing.
     */
    init {
        shouldStatus = ContainerStatus.ACTIVE
        currentStatus = ContainerStatus.ACTIVE
        isSelfReady = true
    }

    /**
     * Must be declared before containerView, since initializers run in order and the builder below
     * reads this callback.
     */
    var lifeCallback: ILifeCallback = object : LifeCallbackAdapter(containerId) {

        override fun onViewCreated(contentView: View) {
            super.onViewCreated(contentView)

            log("container onViewCreated, contentView = $contentView")

            // containerLevel is the constructor parameter captured by this callback; the content
            // view must be a ViewGroup.
            containerManager.containerLayoutManager?.addContentView(
                contentView as ViewGroup, containerLevel, containerId, null
            )
        }

        override fun onDestroyed() {
            super.onDestroyed()
            containerManager.containerLayoutManager?.removeContentViewById(containerId)
        }
    }

    var containerView: AbsLifeCycleContainerView = createContainView(
        ContainerInfoBuilder(containerManager.activity)
            .setStatusListener(lifeCallback)
            .setId(containerId)
            .build()
    )

    /**
     * Runs only after containerView is assigned; load starts the lifecycle that reaches
     * onViewCreated.
     */
    init {
        //触发载入以及后续的生命周期流转
        containerView.load()
    }

    /**
     * Called during base construction, before subclass initializers run, so implementations can
     * rely only on base state such as service.
     */
    abstract fun createContainView(containerInfo: ContainerInfo): AbsLifeCycleContainerView

    override fun setShouldStatus(status: ContainerStatus?) {
    }

    @CallSuper
    open fun requestConsumeSignals(model: SignalModel) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(model)
    }

    override fun setContainerLevel(level: ContainerLevel?) {
    }

    override fun injectData(function: FeAction?, data: String?) {

    }

    override fun release() {
        super.release()
        log(this::class.java.simpleName + " release ")
        // Removes by id even if onDestroyed already removed the view.
        containerManager.containerLayoutManager?.removeContentViewById(containerId)
        containerView.clearResource()
    }
}
