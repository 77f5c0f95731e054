/*
 * Declares the callbacks a gate uses to report lifecycle, render, speech, host-view, session,
 * logging, background and audio events. Every method has an empty default body, so an implementer
 * overrides only the events it needs. Each callback gets the reporting gate as its first argument,
 * so a delegate shared by several gates can tell them apart.
 */
package com.dalvenor.vh.android

import android.view.View

/**
 * Gate 生命周期与内层事件回调接口，所有回调默认空实现。
 */
interface GuardVHGateDelegate {
    /**
     * The suppression only silences warnings for parameters that the empty default body never
     * reads, and it does not affect overriding implementations.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onInitStep(gate: GuardVHGate, message: String) {}

    @Suppress("UNUSED_PARAMETER")
    fun onRenderDidStart(gate: GuardVHGate, reason: GuardVHRenderDidStartReason) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSpeakDidStart(gate: GuardVHGate) {}

    /**
     * The start and final markers arrive as Int values rather than Boolean, along with a text
     * status.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onSpeakStatus(gate: GuardVHGate, status: String, isStartSpeak: Int, isFinalSpeak: Int) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSpeechPlayFinished(gate: GuardVHGate) {}

    @Suppress("UNUSED_PARAMETER")
    fun onCloseDidFinish(gate: GuardVHGate) {}

    @Suppress("UNUSED_PARAMETER")
    fun onHostViewDidAttach(gate: GuardVHGate, view: View) {}

    /**
     * The previous view is nullable, so a detach may be reported with no known view.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onHostViewDidDetach(gate: GuardVHGate, from: View?) {}

    /**
     * 宿主 View 由 [from]（可空）变更为 [to]。
     */
    @Suppress("UNUSED_PARAMETER")
    fun onHostViewDidMove(gate: GuardVHGate, from: View?, to: View) {}

    /**
     * The report arrives as a raw JSON string, and parsing it is left to the implementer.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onPerformanceReport(gate: GuardVHGate, json: String) {}

    @Suppress("UNUSED_PARAMETER")
    fun onRenderDidFinish(gate: GuardVHGate) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSpeechDataProcessed(gate: GuardVHGate, value: Int) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSpeechPlayTimeout(gate: GuardVHGate) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSessionError(gate: GuardVHGate, code: Int, message: String) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSessionPhaseChanged(gate: GuardVHGate, phase: GuardVHSessionPhase) {}

    @Suppress("UNUSED_PARAMETER")
    fun onSpeakMetaDidStart(gate: GuardVHGate, meta: String) {}

    /**
     * 文本化日志的 Delegate 出口。
     */
    @Suppress("UNUSED_PARAMETER")
    fun arcLog(
        gate: GuardVHGate,
        tag: String,
        level: GuardVHLogLevel,
        message: String,
    ) {}

    /**
     * 后台超时后释放时回调。
     * @param thresholdSec 释放时生效的阈值秒数
     * @param elapsedSec 本次后台已用秒数
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackgroundReleasedDueToTimeout(gate: GuardVHGate, thresholdSec: Int, elapsedSec: Int) {}

    /**
     * 进入后台后暂停时回调。
     * @param elapsedBackgroundSec 当前后台已累计秒数
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBackgroundSuspended(gate: GuardVHGate, elapsedBackgroundSec: Int) {}

    @Suppress("UNUSED_PARAMETER")
    fun onAudioPcmReady(gate: GuardVHGate, event: GuardVHAudioPcmReady) {}
}
