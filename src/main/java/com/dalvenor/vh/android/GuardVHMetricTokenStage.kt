/*
 * Lists the token lifecycle stages, each carrying a lowercase string form in wireName.
 */
package com.dalvenor.vh.android

enum class GuardVHMetricTokenStage(val wireName: String) {
    REQUESTED("requested"),
    SUCCEEDED("succeeded"),
    FAILED("failed"),
    CANCELLED("cancelled"),
}
