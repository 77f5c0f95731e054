/*
 * Maps digital-human signal numbers to interaction nodes.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

object DhSignalParser {
    fun isDigitalHumanSignal(sigNo: Int): Boolean = sigNo in 36220..36225

    fun parseStartNode(
        sigNo: Int,
        interactId: String,
        maxRecordDurationMs: Int = 0
    ): DhInteractNode? {
        // Only three numbers map to a type, so 36221, 36223 and 36225 pass isDigitalHumanSignal
        // but return null here.
        val type = when (sigNo) {
            36220 -> DhConstants.INTERACT_TYPE_VOICE_SLICE
            36222 -> DhConstants.INTERACT_TYPE_SINGLE_ROUND
            36224 -> DhConstants.INTERACT_TYPE_MULTI_ROUND
            else -> return null
        }
        // A zero or negative duration keeps the default, so 0 gives 60_000 ms and 30000 gives
        // 30000 ms.
        return if (maxRecordDurationMs > 0) {
            DhInteractNode(interactId, type, sigNo, maxRecordDurationMs.toLong())
        } else {
            DhInteractNode(interactId, type, sigNo)
        }
    }
}
