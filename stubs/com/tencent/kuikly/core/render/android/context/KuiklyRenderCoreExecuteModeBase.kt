// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: how the render core runs a page's code (the default: the page compiled into the app).
package com.tencent.kuikly.core.render.android.context

open class KuiklyRenderCoreExecuteModeBase {
    companion object {
        /** The page's code runs from the app itself. */
        val JVM = KuiklyRenderCoreExecuteModeBase()
    }
}
