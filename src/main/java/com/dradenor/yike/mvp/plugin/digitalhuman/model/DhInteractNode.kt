/*
 * Describes one interaction start node, which counts as digital-human only when its type is in
 * VALID_INTERACT_TYPES.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

data class DhInteractNode(
    val interactId: String,
    val interactType: Int,
    val sigNo: Int,
    val maxRecordingMs: Long = DhConstants.DEFAULT_MAX_RECORDING_MS
) {
    val isValidDigitalHumanNode: Boolean
        get() = interactType in DhConstants.VALID_INTERACT_TYPES
}
