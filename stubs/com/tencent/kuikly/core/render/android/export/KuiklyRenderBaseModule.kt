// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: base of the native modules the app exports to Kuikly pages. Without a Kuikly
// render core no page calls them in this build.
package com.tencent.kuikly.core.render.android.export

open class KuiklyRenderBaseModule
