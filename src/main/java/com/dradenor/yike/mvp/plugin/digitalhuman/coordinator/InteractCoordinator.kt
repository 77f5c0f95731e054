/*
 * Moves one interaction node at a time through permission check, socket connect, speech
 * recognition start, recording, result wait and playback, then back to IDLE or out to the trunk.
 * `dispatch` is the entry point. `nextStates` maps the current state and event to a list of
 * states, sometimes clearing the node fields first, and `applyTransition` then sets and broadcasts
 * each state in order. `handleSignalHit` wraps `dispatch` to drive the microphone-permission
 * branch. `currentNode`, `currentSession`, `multiRoundContinue` and `lastFinishedInteractId` are
 * shared across calls and reset together by `clearNode`. Fallback notices reach listeners before
 * the state changes that go with them.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhSession

/**
 * 交互流程协调器。
 *
 * - 负责交互子状态机的转换，同一时刻仅一个交互节点占用流程
 * - 流程中断时通过 [addListener] 注册的监听器广播 [DhStateListener.onFallbackToTrunk]，由上层回到主干
 *
 * 本类为「无 Android 依赖」的纯 Kotlin 协调核心。
 */
class InteractCoordinator(private val logger: DhCoordinatorLogger = DhCoordinatorLogger.NONE) {

    /**
     * Set by `clearNode` when `markFinished` is true; an IDLE SignalHit carrying this same
     * interactId is dropped once and the field is then cleared.
     */
    @Volatile
    private var lastFinishedInteractId: String? = null

    /**
     * Written by `onMultiRoundState` and read only by `resolveAvatarNext` for type 113; cleared by
     * `clearNode` and once it has been used for a round.
     */
    @Volatile
    private var multiRoundContinue: Boolean = false

    /** 当前状态（外部只读）。 */
    @Volatile
    var currentState: DhInteractState = DhInteractState.IDLE
        private set

    /** 当前流程占用中的节点。 */
    @Volatile
    var currentNode: DhInteractNode? = null
        private set

    /** 当前节点绑定的会话快照。 */
    @Volatile
    var currentSession: DhSession? = null
        private set

    /**
     * Listeners are called in registration order; adding the same listener twice makes it fire
     * twice, and `remove` drops only its first occurrence.
     */
    private val listeners = mutableListOf<DhStateListener>()

    /** 添加状态监听器。 */
    fun addListener(listener: DhStateListener) {
        listeners.add(listener)
    }

    /** 移除状态监听器。 */
    fun removeListener(listener: DhStateListener) {
        listeners.remove(listener)
    }

    fun onMultiRoundState(isContinue: Boolean, isEnd: Boolean, sessionId: String? = null) {
        // An end flag overrides continue: continue=true with end=true gives false.
        multiRoundContinue = isContinue && !isEnd
        // Null or blank ids are skipped, and `onSessionInfo` itself does nothing when no node
        // occupies the flow.
        sessionId?.takeIf(String::isNotBlank)?.let(::onSessionInfo)
        log(
            "[COORD] onMultiRoundState continue=$isContinue end=$isEnd " +
                "resolvedContinue=$multiRoundContinue sessionId=${currentSession?.sessionId} state=$currentState"
        )
    }

    /**
     * 信号打点命中入口：投递命中事件，再按麦克风权限走检查或申请。
     */
    fun handleSignalHit(
        node: DhInteractNode,
        checker: DhPermissionChecker,
        requester: DhPermissionRequester
    ) {
        dispatch(DhEvent.SignalHit(node))
        // The hit may have been swallowed as a self-trigger or ignored because the state was not
        // IDLE, so the permission step runs only if this very node now sits in PERMISSION_CHECK.
        if (currentState != DhInteractState.PERMISSION_CHECK || currentNode !== node) return
        if (checker.isMicPermissionGranted()) {
            dispatch(DhEvent.PermissionAlreadyGranted)
        } else {
            dispatch(DhEvent.PermissionNeedsRequest)
            // The result only takes effect if the state is still PERMISSION_DIALOG for this node
            // when the callback fires. Otherwise it is ignored.
            requester.requestMic { granted -> if (currentNode === node) dispatch(DhEvent.PermissionResult(granted)) }
        }
    }

    /**
     * 把事件投递给状态机。
     *
     * 第一阶段：根据 [currentState] + [event] 计算出下次状态序列。
     * 第二阶段：依次 [applyTransition] 每一个中间状态，让 [listeners] 收到完整的转换链。
     *
     * 例如 SignalHit 会先回调 NODE_HIT 再回调 PERMISSION_CHECK。
     */
    fun dispatch(event: DhEvent) {
        // Abort bypasses the transition table and is accepted in any state; it broadcasts a
        // fallback only when a flow was active, and `forceIdle` marks the node as finished.
        if (event is DhEvent.Abort) {
            if (currentState != DhInteractState.IDLE) {
                notifyFallbackToTrunk(event.reason)
            }
            forceIdle()
            return
        }
        val state = currentState
        val nextStates = nextStates(state, event) ?: return
        // A socket failure while connecting or starting speech recognition leads to IDLE rather
        // than FALLBACK_TO_TRUNK, so the fallback is announced here explicitly.
        if (event is DhEvent.WsFailed && (state == DhInteractState.WS_CONNECTING || state == DhInteractState.ASR_STARTING)) {
            notifyFallbackToTrunk(resolveFailureReason(event))
        }
        // The branches leading to FALLBACK_TO_TRUNK leave `currentNode` set, so
        // `resolveFailureReason` can still read its interactType.
        val shouldNotifyFailure = nextStates.contains(DhInteractState.FALLBACK_TO_TRUNK)
        if (shouldNotifyFailure) {
            notifyFallbackToTrunk(resolveFailureReason(event))
        }
        // Listeners see each step, for example NODE_HIT then PERMISSION_CHECK; a step equal to the
        // current state is skipped.
        for (to in nextStates) applyTransition(to)
    }

    /** 为当前节点记录 sessionId，会话不存在时先创建。 */
    fun onSessionInfo(sessionId: String) {
        val node = currentNode ?: return
        // A session is created lazily when the node has none yet.
        val session = currentSession ?: DhSession(interactId = node.interactId).also { currentSession = it }
        session.sessionId = sessionId
    }

    /** 静默终止：回到 IDLE，不广播兜底，也不记录已结束节点。 */
    fun abortSilently() {
        // Passing false also clears `lastFinishedInteractId`, so a replayed start signal for the
        // same node is accepted instead of swallowed.
        forceIdle(markFinished = false)
    }

    /**
     * Returns null when the event is not accepted in this state, and `dispatch` then ignores it.
     * Some branches clear or set the node before any listener hears of the change.
     */
    private fun nextStates(state: DhInteractState, event: DhEvent): List<DhInteractState>? {
        return when (state) {
            DhInteractState.IDLE -> when (event) {
                is DhEvent.SignalHit -> {
                    // 自触发防护：刚结束的节点再次收到起始信令时丢弃一次，随后清空记录。
                    if (event.node.interactId == lastFinishedInteractId) {
                        log("[COORD] 吞掉自触发重投 interactId=${event.node.interactId}（刚结束本轮 resume 主干重放起始信令）")
                        lastFinishedInteractId = null
                        null
                    } else {
                        // The node and a fresh session are stored before NODE_HIT is broadcast, so
                        // listeners can already read them.
                        currentNode = event.node
                        currentSession = DhSession(interactId = event.node.interactId)
                        listOf(DhInteractState.NODE_HIT, DhInteractState.PERMISSION_CHECK)
                    }
                }
                else -> null
            }

            DhInteractState.PERMISSION_CHECK -> when (event) {
                DhEvent.PermissionAlreadyGranted -> listOf(DhInteractState.WS_CONNECTING)
                DhEvent.PermissionNeedsRequest -> listOf(DhInteractState.PERMISSION_DIALOG)
                else -> null
            }

            DhInteractState.PERMISSION_DIALOG -> when (event) {
                is DhEvent.PermissionResult -> if (event.granted) {
                    listOf(DhInteractState.WS_CONNECTING)
                } else {
                    // A denied permission clears the node and records it as finished, so an
                    // immediate repeat of its start signal is swallowed.
                    clearNode()
                    listOf(DhInteractState.IDLE)
                }
                else -> null
            }

            DhInteractState.WS_CONNECTING -> when (event) {
                DhEvent.WsConnected -> listOf(DhInteractState.ASR_STARTING)
                is DhEvent.WsFailed -> {
                    clearNode()
                    listOf(DhInteractState.IDLE)
                }
                else -> null
            }

            DhInteractState.ASR_STARTING -> when (event) {
                DhEvent.AsrStartAcked -> listOf(DhInteractState.IDLE_RECORDING_PROMPT)
                is DhEvent.WsFailed -> {
                    clearNode()
                    listOf(DhInteractState.IDLE)
                }
                else -> null
            }

            DhInteractState.IDLE_RECORDING_PROMPT -> when (event) {
                DhEvent.PromptAnimEnd -> listOf(DhInteractState.RECORDING)
                else -> null
            }

            DhInteractState.RECORDING -> when (event) {
                DhEvent.CountdownEnter -> listOf(DhInteractState.RECORDING_COUNTDOWN_10S)
                DhEvent.RecordingEnded -> listOf(DhInteractState.RECORDING_ENDED)
                else -> null
            }

            DhInteractState.RECORDING_COUNTDOWN_10S -> when (event) {
                DhEvent.RecordingEnded -> listOf(DhInteractState.RECORDING_ENDED)
                else -> null
            }

            DhInteractState.RECORDING_ENDED -> when (event) {
                DhEvent.AsrEndAcked -> listOf(DhInteractState.WAITING_RESULT)
                else -> null
            }

            DhInteractState.WAITING_RESULT -> when (event) {
                DhEvent.ChatStartAcked -> listOf(DhInteractState.RESULT_DISPATCH)
                else -> null
            }

            DhInteractState.RESULT_DISPATCH -> when (event) {
                is DhEvent.ChatEnd -> listOf(resolveDispatchTarget(event))
                else -> null
            }

            DhInteractState.AVATAR_PLAYING -> when (event) {
                // After avatar playback the flow either loops to another round or ends, as decided
                // by `resolveAvatarNext`.
                DhEvent.AvatarVideoEnded -> resolveAvatarNext()
                else -> null
            }

            DhInteractState.SLICE_PLAYING -> when (event) {
                DhEvent.SliceVideoEnded -> {
                    clearNode()
                    listOf(DhInteractState.IDLE)
                }
                // A failed slice keeps the node until FallbackComplete arrives.
                DhEvent.SlicePlayFailed -> listOf(DhInteractState.FALLBACK_TO_TRUNK)
                else -> null
            }

            DhInteractState.FALLBACK_TO_TRUNK -> when (event) {
                DhEvent.FallbackComplete -> {
                    clearNode()
                    listOf(DhInteractState.IDLE)
                }
                else -> null
            }

            // NODE_HIT is only passed through within a single `dispatch` call on the way to
            // PERMISSION_CHECK, so it accepts no events.
            DhInteractState.NODE_HIT -> null
        }
    }

    private fun resolveAvatarNext(): List<DhInteractState> {
        val interactType = currentNode?.interactType
        // Only type 113 loops. For example, type 113 with continue=true returns to ASR_STARTING
        // with the same node and session, and the flag is consumed, so the next round needs a
        // fresh `onMultiRoundState`.
        val shouldContinue = interactType == 113 && multiRoundContinue
        log(
            "[COORD] resolveAvatarNext type=$interactType multiRoundContinue=$multiRoundContinue " +
                "shouldContinue=$shouldContinue sessionId=${currentSession?.sessionId}"
        )
        return if (shouldContinue) {
            multiRoundContinue = false
            listOf(DhInteractState.ASR_STARTING)
        } else {
            clearNode()
            listOf(DhInteractState.IDLE)
        }
    }

    /** 把状态真正落到 currentState，并广播转换回调。 */
    private fun applyTransition(to: DhInteractState) {
        val from = currentState
        // This skip is what keeps `forceIdle` from broadcasting IDLE to IDLE again.
        if (to == from) return
        currentState = to
        for (l in listeners) l.onStateChanged(from, to)
    }

    /**
     * 清空流程位，但不广播状态回调。
     *
     * @param markFinished 为 true 时记下当前节点 interactId 作为防重依据；为 false 时清空该记录。
     */
    private fun clearNode(markFinished: Boolean = true) {
        log(
            "[COORD] clearNode interactId=${currentNode?.interactId} " +
                "sessionId=${currentSession?.sessionId} multiRoundContinue=$multiRoundContinue " +
                "markFinished=$markFinished"
        )
        // With markFinished=false the record is erased rather than kept.
        lastFinishedInteractId = if (markFinished) currentNode?.interactId else null
        currentNode = null
        currentSession = null
        multiRoundContinue = false
    }

    /**
     * 强制回到 IDLE：清空流程位 + 广播状态回调。
     *
     * 状态已是 IDLE 时由 [applyTransition] 跳过重复广播。
     */
    private fun forceIdle(markFinished: Boolean = true) {
        log("[COORD] forceIdle from=$currentState")
        clearNode(markFinished = markFinished)
        // The node is cleared before IDLE is broadcast, so listeners already find `currentNode`
        // null.
        applyTransition(DhInteractState.IDLE)
    }

    /** 关键行为日志透传给 [DhCoordinatorLogger]。 */
    private fun log(message: String) = logger.log(message)

    private fun resolveFailureReason(event: DhEvent): DhEvent.FailureReason {
        return when {
            event is DhEvent.WsFailed -> event.reason
            // ChatEnd maps to SLICE_RESULT for type 114 and to NO_VALID_TTS for types 112 and 113;
            // any other type falls through to UNKNOWN.
            event is DhEvent.ChatEnd && currentNode?.interactType == 114 -> DhEvent.FailureReason.SLICE_RESULT
            event is DhEvent.ChatEnd &&
                (currentNode?.interactType == 112 || currentNode?.interactType == 113) -> DhEvent.FailureReason.NO_VALID_TTS
            event is DhEvent.SlicePlayFailed -> DhEvent.FailureReason.SLICE_RESULT
            else -> DhEvent.FailureReason.UNKNOWN
        }
    }

    /** 观察者通知：广播"流程中断，需回到主干"。 */
    private fun notifyFallbackToTrunk(reason: DhEvent.FailureReason) {
        log("[COORD] notifyFallbackToTrunk state=$currentState reason=$reason")
        for (l in listeners) l.onFallbackToTrunk(reason)
    }

    private fun resolveDispatchTarget(event: DhEvent.ChatEnd): DhInteractState {
        return when (currentNode?.interactType) {
            // Type 114 plays a slice only on a segment hit, and types 112 and 113 play the avatar
            // only when TTS succeeded. Every other case, including a null node, leads to
            // FALLBACK_TO_TRUNK.
            114 -> if (event.segmentHit) DhInteractState.SLICE_PLAYING else DhInteractState.FALLBACK_TO_TRUNK
            112, 113 -> if (event.ttsSuccess) DhInteractState.AVATAR_PLAYING else DhInteractState.FALLBACK_TO_TRUNK
            else -> DhInteractState.FALLBACK_TO_TRUNK
        }
    }
}
