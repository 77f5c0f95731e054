// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A scrolling list view: its items are its children, in order.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event

open class ListAttr : ContainerAttr()

open class ListEvent : Event()

open class ListView<A : ListAttr, E : ListEvent> : ViewContainer<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr(): A = ListAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent(): E = ListEvent() as E
}

/** Adds a list view to this container and builds it with init. */
fun ViewContainer<*, *>.List(init: ListView<*, *>.() -> Unit) {
    addChild(ListView<ListAttr, ListEvent>(), init)
}
