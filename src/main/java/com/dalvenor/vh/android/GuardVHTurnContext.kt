/*
 * Describes one conversational turn, rejecting a blank turn id or interact type at construction.
 */
package com.dalvenor.vh.android

data class GuardVHTurnContext(
    val businessTurnId: String,
    val lcsInteractId: String? = null,
    val lcsRequestId: String? = null,
    val interactType: String,
    val source: GuardVHTurnContextSource = GuardVHTurnContextSource.HOST,
    val inputTriggeredWallMs: Long? = null,
    val inputTriggeredMonoMs: Long? = null,
) {
    /**
     * A blank value throws IllegalArgumentException, so an instance always has usable ids.
     */
    init {
        require(businessTurnId.isNotBlank()) { "businessTurnId must not be blank" }
        require(interactType.isNotBlank()) { "interactType must not be blank" }
    }
}
