// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: where the host app exports its native modules to Kuikly pages, by name. Without a
// Kuikly render core no page calls them in this build.
package com.tencent.kuikly.core.render.android

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

interface IKuiklyRenderExport {
    /** Exports the module that creator makes under name. */
    fun moduleExport(name: String, creator: () -> KuiklyRenderBaseModule)
}
