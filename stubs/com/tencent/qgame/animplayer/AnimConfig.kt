// Stand-in for the VAP alpha-video player (com.tencent.qgame.animplayer), which no registry serves.
package com.tencent.qgame.animplayer

/** Description of one VAP animation: video size, frame count and rate. */
class AnimConfig {
    var width = 0
    var height = 0
    var totalFrames = 0
    var fps = 0
}
