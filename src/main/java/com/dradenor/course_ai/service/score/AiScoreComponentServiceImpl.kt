/*
 * Sets up scoring for one lesson. Construction reads the starting score from the cached room info,
 * builds a plugin on the host activity and registers a parser with it. The update and read calls
 * go to that plugin; after onDestroy, updates are ignored and getScore returns 0.
 */
package com.dradenor.course_ai.service.score

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ComponentHost
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.ServiceName
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService

@ServiceName(name = "学分")
class AiScoreComponentServiceImpl(controllerProvider: ComponentHost, private val courseId: Long, private val lessonId: Long) :
    AbsComponentService(controllerProvider), IScoreComponentService {
    private var plugin: AiScorePlugin? = null
    private var parser: AiScoreParser? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (plugin != null && parser != null) {
            plugin?.unRegisterReceiver(parser)
        }
        plugin = null
    }


    /**
     * 初始化
     */
    private fun init() {
        val activity = controllerProvider.context as LiveBaseActivity
        val userScore = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId).stuInfo.courseScore
        plugin = AiScorePlugin(activity, userScore)
        parser = AiScoreParser(plugin)
        plugin?.registerReceiver(parser)

    }

    override fun updateScore(uid: Long, add: Int, total: Int) {
        plugin?.updateUserScore(uid, add, total)
    }

    override fun getScore(): Int {
        return plugin?.userScore ?: 0
    }

    /**
     * This block runs after the plugin and parser fields are set to null; placed above them, those
     * initialisers would erase what init() assigns.
     */
    init {
        init()
    }

}
