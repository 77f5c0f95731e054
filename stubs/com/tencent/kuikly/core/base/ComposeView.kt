// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A view composed of other views: once its container has configured it, it runs
// created(), builds its children from body(), then runs viewWillLoad().
package com.tencent.kuikly.core.base

/** Builds the children of a container. */
typealias ViewBuilder = ViewContainer<*, *>.() -> Unit

abstract class ComposeView<A : ComposeAttr, E : ComposeEvent> : ViewContainer<A, E>() {

    abstract fun body(): ViewBuilder

    /** Called once the view is configured, before its children are built. */
    open fun created() {
    }

    /** Called once its children are built, before the view is shown on its page. */
    open fun viewWillLoad() {
    }

    /** Called before the view is taken off its page. */
    open fun viewWillUnload() {
    }

    internal fun build() {
        created()
        body().invoke(this)
        viewWillLoad()
    }
}
