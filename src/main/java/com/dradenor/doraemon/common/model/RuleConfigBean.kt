package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * Rule file of the tracker: the events to collect ([RuleEventData]), each with its [Rule].
 */
data class RuleConfigBean(
    @SerializedName("events")
    val events: List<RuleEventData>?
) {
    /** What to collect for one event: the event type and the fields to keep. */
    data class Rule(
        @SerializedName("ty")
        val ty: String?,
        @SerializedName("fields")
        val fields: List<String>?
    )
}
