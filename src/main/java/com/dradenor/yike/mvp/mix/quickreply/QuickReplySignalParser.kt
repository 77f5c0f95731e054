/*
 * Receives room signals for the single registered code and forwards that signal's JSON to the
 * presenter, which shows the quick-reply card. Other codes are ignored, and trace calls bracket
 * the dispatch.
 */
package com.dradenor.yike.mvp.mix.quickreply

import com.baidu.media.AbstractSignalConsumer
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import org.json.JSONObject

/**
 * 快捷回复信令接收类
 */
class QuickReplySignalParser(private var quickReplyPresenter: QuickReplyPresenter?) : AbstractSignalConsumer() {
    /**
     * Only this code is subscribed, and consumeMessage must match the same value.
     */
    override fun getRegisterCode(): IntArray {
        return intArrayOf(
            36121
        )
    }

    @Suppress("CheckResult")
    override fun consumeMessage(sigId: Int, jsonData: JSONObject?) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
        when (sigId) {
            36121 -> {
                quickReplyPresenter?.showChatQuickReplyCard(jsonData)
            }
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
    }
}
