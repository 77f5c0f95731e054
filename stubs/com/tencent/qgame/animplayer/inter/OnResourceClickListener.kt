// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.mix.Resource

/** Called when the user taps a placeholder of the animation. */
interface OnResourceClickListener {
    fun onClick(resource: Resource)
}
