// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The root view of a page: its launch data and sizes, and the page's lifecycle
// (created, then appearing / disappearing, then destroyed), which subclasses follow.
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView

abstract class Pager : ComposeView<ComposeAttr, ComposeEvent>() {
    override fun createAttr(): ComposeAttr = ComposeAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    /** The data this page was opened with. */
    val pageData: PageData get() = attr.pagerData

    /** The page came to the front. */
    open fun pageDidAppear() {
    }

    /** The page left the front. */
    open fun pageDidDisappear() {
    }

    /** The page is about to be closed. */
    open fun pageWillDestroy() {
    }
}
