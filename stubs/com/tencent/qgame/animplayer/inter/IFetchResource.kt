// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

/** Supplies the images and texts of an animation's placeholders and releases them afterwards. */
interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)

    fun fetchText(resource: Resource, result: (String?) -> Unit)

    fun releaseResource(resources: List<Resource>)
}
