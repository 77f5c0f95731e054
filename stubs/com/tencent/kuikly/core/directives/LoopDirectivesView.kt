// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The loop directive: vforIndex adds a view whose children are built once per item
// of a list, each with the item, its index and the item count. The list is read once, when the loop is
// added (nothing re-renders here).
package com.tencent.kuikly.core.directives

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.reactive.collection.ObservableList

/** Holds the views built for the items of one loop. */
class LoopDirectivesView<T> : ViewContainer<Attr, Event>() {
    override fun createAttr(): Attr = Attr()

    override fun createEvent(): Event = Event()
}

/** Adds a loop that builds, for each item of itemList, its views with itemCreator. */
fun <T> ViewContainer<*, *>.vforIndex(
    itemList: () -> ObservableList<T>,
    itemCreator: LoopDirectivesView<T>.(item: T, index: Int, count: Int) -> Unit
) {
    addChild(LoopDirectivesView<T>()) {
        val items = itemList().toList()
        items.forEachIndexed { index, item -> itemCreator(item, index, items.size) }
    }
}
