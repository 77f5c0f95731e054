package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.HomeworkStatus
import com.baidu.homework.livecommon.base.LiveBaseActivity

/**
 * The lesson's homework entry in the live room or its playback: triggerStatus asks the server for
 * the lesson's homework status (paper status and the homework page's address) and keeps the answer;
 * triggerJump opens the kept homework page. A failed request keeps no status, so a later jump does
 * nothing.
 */
class StatusController(
    private val activity: LiveBaseActivity?,
    private val lessonId: Long,
    private val courseId: Long,
    private val isPlayback: Boolean
) {
    private val logger = TaggedLogger("HomeworkStatus", true)
    private var status: HomeworkStatus? = null

    fun triggerStatus() {
        val host = activity ?: return
        if (host.isFinishing) {
            return
        }
        Net.post(host, HomeworkStatus.Input.buildInput(lessonId), object : Net.SuccessListener<HomeworkStatus>() {
            override fun onResponse(response: HomeworkStatus?) {
                status = response
                logger.d("triggerStatus", "lessonId = $lessonId paperStatus = ${response?.paperStatus} playback = $isPlayback")
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError?) {
                logger.d("triggerStatus", "lessonId = $lessonId courseId = $courseId error = $e")
            }
        })
    }

    fun triggerJump() {
        val host = activity ?: return
        val url = status?.pcJumpUrl
        if (host.isFinishing || TextUtils.isEmpty(url)) {
            return
        }
        PageJumpHelper.pageJump(host, url)
    }
}
