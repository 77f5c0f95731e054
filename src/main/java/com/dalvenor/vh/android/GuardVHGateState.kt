/*
 * Lists the gate's lifecycle states, including failure, release and background suspension.
 */
package com.dalvenor.vh.android

enum class GuardVHGateState {
    IDLE,
    ATTACHED,
    STARTING,
    READY,
    SPEAKING,
    STOPPING,
    STOPPED,
    FAILED,
    RELEASED,
    SUSPENDED,
}
