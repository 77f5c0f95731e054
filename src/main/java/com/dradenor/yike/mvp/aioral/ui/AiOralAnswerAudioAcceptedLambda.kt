/*
 * Plays one base64 PCM chunk of answer feedback audio through the activity's answer player, then
 * updates the activity's chunk bookkeeping on the main thread. Before playing, and again inside
 * the posted Runnable, it calls the captured liveness function and compares the captured replay
 * token with the activity's current one. A chunk from an ended or replaced broadcast is therefore
 * dropped. When the pending count reaches zero and a finish is already pending, the
 * broadcast-finished step runs.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiOralAnswerAudioAcceptedLambda(private val replayToken: kotlin.Int, private val activity: AiOralActivity, private val token: kotlin.Int, private val data: kotlin.String, private val interactionLayer: AiOralInteractionLayer) : Function1<Function0<kotlin.Boolean>, kotlin.Unit> {
    override fun invoke(function: Function0<kotlin.Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any?>(function), this, changeQuickRedirect, false, 62046, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // A false liveness result or a newer replay token marks a stale chunk, which is logged
        // with both token pairs and never played.
        if (!function.invoke() || replayToken != activity.answerBroadcastReplayToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[LIFECYCLE] 跳过已失效的作答反馈音频写入 token=" + token + ", current=" + activity.answerPlaybackLifecycle.currentToken() + ", replayToken=" + replayToken + ", currentReplay=" + activity.answerBroadcastReplayToken)
            return
        }
        // The player gets a guard that combines the same two checks, and the value it returns is
        // added to the buffered duration below.
        val playedDurationMillis = activity.answerAudioPlayer.playBase64Pcm(data, AiOralAnswerDurationMillisLambda(function, replayToken, activity))
        activity.mainHandler.post(object : java.lang.Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any?>(function, replayToken, activity, playedDurationMillis, interactionLayer), null, changeQuickRedirect, true, 62047, arrayOf<Class<*>>(Function0::class.java, kotlin.Int::class.java, AiOralActivity::class.java, kotlin.Long::class.java, AiOralInteractionLayer::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Checked again because the broadcast can change between posting this Runnable and
                // its run on the main thread.
                if (!function.invoke() || replayToken != activity.answerBroadcastReplayToken) {
                    return
                }
                // Zero means no chunk has been counted yet, so only the first accepted chunk
                // stamps its elapsedRealtime time.
                if (activity.answerAudioFirstChunkTimeMillis == 0L) {
                    activity.answerAudioFirstChunkTimeMillis = android.os.SystemClock.elapsedRealtime()
                }
                // Clamped so the count never goes negative: 1 becomes 0, and 0 stays 0.
                activity.pendingAnswerAudioChunkCount = maxOf(activity.pendingAnswerAudioChunkCount - 1, 0)
                activity.answerAudioBufferedDurationMillis += playedDurationMillis
                // A finish that arrived while chunks were still pending completes here, once the
                // last one is counted.
                if (activity.answerBroadcastFinishPending && activity.pendingAnswerAudioChunkCount == 0) {
                    activity.scheduleAnswerBroadcastFinishedNow(interactionLayer)
                }
            }
        })
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
