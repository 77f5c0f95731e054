// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the adapters the host app gives the render core (images, logs, exceptions, fonts,
// colours, page routing, threads). Without a render core nothing in this build asks them.
package com.tencent.kuikly.core.render.android.adapter

object KuiklyRenderAdapterManager {
    var krImageAdapter: IKRImageAdapter? = null
    var krLogAdapter: IKRLogAdapter? = null
    var krUncaughtExceptionHandlerAdapter: IKRUncaughtExceptionHandlerAdapter? = null
    var krFontAdapter: IKRFontAdapter? = null
    var krColorParseAdapter: IKRColorParserAdapter? = null
    var krRouterAdapter: IKRRouterAdapter? = null
    var krThreadAdapter: IKRThreadAdapter? = null
}
