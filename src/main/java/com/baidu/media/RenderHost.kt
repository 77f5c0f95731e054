/*
 * Pairs a Context and a LifecycleOwner with a mutable render mode, which defaults to GL surface
 * view.
 */
package com.baidu.media

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class RenderHost(
    val context: Context,
    val lifecycleOwner: LifecycleOwner
) {
    var renderMode: RenderType = RenderType.GL_SURFACE_VIEW
}
