/*
 * Routes incoming interaction signals into the coordinator's state machine and replays an
 * interrupted interaction when the page comes back. In init, a signal consumer is bound and
 * registered, and every node it receives goes to onInteractNodeHit. That method checks the config,
 * brackets the coordinator call with orchestrator metric and stat bookkeeping, then hands the node
 * to the coordinator. When the lifecycle observer's stop callback fires, it saves the running node
 * and state in pendingRestartContext. onResume feeds that saved node back through
 * onInteractNodeHit. abort, a finishing onStop, onResume and onDestroy clear that shared field.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.service

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.media.ComponentHost
import com.baidu.media.SignalRouter
import com.baidu.media.StatEventGroup
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhLifecycleObserver
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhPermissionChecker
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhPermissionRequester
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfig
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhInteractStat
import com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator.DhInteractOrchestrator
import com.dradenor.yike.mvp.plugin.digitalhuman.signal.DhSignalConsumer

/**
 * DH 互动 ComponentServiceV2 Impl
 *
 * - 订阅互动信号 → [DhInteractNode] → 委托 [InteractCoordinator]
 * - 页面停止时记录被打断的互动, 恢复时重新触发
 */
class DigitalHumanInteractComponentServiceImpl @JvmOverloads constructor(
    controllerProvider: ComponentHost?,
    private val coordinator: InteractCoordinator,
    private val permissionChecker: DhPermissionChecker,
    private val permissionRequester: DhPermissionRequester,
    private val digitalHumanConfig: DigitalHumanConfig,
    private val courseId: Long,
    private val lessonId: Long,
    private val orchestrator: DhInteractOrchestrator? = null,
    private val lifecycleMonitorFactory: ((DhLifecycleObserver) -> DhLifecycleMonitor?)? = null
) : AbsComponentServiceV2(controllerProvider), IDigitalHumanInteractComponentService {

    /**
     * Holds the node and the coordinator state captured at interruption; the node is replayed on
     * resume, while interruptedState is only logged.
     */
    data class PendingRestartContext(
        val node: DhInteractNode,
        val interruptedState: DhInteractState
    )

    /** DH 配置完整时启用, 构造时一次性确定 */
    private val digitalHumanEnabled: Boolean = digitalHumanConfig.isComplete()

    companion object {
        private const val TAG = "[gvh_android_airclass]"
    }

    /** 生命周期停止时: 记录待恢复的互动, 并中止 orchestrator */
    private val lifecycleObserver: DhLifecycleObserver = DhLifecycleObserver(coordinator) {
        // The snapshot is taken before the orchestrator abort, so it reads the coordinator's node
        // and state as they stood when the callback fired.
        snapshotRestartContextIfNeeded()
        orchestrator?.abortForLifecycleStop()
    }

    /**
     * Set only by snapshotRestartContextIfNeeded, and only while null. While it is non-null,
     * shouldDeferTrunkResume reports true.
     */
    private var pendingRestartContext: PendingRestartContext? = null

    /** 未提供工厂或工厂返回 null 时, 以宿主 Activity 构造 DhPageStopMonitor */
    private val lifecycleMonitor: DhLifecycleMonitor? =
        lifecycleMonitorFactory?.invoke(lifecycleObserver) ?: (controllerProvider?.context as? android.app.Activity)?.let { activity ->
            DhPageStopMonitor(activity, lifecycleObserver)
        }

    /**
     * Kept so onDestroy can unregister the same instance; it is set to null afterwards so a second
     * destroy does not unregister again.
     */
    private var signalConsumer: DhSignalConsumer? = null

    init {
        DhLog.L_LOGIC.i(
            TAG,
            "[SERVICE] install " +
                "digitalHumanEnabled=$digitalHumanEnabled configComplete=${digitalHumanConfig.isComplete()}"
        )
        // Signal hits and resume replays reach the coordinator through the same entry point,
        // onInteractNodeHit.
        val consumer = DhSignalConsumer { node -> onInteractNodeHit(node) }
        this.signalConsumer = consumer
        SignalRouter.bind(consumer, coordinator)
        registerReceiver(consumer)
        orchestrator?.install()
        lifecycleMonitor?.start()
    }

    /**
     * Examples: IDLE gives false and FALLBACK_TO_TRUNK gives false. A type 114 node in
     * SLICE_PLAYING gives false. A type 114 node in any other non-idle state gives true, and any
     * other type in SLICE_PLAYING gives true.
     */
    private fun isRestartableState(node: DhInteractNode, state: DhInteractState): Boolean {
        return state != DhInteractState.IDLE &&
            state != DhInteractState.FALLBACK_TO_TRUNK &&
            // jump(114) 的切片播放阶段不做恢复
            (node.interactType != 114 || state != DhInteractState.SLICE_PLAYING)
    }

    /** 除 jump(114) 外的互动都需要 DH 配置完整才能执行 */
    private fun requiresFullConfig(node: DhInteractNode): Boolean =
        node.interactType != 114

    /** 课程已过停止播放时间时跳过恢复; 出错时不跳过 */
    private fun shouldSkipRestartOnResume(): Boolean {
        // Any exception thrown while reading the flag or the room cache yields false, so a failure
        // never blocks the restart.
        return runCatching {
            if (!BigReaderStateUtil.isCheckEndOnResume(courseId, lessonId)) return false
            val courseCache = InitRoomCache.getInstance().getValue(courseId, lessonId)
            // playStopTime is treated as seconds, so 3600 becomes 3,600,000 ms. A value of zero or
            // below means there is no stop time and the restart is never skipped.
            val stopMillis = courseCache.courseInfo.playStopTime * 1000L
            stopMillis > 0 && System.currentTimeMillis() > stopMillis
        }.getOrDefault(false)
    }

    private fun snapshotRestartContextIfNeeded() {
        // The first snapshot wins: a later stop does not overwrite a saved context until something
        // clears it.
        if (pendingRestartContext != null) return
        // With no current node there is nothing to replay, so nothing is recorded.
        val currentNode = coordinator.currentNode ?: return
        val currentState = coordinator.currentState
        if (!isRestartableState(currentNode, currentState)) {
            DhLog.L_LOGIC.i(
                TAG,
                "[SERVICE] skip snapshot restart interactId=${currentNode.interactId} " +
                    "interactType=${currentNode.interactType} state=$currentState"
            )
            return
        }
        pendingRestartContext = PendingRestartContext(currentNode, currentState)
        // KHK008 埋点: type=1 表示 snapshot
        StatEventGroup.record(DhInteractStat.KHK_008, "type", "1")
        DhLog.L_LOGIC.i(
            TAG,
            "[SERVICE] snapshot restart interactId=${currentNode.interactId} interactType=${currentNode.interactType} state=$currentState"
        )
    }

    // ==================== IDigitalHumanInteractComponentService ====================

    override fun isDigitalHumanEnabled(): Boolean = digitalHumanEnabled

    override fun getCurrentState(): DhInteractState = coordinator.currentState

    override fun shouldDeferTrunkResume(): Boolean = pendingRestartContext != null

    /** 委托 orchestrator 查询; 无 orchestrator 时返回 false */
    override fun isTrunkSuppressedByInteract(): Boolean =
        orchestrator?.isTrunkSuppressedByInteract() ?: false

    override fun abort() {
        lifecycleObserver.abortIfRunning()
        // Dropping the context means a later resume will not restart the aborted interaction.
        // It is dropped after the abort, whose observer callback takes a snapshot.
        pendingRestartContext = null
    }

    /**
     * DH 互动触发入口, 委托 Coordinator 状态机
     *
     * DH 配置不完整时, 仅 jump(114) 仍委托 Coordinator, 其他 interactType 直接回退主干
     */
    override fun onInteractNodeHit(node: DhInteractNode) {
        // Only jump(114) returns false here, so it bypasses both the config gate and the metric
        // session below.
        val requiresFull = requiresFullConfig(node)
        DhLog.L_LOGIC.i(
            TAG,
            "链路②onInteractNodeHit enabled=${isDigitalHumanEnabled()} requiresFullConfig=$requiresFull interactId=${node.interactId} interactType=${node.interactType} state=${coordinator.currentState}"
        )
        // Because of the && short-circuit, the orchestrator session is opened only for full-config
        // nodes.
        val delegatedToOrchestrator = requiresFull && (orchestrator?.beginMetricBusinessSession(node) == true)
        // An opened session is closed with a negative decision before returning; the coordinator
        // is never called in this case.
        if (requiresFull && !isDigitalHumanEnabled()) {
            if (delegatedToOrchestrator) {
                orchestrator?.recordMetricLcsDecision(node, false)
            }
            DhLog.L_LOGIC.e(TAG, "链路②中断: digitalHuman 未启用(config 不完整), 直接回退主干")
            return
        }
        // Stats are prepared before the coordinator runs, so the check below can discard them when
        // the node did not take over.
        val interactionStatPrepared = orchestrator?.prepareInteractionStat(node) == true
        coordinator.handleSignalHit(node, permissionChecker, permissionRequester)
        // 互动未真正开始 (仍为 IDLE 或当前节点不是本节点) 时丢弃已准备的统计
        if (interactionStatPrepared &&
            (coordinator.currentState == DhInteractState.IDLE ||
                coordinator.currentNode !== node)
        ) {
            orchestrator?.discardPreparedInteractionStat()
        }
        if (delegatedToOrchestrator) {
            // Eligibility compares interactId, whereas the stat check above compares node
            // identity. So a replayed node with an equal id still counts as eligible.
            val eligible = coordinator.currentState != DhInteractState.IDLE &&
                coordinator.currentNode?.interactId == node.interactId
            orchestrator?.recordMetricLcsDecision(node, eligible)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // With nothing saved, a resume does nothing beyond the base class.
        val pending = pendingRestartContext ?: return
        // The context is kept here, not cleared, so a later resume can retry once the coordinator
        // is IDLE.
        if (coordinator.currentState != DhInteractState.IDLE) {
            DhLog.L_LOGIC.i(
                TAG,
                "[SERVICE] skip resume restart: state=${coordinator.currentState} interactId=${pending.node.interactId}"
            )
            return
        }
        // When the class is over, the context is dropped without replaying it.
        if (shouldSkipRestartOnResume()) {
            pendingRestartContext = null
            DhLog.L_LOGIC.i(
                TAG,
                "[SERVICE] skip resume restart: class over interactId=${pending.node.interactId}"
            )
            return
        }
        // Cleared before replaying, so shouldDeferTrunkResume is already false during the replay
        // and a stop during it can record a fresh snapshot.
        pendingRestartContext = null
        DhLog.L_LOGIC.i(
            TAG,
            "[SERVICE] resume restart interactId=${pending.node.interactId} interactType=${pending.node.interactType} interruptedState=${pending.interruptedState}"
        )
        // KHK008 埋点: type=2 表示 resume
        StatEventGroup.record(DhInteractStat.KHK_008, "type", "2")
        onInteractNodeHit(pending.node)
        // The paused trunk frame is rendered after the node has been handed to the coordinator
        // again.
        orchestrator?.renderPausedTrunkFrame()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // A finishing Activity will not resume, so the saved context is dropped and the
        // orchestrator is uninstalled without aborting.
        if (owner is Activity && owner.isFinishing) {
            pendingRestartContext = null
            orchestrator?.uninstall()
            return
        }
        // Unlike abort(), this path leaves pendingRestartContext in place, so a context saved
        // during the stop survives until onResume.
        if (coordinator.currentState != DhInteractState.IDLE) {
            DhLog.L_LOGIC.i(
                TAG,
                "[SERVICE] onStop abortIfRunning state=${coordinator.currentState} interactId=${coordinator.currentNode?.interactId}"
            )
            lifecycleObserver.abortIfRunning()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Teardown order: drop the context, stop the page monitor, unregister the consumer,
        // uninstall the orchestrator, then abort any interaction still running.
        pendingRestartContext = null
        lifecycleMonitor?.stop()
        signalConsumer?.let {
            unRegisterReceiver(it)
            signalConsumer = null
        }
        orchestrator?.uninstall()
        lifecycleObserver.abortIfRunning()
    }

    /** 供观测使用的 coordinator */
    fun observationCoordinator(): Any = coordinator
}
