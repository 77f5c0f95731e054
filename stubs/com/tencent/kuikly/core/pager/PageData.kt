// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. The data of the page a view belongs to: its launch params and its sizes, on the
// Android platform (this build runs only there).
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class PageData(
    val params: JSONObject = JSONObject(),
    val statusBarHeight: Float = 0f,
    val pageViewWidth: Float = 0f
) {
    val isAndroid: Boolean get() = true
    val isIOS: Boolean get() = false
    val isOhOs: Boolean get() = false
}
