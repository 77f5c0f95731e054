// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: hosts a Kuikly page in a container view. Without a Kuikly render core no page can
// be rendered in this build: onAttach keeps what page was asked for and the modules the host exports
// (through its delegate, as the SDK asks at attach), and the container stays as it is; pause, resume
// and detach only track the page's state.
package com.tencent.kuikly.core.render.android.expand

import android.view.ViewGroup
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

class KuiklyRenderViewBaseDelegator(private val delegate: KuiklyRenderViewBaseDelegatorDelegate? = null) {
    var container: ViewGroup? = null
        private set
    var pageName: String = ""
        private set
    var pageData: Map<String, Any?> = emptyMap()
        private set
    /** The modules the host exported, by name. */
    val exportedModules: MutableMap<String, () -> KuiklyRenderBaseModule> = LinkedHashMap()
    var isPaused: Boolean = false
        private set
    var isAttached: Boolean = false
        private set

    /** Opens page pageName with pageData in container (contextCode names the page bundle). */
    fun onAttach(container: ViewGroup, contextCode: String, pageName: String, pageData: Map<String, Any?>) {
        this.container = container
        this.pageName = pageName
        this.pageData = pageData
        isAttached = true
        delegate?.registerExternalModule(object : IKuiklyRenderExport {
            override fun moduleExport(name: String, creator: () -> KuiklyRenderBaseModule) {
                exportedModules[name] = creator
            }
        })
    }

    fun onPause() {
        isPaused = true
    }

    fun onResume() {
        isPaused = false
    }

    fun onDetach() {
        isAttached = false
        container = null
    }
}
