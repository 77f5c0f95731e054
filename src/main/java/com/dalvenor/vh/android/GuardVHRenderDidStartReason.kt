/*
 * Reasons rendering began: a cold start or a resumption.
 */
package com.dalvenor.vh.android

enum class GuardVHRenderDidStartReason {
    COLD_START,
    RESUMED,
}
