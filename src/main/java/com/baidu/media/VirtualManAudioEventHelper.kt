/*
 * Tracks request ids whose audio start and over events are still owed to a listener, in two shared
 * arrival-ordered queues, and delivers them in order. When an event for the current request
 * arrives, endAudioStart and endAudioOver first emit every older queued id (its start, then its
 * over if that is also queued) and then notify the current id. Timers launched on
 * AppScopes.mainScope on the IO dispatcher cover gaps: a 7-second sweep flushes whatever is left
 * and reports a loss event, a 5-second audio timeout runs a caller action, and a 2-second stop
 * timeout reports failure.
 */
package com.baidu.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The two lists come from the caller and are mutated in place, so removals here are visible to
 * whoever else holds them. getCallback is read again for every event, so a listener swapped later
 * is used, and a null listener turns notifications into no-ops while the queues are still drained.
 */
class VirtualManAudioEventHelper(
    private val needAudioStartList: MutableList<String>,
    private val needAudioOverList: MutableList<String>,
    private val virtualManType: VirtualManType,
    private val getCallback: () -> VirtualManEventListener?
) {

    private var audioTimeoutJob: Job? = null
    private var stopTimeoutJob: Job? = null
    private var checkAudioLossJob: Job? = null

    private fun obtainListener() = getCallback()

    /**
     * 7秒后把队列中仍未收到的 start/over 全部补偿一次，并上报一次丢失埋点
     */
    fun checkAudioLoss() {
        // Restarting cancels any pending sweep, so the 7 seconds always count from the latest
        // call.
        checkAudioLossJob?.let { if (it.isActive) it.cancel() }
        checkAudioLossJob = AppScopes.mainScope.launch(Dispatchers.IO) {
            delay(7000)
            // When nothing is owed, no callback runs and no loss is reported.
            if (needAudioStartList.isEmpty() && needAudioOverList.isEmpty()) return@launch
            val lossMsg = "needAudioStartList:$needAudioStartList, needAudioOverList:$needAudioOverList"
            // Example: start=[a,b], over=[a,c] emits start a, end a, start b, then end c in the
            // second loop, all flagged true as compensated.
            val needAudioStartListTmp = needAudioStartList.toList()
            needAudioStartList.removeAll(needAudioStartListTmp)
            needAudioStartListTmp.forEach {
                LogUtils.i(TAG, "startCheckAudioLossJob 补偿一个start $it")
                obtainListener()?.onAudioStart(it, true)
                if (needAudioOverList.contains(it)) {
                    needAudioOverList.remove(it)
                    obtainListener()?.onAudioEnd(it, true)
                    LogUtils.i(TAG, "startCheckAudioLossJob onAudioStart 补偿一个over $it")
                }
            }
            // Over ids whose start was never queued are emitted only after every queued start.
            val needAudioOverListTmp = needAudioOverList.toList()
            needAudioOverList.removeAll(needAudioOverListTmp)
            needAudioOverListTmp.forEach {
                LogUtils.i(TAG, "startCheckAudioLossJob 补偿一个over $it")
                obtainListener()?.onAudioEnd(it, true)
            }
            // Built before both queues were drained, so the message shows the ids that were lost.
            LlmTracker.report(
                "iot_virtual_man_audio_loss",
                -301,
                lossMsg,
                virtualManType.name,
                type = virtualManType.name
            )
            LogUtils.i(TAG, "startCheckAudioLossJob")
        }
    }

    /**
     * 5秒内未被取消就回调 onTimeout(requestId)
     */
    fun startAudioTimeout(requestId: String, onTimeout: (String) -> Unit){
        // Only one audio timeout exists at a time, so a new request replaces the previous
        // request's timer; endAudioOver cancels it through cancelAudioTimeoutJob.
        audioTimeoutJob?.let { if (it.isActive) it.cancel() }
        audioTimeoutJob = AppScopes.mainScope.launch(Dispatchers.IO) {
            delay(5000L)
            onTimeout(requestId)
        }
    }

    /**
     * 补偿 currentRequestId 之前遗漏的 start/over，再通知当前 requestId 的 start。
     * @param onAfterStart 当前 requestId 的 start 通知之后触发。
     */
    fun endAudioStart(
        currentRequestId: String?,
        isStop: Boolean,
        startAudioEndProcessor: (String) -> Unit,
        onAfterStart: () -> Unit = {},
        notifyCurrentEvenIfNotInList: Boolean = false
    ) {
        // A null or unknown id gives -1 and index 0 means nothing older is owed, so compensation
        // runs only for index above zero. Example: start=[a,b,c] with current c gives index 2,
        // emits a then b, and leaves [c].
        val startIndex = needAudioStartList.indexOf(currentRequestId)
        if (startIndex > 0) {
            val compensateStartList = needAudioStartList.take(startIndex)
            // 把 currentRequestId 之前的事件从 needAudioStartList 中剔除
            repeat(startIndex) { needAudioStartList.removeAt(0) }
            compensateStartList.forEach {
                LogUtils.i(TAG, "补偿一个start $it")
                obtainListener()?.onAudioStart(it)
                if (needAudioOverList.contains(it)) {
                    needAudioOverList.remove(it)
                    obtainListener()?.onAudioEnd(it)
                }
            }
        }
        // Only ids older than the current one are flushed here; the current id's own over stays
        // queued for endAudioOver.
        val overIndex = needAudioOverList.indexOf(currentRequestId)
        if (overIndex > 0) {
            val compensateOverList = needAudioOverList.take(overIndex)
            // 把 currentRequestId 之前的事件从 needAudioOverList 中剔除
            repeat(overIndex) { needAudioOverList.removeAt(0) }
            compensateOverList.forEach {
                LogUtils.i(TAG, "补偿一个over $it")
                obtainListener()?.onAudioEnd(it)
            }
        }
        // isStop suppresses only the current start, while older compensation above still runs. The
        // flag lets an id that was never queued, or was already flushed by the sweep, still get
        // its start. startAudioEndProcessor always runs before onAudioStart.
        if (!isStop && (needAudioStartList.contains(currentRequestId) || (notifyCurrentEvenIfNotInList && currentRequestId != null))) {
            currentRequestId ?: return
            LogUtils.i(TAG, "needAudioStartList before =====> $needAudioStartList")
            needAudioStartList.remove(currentRequestId)
            LogUtils.i(TAG, "needAudioStartList after =====> $needAudioStartList")
            startAudioEndProcessor(currentRequestId)
            obtainListener()?.onAudioStart(currentRequestId)
            onAfterStart()
        }
    }

    /**
     * isStop 且 currentRequestId 非空时只回调 onNotifyStopSuccess；
     * 否则补偿 currentRequestId 及之前遗漏的 start/over，再通知当前 requestId 的 over。
     * @param onNotifyStopSuccess 命中 isStop 分支时的回调。
     * @param onAfterOver 当前 requestId 的 over 通知之后触发。
     */
    fun endAudioOver(
        currentRequestId: String?,
        isStop: Boolean,
        onNotifyStopSuccess: (() -> Unit)? = null,
        onAfterOver: () -> Unit = {},
        notifyCurrentOverEvenIfNotInList: Boolean = false
    ) {
        // This branch leaves both queues and the audio timeout untouched; isStop with a null id
        // falls into the else branch, where compensation and timeout cancellation run but the
        // current over is skipped.
        if (isStop && currentRequestId != null) {
            onNotifyStopSuccess?.invoke()
        } else {
            // Unlike endAudioStart, the prefix includes the current id, so its start is delivered
            // before its over. Example: start=[a,b], over=[a,b], current b emits start a, end a,
            // start b, end b inside this loop, so the check below then finds b absent.
            val startIndex = needAudioStartList.indexOf(currentRequestId)
            if (startIndex >= 0) {
                val compensateStartList = needAudioStartList.take(startIndex + 1)
                // 把 currentRequestId 及之前的事件从 needAudioStartList 中剔除
                repeat(startIndex + 1) { needAudioStartList.removeAt(0) }
                compensateStartList.forEach {
                    LogUtils.i(TAG, "补偿一个start $it")
                    obtainListener()?.onAudioStart(it)
                    if (needAudioOverList.contains(it)) {
                        needAudioOverList.remove(it)
                        obtainListener()?.onAudioEnd(it)
                    }
                }
            }
            val overIndex = needAudioOverList.indexOf(currentRequestId)
            if (overIndex > 0) {
                val compensateOverList = needAudioOverList.take(overIndex)
                // 把 currentRequestId 之前的事件从 needAudioOverList 中剔除
                repeat(overIndex) { needAudioOverList.removeAt(0) }
                compensateOverList.forEach {
                    LogUtils.i(TAG, "补偿一个over $it")
                    obtainListener()?.onAudioEnd(it)
                }
            }
            // Reached for every over except a stop with a known id, ending the 5-second wait.
            cancelAudioTimeoutJob()
            if (!isStop && (needAudioOverList.contains(currentRequestId) || (notifyCurrentOverEvenIfNotInList && currentRequestId != null))) {
                currentRequestId ?: return
                LogUtils.i(TAG, "needAudioOverList before =====> $needAudioOverList")
                needAudioOverList.remove(currentRequestId)
                LogUtils.i(TAG, "needAudioOverList after =====> $needAudioOverList")
                obtainListener()?.onAudioEnd(currentRequestId)
                onAfterOver()
            }
        }
    }

    /**
     * The field is cleared only while the job is still active; a finished job keeps its reference.
     */
    fun cancelStopTimeout() {
        stopTimeoutJob?.let {
            if (it.isActive) {
                it.cancel()
                stopTimeoutJob = null
            }
        }
    }

    /**
     * 启动 stopTimeout Job：2秒内未被取消就上报中断超时埋点，并回调 onVirtualManStopFailed。
     */
    fun startStopTimeout() {
        // A repeated stop request restarts the 2-second window rather than stacking timers.
        stopTimeoutJob?.let { if (it.isActive) it.cancel() }
        val job = AppScopes.mainScope.launch(Dispatchers.IO) {
            delay(2000)
            LogUtils.i(TAG, "stop timeout, no callback within 2000ms")
            LlmTracker.report(
                "iot_virtual_man_interrupt_failed",
                -100,
                "interrupt timeout after 2000ms",
                "timeout",
                type = virtualManType.name
            )
            obtainListener()?.onVirtualManStopFailed(
                -100,
                "stop timeout"
            )
            // The field is cleared only if it still refers to this coroutine, so a newer job
            // installed by a later call is kept.
            synchronized(this@VirtualManAudioEventHelper) {
                if (stopTimeoutJob === coroutineContext[Job]) stopTimeoutJob = null
            }
        }
        // Set under the same lock as the self-clearing step above.
        synchronized(this) { stopTimeoutJob = job }
    }

    /**
     * Cancels the three timers without touching either queue, so owed events remain for later
     * endAudio or resend calls.
     */
    fun cancelAllJobs() {
        audioTimeoutJob?.let {
            if (it.isActive) {
                it.cancel()
                audioTimeoutJob = null
            }
        }
        checkAudioLossJob?.let {
            if (it.isActive) {
                it.cancel()
                checkAudioLossJob = null
            }
        }
        stopTimeoutJob?.let {
            if (it.isActive) {
                it.cancel()
                stopTimeoutJob = null
            }
        }
    }

    fun cancelAudioTimeoutJob() {
        audioTimeoutJob?.let {
            if (it.isActive) {
                it.cancel()
                audioTimeoutJob = null
            }
        }
    }

    /**
     * 重发 currentRequestId 及之前已添加的start事件（过滤掉已在其中的over）
     */
    fun resendStartEvent(currentRequestId: String?) {
        val startIndex = needAudioStartList.indexOf(currentRequestId)
        if (startIndex >= 0) {
            try {
                val startList = needAudioStartList.take(startIndex + 1)
                //这里要先从队列里删除要重发的事件
                repeat(startIndex + 1) { needAudioStartList.removeAt(0) }

                // Overs queued before the current id are emitted first unless their id is in the
                // start batch, where they follow their own start. Example: start=[a,b],
                // over=[c,a,b], current b gives end c, start a, end a, start b, leaving b's over
                // queued.
                val overIndex = needAudioOverList.indexOf(currentRequestId)
                if (overIndex > 0) {
                    needAudioOverList.take(overIndex)
                        .filterNot { startList.contains(it) }.forEach { overId ->
                            needAudioOverList.remove(overId)
                            LogUtils.i(TAG, "补偿一个over $overId")
                            obtainListener()?.onAudioEnd(overId)
                        }
                }
                startList.forEachIndexed { index, s ->
                    LogUtils.i(TAG, "补偿一个start $s")
                    obtainListener()?.onAudioStart(s)
                    //这里一定要判断index != startIndex，因为start事件就是requestId
                    if (index != startIndex && needAudioOverList.contains(s)) {
                        needAudioOverList.remove(s)
                        obtainListener()?.onAudioEnd(s)
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed; the start ids were already dequeued, so a
                // later call will not resend them.
                LogUtils.e(TAG, "e:resendStartEvent $e")
            }
        }
    }

    companion object {
        private const val TAG = "iot_vm_VirtualManAudioEventHelper"
    }

}
