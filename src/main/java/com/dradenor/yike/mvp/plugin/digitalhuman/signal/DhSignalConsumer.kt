/*
 * Consumes the three registered signal codes and reads each payload's interact id and
 * maxRecordDuration. It turns them into a start node through DhSignalParser. A non-null node is
 * recorded with SignalHelper and then handed to the onNodeHit callback given at construction. A
 * null node is logged and dropped.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.signal

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.SignalHelper
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhSignalParser
import org.json.JSONObject

/**
 * 数字人信令消费者 —— 继承 AbstractSignalConsumer。
 */
class DhSignalConsumer(
    private val onNodeHit: (DhInteractNode) -> Unit
) : AbstractSignalConsumer() {

    override fun getRegisterCode(): IntArray = REGISTER_CODES

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject) {
        // optString yields "" for a missing key, so the lowercase key wins and the camelCase key
        // is only read when the first is absent or empty.
        val interactId = jsonObject.optString("interactid").ifEmpty {
            jsonObject.optString("interactId")
        }
        val maxRecord = jsonObject.optInt("maxRecordDuration", 0)
        DhLog.L_LOGIC.i(
            "DhSignalConsumer",
            "[SIGNAL] 收到数字人信令 sigNo=$sigId, interactId=$interactId, maxRecordMs=$maxRecord"
        )

        val node = DhSignalParser.parseStartNode(sigId, interactId, maxRecord)
        // A null result ends handling here, so neither recordHit nor onNodeHit runs for this
        // signal.
        if (node == null) {
            DhLog.L_LOGIC.w("DhSignalConsumer", "[SIGNAL] 非开始信令或范围外, 跳过 sigNo=$sigId")
            return
        }

        DhLog.L_LOGIC.i("DhSignalConsumer", "[STATE] 命中互动开始节点 type=${node.interactType}, interactId=$interactId")
        SignalHelper.recordHit(this, node)
        onNodeHit.invoke(node)
    }

    companion object {
        private val REGISTER_CODES = intArrayOf(
            36220,
            36222,
            36224
        )
    }
}
