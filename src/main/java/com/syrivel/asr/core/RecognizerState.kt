/*
 * Lists the six states OfflineAsrSession checks before each public call.
 */
package com.syrivel.asr.core

/** Session-level lifecycle state. */
enum class RecognizerState {

    IDLE,

    INITIALIZING,

    READY,

    RECOGNIZING,

    STOPPING,

    RELEASED
}
