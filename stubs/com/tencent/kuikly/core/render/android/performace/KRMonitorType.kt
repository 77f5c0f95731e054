// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the kinds of performance data a host can ask the render core for.
package com.tencent.kuikly.core.render.android.performace

enum class KRMonitorType {
    LAUNCH,
    FRAME,
    MEMORY
}
