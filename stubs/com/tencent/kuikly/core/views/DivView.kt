// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The plain container view.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

open class DivAttr : ContainerAttr()

open class DivEvent : Event()

open class DivView : ViewContainer<DivAttr, DivEvent>() {
    override fun createAttr(): DivAttr = DivAttr()
    override fun createEvent(): DivEvent = DivEvent()
}

/** Adds a plain container view to this container and builds it with init. */
fun ViewContainer<*, *>.View(init: DivView.() -> Unit) {
    addChild(DivView(), init)
}
