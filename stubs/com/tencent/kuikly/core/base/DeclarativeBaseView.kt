// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view built by the DSL: attr { } and event { } apply their blocks to the view's
// attribute and event holders, created once by the subclass; modules come from the current page.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.pager.PageData

abstract class DeclarativeBaseView<A : Attr, E : Event> : BaseObject() {
    val attr: A by lazy { createAttr() }
    val event: E by lazy { createEvent() }

    /** The data of the page this view is built in. */
    val pagerData: PageData get() = attr.pagerData

    fun attr(init: A.() -> Unit) {
        attr.init()
    }

    fun event(init: E.() -> Unit) {
        event.init()
    }

    abstract fun createAttr(): A

    abstract fun createEvent(): E

    /** The module registered under name on the current page. */
    inline fun <reified T : Module> acquireModule(name: String): T =
        PagerManager.getPager(BridgeManager.getCurrentPageId()).acquireModule(name)
}
