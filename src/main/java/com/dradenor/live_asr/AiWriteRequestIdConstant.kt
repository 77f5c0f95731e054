/*
 * Process-wide mutable holder for request, connection and type strings, plus an optional web view
 * return callback.
 */
package com.dradenor.live_asr

import com.baidu.homework.common.ui.widget.HybridWebView

object AiWriteRequestIdConstant {
    var requestId = ""
        set(value) {
            field = value
        }
    var connectionId = ""
        set(value) {
            field = value
        }
    var type = ""
        set(value) {
            field = value
        }


    var mAiwGlobalReturnCallback: HybridWebView.ReturnCallback? = null

}
