/*
 * This contract lets other components push score updates and read the current score.
 */
package com.dradenor.course_ai.service.score

import com.baidu.media.ComponentServiceMarker

interface IScoreComponentService : ComponentServiceMarker {
    fun updateScore(uid: Long, add: Int, total: Int)
    fun getScore():Int
}
