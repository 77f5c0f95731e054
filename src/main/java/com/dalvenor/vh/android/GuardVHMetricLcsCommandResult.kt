/*
 * Three command outcomes, each paired with a fixed lowercase wireName string.
 */
package com.dalvenor.vh.android

enum class GuardVHMetricLcsCommandResult(val wireName: String) {
    RECEIVED("received"),
    ACCEPTED("accepted"),
    REJECTED("rejected")
}
