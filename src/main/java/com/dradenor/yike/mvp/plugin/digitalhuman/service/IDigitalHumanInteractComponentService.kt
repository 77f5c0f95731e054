/*
 * Declares the component-service contract for enabling the digital human, reporting hit interact
 * nodes, querying state and trunk suppression or deferred resume, and aborting.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.service

import com.baidu.media.ComponentService
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode

/**
 * 数字人互动组件服务接口
 */
interface IDigitalHumanInteractComponentService : ComponentService {

    fun isDigitalHumanEnabled(): Boolean

    fun onInteractNodeHit(node: DhInteractNode)

    fun isTrunkSuppressedByInteract(): Boolean

    fun shouldDeferTrunkResume(): Boolean

    fun getCurrentState(): DhInteractState

    fun abort()
}
