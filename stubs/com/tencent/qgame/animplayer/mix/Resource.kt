// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer.mix

import android.graphics.Bitmap

/** A placeholder of the animation that the app fills with an image or a text, named by its tag. */
class Resource(var tag: String = "") {
    var id = ""
    var bitmap: Bitmap? = null
}
