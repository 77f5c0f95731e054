// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the performance data the render core reports for a page (none in this build).
package com.tencent.kuikly.core.render.android.performace

class KRPerformanceData(val pageName: String = "")
