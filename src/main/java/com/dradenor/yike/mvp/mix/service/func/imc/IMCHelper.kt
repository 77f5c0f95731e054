/*
 * Handles a hands-up action. It posts the hands-up request, plays the hands-up animation through
 * the registered service if one exists, and logs a click statistic.
 */
package com.dradenor.yike.mvp.mix.service.func.imc

import android.content.Context

import com.baidu.homework.common.net.Net
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUp
import com.dradenor.yike.mvp.hx.imc.handsup.IMCHandsUpServiceI

class IMCHelper(val context: Context) {
    fun showHandsUp(
        lessonId: Long,
        liveRoomId: Long,
        courseId: Long,
        pathInfo: String,
        studentUid: Long
    ) {
        // The request carries uid3 from LiveCommonHelper as the user; the response is ignored and
        // no error listener is passed.
        Net.post(context,
            IMCHandsUp.Input.buildInput(
                lessonId, liveRoomId, courseId, pathInfo,
                LiveCommonHelper.getInstance().uid3
            ), object : Net.SuccessListener<Any>() {
                override fun onResponse(response: Any?) {
                }

            }, null
        )

        // The animation is skipped when no IMCHandsUpServiceI manager is found, and it does not
        // wait for the network reply.
        val iMCHandsUpService = ControllerProvider.getInstance().getManager(IMCHandsUpServiceI::class.java)
        if (iMCHandsUpService != null) {
            iMCHandsUpService.showHandsUpNativeLottie(LiveCommonHelper.getInstance().uid3)
        }
        // Logs event CQG_008 with the current time in milliseconds and the course, lesson and live
        // room IDs as key-value pairs.
        Statistics.onNlogClkEvent(
            "CQG_008", Constants.HitType.EVENT,
            "t",
            System.currentTimeMillis().toString(),
            "courseID",
            courseId.toString(),
            "lessonID",
            lessonId.toString(),
            "liveRoomId",
            liveRoomId.toString()
        )

    }
}
