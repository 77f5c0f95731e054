/*
 * Fires the StatusController's status trigger once three quarters of the lesson video length have
 * passed since lesson start, measured against approximate server time. Construction reads the
 * switch config first, so an enabled random status delay is added to the wait. If that point has
 * already passed, the trigger fires immediately with no extra delay. Delayed triggers go through a
 * main-looper Handler that release clears.
 */
package com.syronix.airclass.live.plugin.homework

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.switchvalue.HomeworkSwitchConfig
import com.baidu.media.ConfigKeys
import com.baidu.media.StatusController
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.media.TimeUtils4
import com.syronix.airclass.live.plugin.base.BasePluginPresenter

/**
 * @description: 作业状态
 **/
class HomeworkStatusPlugin(
    activity: LiveBaseActivity?,
    private val lessonId: Long,
    private val courseId: Long,
    private val mLessonStartTime: Long,
    private val mVideoTotalLength: String?
) : BasePluginPresenter(activity) {
    private var handler: Handler? = null
    private var statusDelay = 0L
    private var jumpDelay = 0L
    private val logger = TaggedLogger("HomeworkStatusPlugin", true)
    /**
     * Declared above the init block so it already exists when initData may call triggerStatus
     * during construction.
     */
    private val statusController: StatusController? = StatusController(activity, lessonId, courseId, false)

    init {
        initData()
    }

    private fun createHandler() {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_HOMEWORK_STATUS -> statusController?.triggerStatus()
                    MSG_HOMEWORK_JUMP -> statusController?.triggerJump()
                }
            }
        }
    }

    private fun cancelHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initData() {
        // The handler and the switch delays must be ready before the wait below is computed,
        // because the wait adds statusDelay and is posted on handler.
        createHandler()
        fetchSwitchConfig()
        val diffTime = DateUtils.getApproximateServerTimeMillis() - mLessonStartTime
        val totalLength = TimeUtils4.parseClockSeconds(mVideoTotalLength) * 1000
        logger.debug("HomeworkStatusPlugin", "diffTime = $diffTime & totalLength = $totalLength")
        // Example: if parseClockSeconds returns 2400, totalLength is 2,400,000 ms and the
        // threshold is 1,800,000 ms. A diffTime at or past that triggers now, while a diffTime of
        // 600,000 ms waits 1,200,000 ms plus statusDelay.
        if (diffTime.toFloat() >= totalLength * 3f / 4) {
            statusController?.triggerStatus()
        } else {
            val delay = (totalLength * 3f / 4 - diffTime).toLong() + statusDelay
            handler?.sendEmptyMessageDelayed(MSG_HOMEWORK_STATUS, delay)
        }
    }

    private fun fetchSwitchConfig() {
        val switchConfig = SwitchConfigs.getSwitchConfig<HomeworkSwitchConfig>(
            courseId, lessonId, ConfigKeys.HOMEWORK_SWITCH, HomeworkSwitchTypeToken().type
        )
        // Only a switch with status 1 applies, otherwise both delays stay 0. The random values are
        // seconds and are turned into milliseconds.
        if (switchConfig != null && switchConfig.status == 1) {
            switchConfig.value?.let {
                logger.debug("HomeworkStatusPlugin", "statusRandom = ${it.statusRandom} & jumpRandom = ${it.jumpRandom}")
                statusDelay = it.statusRandom * 1000L
                jumpDelay = it.jumpRandom * 1000L
            }
        }
    }

    override fun release() {
        cancelHandler()
    }

    companion object {
        private const val MSG_HOMEWORK_STATUS = 1000
        private const val MSG_HOMEWORK_JUMP = 1001
    }
}
