// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the host's image loader for Kuikly pages.
package com.tencent.kuikly.core.render.android.adapter

import android.content.Context
import android.graphics.drawable.Drawable

interface IKRImageAdapter {
    /** Loads the image at src and hands it (null on failure) to callback. */
    fun fetchDrawable(context: Context, src: String, callback: (Drawable?) -> Unit)
}
