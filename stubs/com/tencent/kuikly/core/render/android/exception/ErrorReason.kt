// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: why a page failed to load or threw.
package com.tencent.kuikly.core.render.android.exception

enum class ErrorReason {
    INITIALIZE,
    CALL_KOTLIN,
    UPDATE_VIEW_TREE,
    UNKNOWN
}
