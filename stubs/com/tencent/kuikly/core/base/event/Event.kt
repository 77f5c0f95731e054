// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view's event handlers, kept by event name; fire hands an event to its handler.
package com.tencent.kuikly.core.base.event

import com.tencent.kuikly.core.base.BaseObject

open class Event : BaseObject() {
    val handlers = HashMap<String, (Any?) -> Unit>()

    fun click(handler: (ClickParams) -> Unit) {
        handlers[CLICK] = { param -> handler(param as? ClickParams ?: ClickParams()) }
    }

    /** handler runs when an animation of this view's attributes ends. */
    fun animationCompletion(handler: (Any?) -> Unit) {
        handlers[ANIMATION_COMPLETION] = handler
    }

    /** Delivers an event to the handler registered for name; false when there is none. */
    fun fire(name: String, param: Any?): Boolean {
        val handler = handlers[name] ?: return false
        handler(param)
        return true
    }

    companion object {
        const val CLICK = "click"
        const val ANIMATION_COMPLETION = "animationCompletion"
    }
}
