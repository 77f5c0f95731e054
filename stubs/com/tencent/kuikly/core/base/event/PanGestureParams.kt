// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Where a pan (drag) gesture is, in the view's coordinates.
package com.tencent.kuikly.core.base.event

class PanGestureParams(val x: Float = 0f, val y: Float = 0f)
