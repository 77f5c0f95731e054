// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer.util

/** How the animation is fitted into its view. */
enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
