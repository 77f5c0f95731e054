/*
 * Turns bridge events into JSON and hands them to a sender that can be bound after construction,
 * without sendEvent throwing. An unbound sender and a failed dispatch are both reported to the
 * error sink with the event's action type.
 */
package com.dradenor.yike.mvp.aioral.bridge

class AiOralBridge(
    private var sender: Sender? = null,
    private val errorSink: ErrorSink = ErrorSink.NONE
) {
    interface Sender {
        fun dispatch(payload: String)
    }

    interface ErrorSink {
        fun onDispatchFailed(actionType: String, throwable: Throwable)

        companion object {
            val NONE: ErrorSink = object : ErrorSink {
                override fun onDispatchFailed(actionType: String, throwable: Throwable) = Unit
            }
        }
    }

    fun setSender(sender: Sender) {
        this.sender = sender
    }

    fun sendEvent(event: AiOralBridgeEvent) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null.
        val effectiveSender = sender
        if (effectiveSender == null) {
            runCatching {
                errorSink.onDispatchFailed(
                    event.actionType,
                    IllegalStateException("AiOralBridge sender is not bound")
                )
            }
            return
        }
        runCatching { effectiveSender.dispatch(event.toJson()) }
            .onFailure {
                // An exception thrown by the sink is also swallowed.
                runCatching { errorSink.onDispatchFailed(event.actionType, it) }
            }
    }
}
