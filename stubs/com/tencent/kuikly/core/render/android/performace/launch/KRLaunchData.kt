// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the launch timings the render core reports for a page (none in this build).
package com.tencent.kuikly.core.render.android.performace.launch

class KRLaunchData(val pageName: String = "")
