// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The events of a slider: its progress changing and a drag on it beginning or
// ending, each kept under its event name for fire.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.base.event.PanGestureParams

class SliderEvent : Event() {

    /** handler gets the new progress. */
    fun progressDidChanged(handler: (Float) -> Unit) {
        handlers[PROGRESS_DID_CHANGED] = { param -> (param as? Number)?.let { handler(it.toFloat()) } }
    }

    fun beginDragSlider(handler: (PanGestureParams) -> Unit) {
        handlers[BEGIN_DRAG_SLIDER] = { param -> handler(param as? PanGestureParams ?: PanGestureParams()) }
    }

    fun endDragSlider(handler: (PanGestureParams) -> Unit) {
        handlers[END_DRAG_SLIDER] = { param -> handler(param as? PanGestureParams ?: PanGestureParams()) }
    }

    companion object {
        const val PROGRESS_DID_CHANGED = "progressDidChanged"
        const val BEGIN_DRAG_SLIDER = "beginDragSlider"
        const val END_DRAG_SLIDER = "endDragSlider"
    }
}
