// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the page
// router. Opening and closing pages are calls to the native side, which this build does not have
// (see Module.toNative: such calls are dropped).
package com.tencent.kuikly.core.module

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class RouterModule : Module() {

    override fun moduleName(): String = MODULE_NAME

    /** Asks the native side to open the page pageName with pageData as its params. */
    fun openPage(pageName: String, pageData: JSONObject) {
        val param = JSONObject().put("pageName", pageName).put("pageData", pageData)
        toNative(false, "openPage", param.toString(), null, false)
    }

    /** Asks the native side to close the current page. */
    fun closePage() {
        toNative(false, "closePage", null, null, false)
    }

    companion object {
        const val MODULE_NAME = "KRRouterModule"
    }
}
