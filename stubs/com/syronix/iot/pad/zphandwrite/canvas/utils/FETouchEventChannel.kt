package com.syronix.iot.pad.zphandwrite.canvas.utils

import android.view.MotionEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stand-in for the handwriting library's touch channel (the maker's drawing library is not
 * available): the pen canvases (CustomDrawLayout) share each touch they take, with the id of the
 * canvas, for the page to follow. Events are copies, recycled by nobody; slow collectors lose the
 * oldest beyond the buffer.
 */
object FETouchEventChannel {
    class TouchEvent(val id: Int, val event: MotionEvent)

    private val events = MutableSharedFlow<TouchEvent>(extraBufferCapacity = 64)

    val eventShareFlow: SharedFlow<TouchEvent> = events

    fun post(id: Int, event: MotionEvent) {
        events.tryEmit(TouchEvent(id, MotionEvent.obtain(event)))
    }
}
