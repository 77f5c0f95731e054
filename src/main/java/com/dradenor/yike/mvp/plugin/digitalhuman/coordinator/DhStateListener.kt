package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * 数字人状态变更监听器。
 */
interface DhStateListener {

    /**
     * 当状态发生变化时回调。
     *
     * @param from 变更前的状态
     * @param to 新的状态
     */
    fun onStateChanged(from: DhInteractState, to: DhInteractState)

    /**
     * Default no-op body, so implementers may skip it; reason defaults to UNKNOWN.
     */
    fun onFallbackToTrunk(reason: DhEvent.FailureReason = DhEvent.FailureReason.UNKNOWN) {}
}
