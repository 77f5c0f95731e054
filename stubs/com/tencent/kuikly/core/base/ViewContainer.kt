// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view holding child views in order; a child takes the container's page data,
// and a composed child builds its own children once configured.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event

abstract class ViewContainer<A : Attr, E : Event> : DeclarativeBaseView<A, E>() {
    val children = ArrayList<DeclarativeBaseView<*, *>>()

    fun <T : DeclarativeBaseView<*, *>> addChild(child: T, init: T.() -> Unit) {
        child.attr.pagerData = attr.pagerData
        children.add(child)
        child.init()
        (child as? ComposeView<*, *>)?.build()
    }
}
