/*
 * Maps each H5 turn event to the event name written into the bridge's JSON.
 */
package com.dradenor.yike.ai.teaching.service

/**
 *@DESC  调用web方法
 */
enum class CallH5Type(val event: String) {
    TURN_START("turn_start"),
    TURN_FINISH("turn_finish"),
    TURN_ERROR("turn_error")
}
