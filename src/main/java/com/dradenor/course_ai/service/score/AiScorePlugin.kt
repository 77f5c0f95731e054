/*
 * Keeps the student's score and pushes it to the controller bar. A change is stored, and shown if
 * the IAiControllerBarServiceImpl manager exists, only when the uid is 0 or equals getUid3. Other
 * uids are logged when the manager exists but change nothing.
 */
package com.dradenor.course_ai.service.score

import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl

class AiScorePlugin(inputer: LiveBaseActivity, initScore: Int) : PluginPresenterV2<LiveBaseActivity>(inputer) {

    var inputer: LiveBaseActivity = inputer
        set(value) {
            field = value
        }

    private var studentScore = initScore
    val userScore get() = studentScore

    /**
     * Example: if getUid3 returns 7, (7, 2, 30) sets userScore to 30 and shows 30, while (8, 2,
     * 30) leaves it unchanged.
     */
    fun updateUserScore(uid: Long, scoreAdd: Int, totalScore: Int) {
        // The total is stored only when uid is 0 or matches the current user, even when it is
        // not shown.
        if (uid == 0L || LiveCommonHelper.getInstance().getUid3() == uid) {
            studentScore = totalScore
        }
        val service = ControllerProvider.getInstance().getManager(IAiControllerBarServiceImpl::class.java)
        service?.let {
            AiScoreLog.L.d("scorePlugin", "uid${uid} 设置学分：$totalScore")
            if (uid == 0L || LiveCommonHelper.getInstance().getUid3() == uid) {
                it.showScore(totalScore)
            }
        }

    }

    companion object {
        private const val TAG = "ScorePlugin"
    }

}
