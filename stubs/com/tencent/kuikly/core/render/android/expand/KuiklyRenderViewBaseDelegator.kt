// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: hosts a Kuikly page in a container view. Without a Kuikly render core no page can
// be rendered in this build: onAttach only keeps what page was asked for, and the container stays as
// it is.
package com.tencent.kuikly.core.render.android.expand

import android.view.ViewGroup

class KuiklyRenderViewBaseDelegator {
    var container: ViewGroup? = null
        private set
    var pageName: String = ""
        private set
    var pageData: Map<String, Any?> = emptyMap()
        private set

    /** Opens page pageName with pageData in container (contextCode names the page bundle). */
    fun onAttach(container: ViewGroup, contextCode: String, pageName: String, pageData: Map<String, Any?>) {
        this.container = container
        this.pageName = pageName
        this.pageData = pageData
    }
}
