// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A transition of a view's animatable attributes: its timing curve and length.
package com.tencent.kuikly.core.base

class Animation private constructor(val curve: String, val durationS: Float) {
    companion object {
        /** Changes at a constant rate over durationS seconds. */
        fun linear(durationS: Float): Animation = Animation("linear", durationS)
    }
}
