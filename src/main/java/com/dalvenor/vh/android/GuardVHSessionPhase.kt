/*
 * Lifecycle phases a session can be in, with ERROR and UNKNOWN listed after the normal
 * progression.
 */
package com.dalvenor.vh.android

enum class GuardVHSessionPhase {
    UNINITIALIZED,
    LOADING,
    READY,
    RUNNING,
    PAUSED,
    STOPPING,
    STOPPED,
    ERROR,
    UNKNOWN,
}
