/*
 * Looks up the pager for the current page id, acquires its module registered as HRBridgeModule,
 * and passes the given content to its logMessage.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.manager.PagerManager

object BridgeMessenger : BaseObject() {

    fun getBridgeModule(pager: String): BridgeToastModule =
        PagerManager.getPager(pager).acquireModule<BridgeToastModule>("HRBridgeModule")

    fun sendToCurrentPage(content: String) {
        getBridgeModule(BridgeManager.getCurrentPageId()).logMessage(content)
    }
}
