/*
 * Builds the tutor avatar view, adds it to the given container and keeps its online or offline
 * state in step with updates. Construction creates the view, chooses its layout from the theme
 * type, wires the chat tap handler and schedules a delayed statistic. Updates arrive through
 * changeState, which forwards the online flag through changeStatus and setStatus to the view.
 * isOnline reads the view's own flag.
 */
package com.dradenor.yike.mvp.plugin.tutor

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.baidu.media.StatEventGroup
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.yike.mvp.event.RecordEvent
import com.dradenor.yike.mvp.plugin.tutor.chat.ITutorChatComponentService
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo
import com.dradenor.yike.mvp.view.TutorAvatarView

/**
 * 辅导老师 头像
 */
class TutorAvatarPlugin(
    context: Context?,
    private var container: ViewGroup,
    private val initRoomData: RoomInitInfo,
    private val themeType : Int) : PluginPresenterV2<Activity>(context as Activity?), ITutorStateDelegate {

    /**
     * Null after onDestroy; every use goes through a safe call.
     */
    private var tutorAvatarView: TutorAvatarView? = null

    init {
        init()
    }

    private fun init() {
        val container = container

        tutorAvatarView = object : TutorAvatarView(activity) {
            override fun configLayoutId(): Int {
                // Theme type 1 picks the standard layout, and any other value picks the n1 layout.
                return if (themeType == 1) R.layout.live_room_tutor_avatar_view else R.layout.live_room_tutor_avatar_n1_view
            }

            override fun configThemeType() = themeType
        }.apply {
            setTutorInfo(initRoomData.studentInfo.assistantInfo)
        }
        tutorAvatarView?.setOnChatListener {
            // 点辅导老师上报 辅导员在线状态
            StatEventGroup.logEvent( 
                RecordEvent.E8A_002,
                "is_no", if (isOnline()) "1" else "0",
                "assist_uid", "${initRoomData.studentInfo.assistantInfo.assistantId}"
            )
            L.e("onChatClick", "在线状态：${tutorAvatarView?.isOnline}")
            // A tap while offline never opens the chat drawer. It shows a toast instead, and the
            // toast uses the unassigned message when the assistant short name is empty.
            if(isOnline() == false){
                if(TextUtils.isEmpty(initRoomData.studentInfo.assistantInfo.assistantShortName)){
                    ToastUtils.showWideTextToast("暂未分配辅导老师");
                }else{
                    ToastUtils.showWideTextToast(activity?.getString(R.string.livecourse_topic_tutor_offline))
                }
                return@setOnChatListener
            }
            ControllerProvider.getInstance().getManager(ITutorChatComponentService::class.java)?.openChatDrawer(true)
        }
        container.addView(tutorAvatarView)

        // Fires once, one second after setup. The reported online flag is whatever state has
        // reached the view by then.
        container.postDelayed({
            // 辅导员状态上报 辅导员在线状态
            StatEventGroup.logEvent(
                RecordEvent.E8A_001,
                "is_no", if (isOnline()) "1" else "0",
                "assist_uid", "${initRoomData.studentInfo?.assistantInfo?.assistantId}"
            )
        }, 1000)

    }

    override fun changeState(info: TutorStateInfo?) {
        if (info == null) {
            return
        }

        val teacherOnline = info.isOnline
        L.e("changeState", "是否在线：$teacherOnline")
        changeStatus(teacherOnline)
        // A null or empty name leaves the current name on screen.
        if(!TextUtils.isEmpty(info.assistantName)){
            tutorAvatarView?.setTutorName(info.assistantName?:"")
        }
    }

    /**
     * 改变老师状态
     */
    fun changeStatus(isOnline: Boolean){
        setStatus(if (isOnline) TutorAvatarView.TeacherStateType.ONLINE_VIEW else TutorAvatarView.TeacherStateType.OFFLINE_VIEW)
    }

    fun isOnline():Boolean{
        // Reports false once the view has been released.
        return tutorAvatarView?.isOnline?: false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // After release, status changes here do nothing.
        tutorAvatarView = null
    }
    /**
     * 设置老师状态
     * @param newType 新状态
     * */
    fun setStatus(newType: TutorAvatarView.TeacherStateType) {
        tutorAvatarView?.changeStatus(newType)
    }

    companion object {
        val L: TaggedLogger = TaggedLogger("TutorAvatarPlugin", true)
    }
}
