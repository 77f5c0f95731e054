// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// is ever shown, so the current page id is empty.
package com.tencent.kuikly.core.manager

object BridgeManager {
    private var currentPageId: String = ""

    fun getCurrentPageId(): String = currentPageId
}
