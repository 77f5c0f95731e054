/*
 * Builds and owns the tutor chat plugin for one course lesson inside a live room's component host.
 * Construction reads the cached restore state to get the talk permission. It then binds room info
 * to an inline request, which supplies chat limits, label lookups, full-screen toggling and
 * assistant info. Next it creates the plugin with a list configuration and registers a consumer on
 * it. Interface calls are forwarded to the plugin while it exists; onDestroy unregisters the
 * consumer and drops the plugin. Touches on the chat list toggle or hide the control bar.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.baseroom.model.Signalrestore
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.hx.chat.HxChatRequest
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.tutor.chat.view.TutorChatMessageAdapter
import org.json.JSONObject

class TutorChatComponentService(
    controllerProvider: ComponentHost?,
    pptContainer: ViewGroup,
    container: ViewGroup,
    private var userStatusManager: UserStatusManager? = null,
    val courseId: Long,
    val lessonId: Long,
) : AbsComponentService(controllerProvider), ITutorChatComponentService {

    /**
     * Becomes null in onDestroy, and every forwarding call below uses a safe call, so those calls
     * then do nothing.
     */
    private var tutorChatPlugin: TutorChatPlugin? = null
    /**
     * Anonymous Request handed to the plugin; its limits fall back to defaults until bind supplies
     * room info with non-zero values.
     */
    private val request = object : TutorChatComponentService.Request() {

        override fun onStartRecord() {
        }

        override fun onStopRecord() {
        }

        // Returns 60 both when no room info is bound and when the configured count is 0; a
        // configured 100 is returned as is.
        override fun getChatWordCount(): Int =
            if (data == null) 60 else (if (data!!.appConfig.chat.chatWordCount == 0) 60 else data!!.appConfig.chat.chatWordCount)

        // The configured interval is multiplied by 1000, so 3 yields 3000L; missing room info or a
        // 0 value yields 5000L.
        override fun getChatInterCval(): Long =
            if (data == null) 5000L else (if (data!!.appConfig.chat.chatInterval == 0) 5000L else (data!!.appConfig.chat.chatInterval * 1000).toLong())

        // Returns 0 when the status manager or its own user info is absent.
        override fun getOwnerLabelId(): Int {
            return userStatusManager?.getOwnUserInfo()?.labelId ?: 0
        }

        // The Long id is narrowed to Int for the lookup; a missing manager or result falls back to
        // an empty string.
        override fun queryLabelUrl(labelId: Long): String {
            return userStatusManager?.getLabelUrl(labelId.toInt()) ?: ""
        }

        // Does nothing when no animation dispatch service is registered.
        override fun switchFullScreen() {
            ControllerProvider.getInstance()
                .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
                ?.let {
                    it.switchBetweenFullAndNormal(true)
                }
        }

        // Reports false when the animation dispatch service is not registered.
        override fun isFullScreen(): Boolean {
            return ControllerProvider.getInstance()
                .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
                ?.isInFullScreenStatus() ?: false
        }

        override fun getAssistantInfo(): AssistantInfo? {
            return data?.studentInfo?.assistantInfo
        }

        override fun onOpenChat() {}

        override fun onCloseChat() {}
    }

    /**
     * Assigned once in init and passed to both register and unregister, so both calls act on the
     * same instance.
     */
    private var parse: TutorChatConsumer

    init {
        val ub = RoomInitInfo.create(courseId, lessonId)
        val sr =
            SignalCache.getInstance().getValue(courseId, lessonId) as Signalrestore
        val canTalk = sr.featureStatus.canTalk
        // Requires a non-null host whose context is a LiveBaseActivity; the canTalk value from the
        // cached state travels with the inputer.
        val inputer = TutorChatInputer(
            controllerProvider!!.context as LiveBaseActivity,
            lessonId,
            courseId,
            canTalk
        )
        // Binding happens before the plugin is built, so the request already carries room info
        // when it is handed over.
        request.bind(ub)


        tutorChatPlugin =
            TutorChatPlugin(pptContainer, container, inputer, request, configChatMessageModuleAbout())
        parse = TutorChatConsumer(tutorChatPlugin)

        // onDestroy removes this same consumer instance.
        tutorChatPlugin?.registerReceiver(parse)
    }

    /**
     * Supplies the plugin's list setup: forceHideNoneMsg enabled, the tutor layout and adapter, no
     * shut-up view, and the touch hook below.
     */
    private fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
        return object : HxChatListManager.ChatMessageDiffConfigure {
            override fun forceHideNoneMsg(): Boolean {
                return true
            }

            override fun configMessageRenderLayoutId(): Int {
                return R.layout.live_view_tutor_chat_content
            }

            override fun configChatListView(listView: RecyclerView) {
                handleChatListClickEvent(listView)
            }

            override fun configIsSupportShutUpView(): Boolean {
                return false
            }

            override fun configMessageAdapter(context: Context): ChatMessageAdapter {
                return TutorChatMessageAdapter(context)
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleChatListClickEvent(listView: RecyclerView?) {
        // With a null list, no touch handling is installed.
        listView?:return
        val gestureDetector = GestureDetector(listView?.context, object : GestureDetector.SimpleOnGestureListener() {
            // A single tap toggles the control bar through its service, if one is registered.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val barComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                barComponentService?.switchControllerBarVisibility()
                return super.onSingleTapUp(e)
            }

            // Any scroll forces the control bar hidden.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val barComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                barComponentService?.forceControllerBarVisibility(false)
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })

        // The listener returns the detector's result, and both callbacks return their superclass
        // value instead of claiming the gesture.
        listView?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    override fun debugMessage(jsonObject: JSONObject) {
        tutorChatPlugin?.onReceiveChatMessage(jsonObject)
    }

    /**
     * Unregisters the consumer before dropping the plugin reference; after this, debugMessage and
     * openChatDrawer have no effect.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        tutorChatPlugin?.unRegisterReceiver(parse)
        tutorChatPlugin = null
    }

    override fun openChatDrawer(open: Boolean) {
        tutorChatPlugin?.openChatDrawer(open)
    }

    /**
     * Base for the inline request; data stays null until bind, and the getters above then fall
     * back to defaults.
     */
    abstract class Request: HxChatRequest{
        var data: RoomInitInfo? = null

        fun bind(data: RoomInitInfo){
            this.data=data
        }

        abstract fun switchFullScreen()
    }
}
