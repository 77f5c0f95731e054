/*
 * Shows a hand-raise animation on a student's avatar. showHandsUp takes either a parsed message,
 * applied only when its room and lesson match this plugin's, or a bare uid used without that
 * check. The avatar comes from the group students service. Nothing happens if that service or the
 * view is missing, or if the view is not the expected type.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import android.app.Activity

import com.baidu.media.ControllerProvider
import com.baidu.homework.common.net.model.v1.IMCHandsUpData
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService
import com.dradenor.yike.mvp.view.BaseAvatarView
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView

class IMCHandsUpPlugin(
    val liveRoomId: Long,
    val lessonId: Long,
    activity: Activity
) : PluginPresenterV2<Activity>(activity) {

    private fun queryStudentAvatarView(targetUid: Long): HxLiveUserAvatarView? {
        val view =
            ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java)
                ?.queryUserAvatarView<BaseAvatarView<*>>(targetUid)
        // Other BaseAvatarView subtypes give null, since only HxLiveUserAvatarView is asked to
        // animate.
        if (view is HxLiveUserAvatarView) {
            return view
        }
        return null
    }

    fun showHandsUp(data: IMCHandsUpData? = null, studentUid: Long? = null) {
        if (data != null) {
            // For example, a message for room 5 reaching a plugin built for room 6 is dropped;
            // data wins over studentUid when both are passed.
            if (data.liveRoomId == liveRoomId && data.lessonId == lessonId) {
                queryStudentAvatarView(data.studentUid)?.showHandsUpLottie()
            }
        } else if (studentUid != null) {
            queryStudentAvatarView(studentUid)?.showHandsUpLottie()
        }
    }
}
