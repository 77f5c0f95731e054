/*
 * Builds and drives a live-room chat component. Construction first creates a Request that supplies
 * chat-list and hot-word view settings, send limits and lookups into other registered services.
 * When initPlugin is true, it then gathers room init data, cached signal state and the student's
 * title info into MixChatInputData, binds the room data to the Request, and creates the
 * MixChat2Plugin with an InteractChatParser registered as its receiver. The IMixChat2Service
 * methods forward to the plugin through safe calls, so they do nothing, or return false, when no
 * plugin was built or after onDestroy has cleared it.
 */
package com.dradenor.yike.mvp.plugin.chat2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.media.ComponentHost
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.baidu.media.ServiceName
import com.baidu.media.SwitchConfigs
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.hx.chat.HxChatRequest
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.chat2.view.MixChat2MessageAdapter
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import org.json.JSONObject

@ServiceName(name = "融合2.0聊天")
open class MixChat2ComponentServiceImpl(
        controllerProvider: ComponentHost?, container: ViewGroup, userStatusManager: UserStatusManager?, courseId: Long, lessonId: Long, initPlugin: Boolean = true
) : AbsComponentService(controllerProvider), IMixChat2Service {

    /**
     * Read only during init, so changing it after construction neither creates nor removes the
     * plugin.
     */
    var initPlugin: Boolean = initPlugin
    /**
     * Assigned in init before the plugin exists and handed to the plugin as its source of
     * configuration and service lookups.
     */
    private val request: Request
    /**
     * Stays null when initPlugin is false and is set back to null by onDestroy, which is why every
     * call on it is null-safe.
     */
    var mixChat2Plugin: MixChat2Plugin? = null
    /**
     * Wraps the same plugin it is registered on, and must be the instance later passed to
     * unRegisterReceiver.
     */
    var parse: InteractChatParser? = null

    init {
        // Its inherited data field stays null until bind runs later in init, so until then the
        // getters below return their fallback values.
        request = object : Request() {
            override fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
                return object : HxChatListManager.ChatMessageDiffConfigure {

                    override fun configNoMsgText(): String {
                        return "暂时还没有消息哦~"
                    }

                    override fun configMessageRenderLayoutId(): Int {
                        return R.layout.yk_mix_chat_msg_list_item
                    }

                    override fun configIsSupportShutUpView(): Boolean {
                        return false
                    }

                    override fun configChatListView(listView: RecyclerView) {
                        // Chat-list touches go through handleChatListClickEvent, which subclasses
                        // may override because it is open.
                        handleChatListClickEvent(listView)
                    }

                    override fun configMessageAdapter(context: Context): ChatMessageAdapter {
                        // Personal titles appear in messages only when the switch for this course
                        // and lesson reads exactly 1; any other status hides them.
                        return MixChat2MessageAdapter(context, SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SHOW_PERSONAL_TITLE) == 1)
                    }

                    override fun forceHideNoneMsg(): Boolean {
                        return false
                    }

                    override fun configAnim(): Boolean {
                        return false
                    }
                }
            }

            override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
                return object : InteractHotChatView.HotViewDiffConfigure {

                    override fun configHotViewLayout(): Int {
                        return R.layout.yk_mix_chat_content_hot
                    }

                    @LayoutRes
                    override fun configItemLayout(): Int {
                        return R.layout.yk_mix_chat_content_hot_item
                    }

                    override fun configItemBg(): Int {
                        return R.drawable.yk_mix_chat_content_hot_item_bg
                    }

                    override fun configArrowParam(): Boolean {
                        return true
                    }

                    override fun <HotAdapter : InteractHotChatView.HotchatAdapter> configHotWordsBindAdapter(context: Context): HotAdapter? {
                        // The adapter is built from the item layout and background returned by the
                        // two methods just above.
                        return InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg()) as HotAdapter
                    }

                    override fun changeSkin(root: View, context: Context) {}
                }
            }

            override fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure? {
                // Returning null means this request supplies no emoji view configuration.
                return null
            }

            public override fun getChatInterCval(): Long {
                // Converts the configured interval from seconds to milliseconds and uses 5000 when
                // no room data is bound or the value is 0. For example, a chatInterval of 3 yields
                // 3000.
                val data1 = data ?: return 5000
                val interCval: Long = if (data1.appConfig.chat.chatInterval == 0) {
                    5000
                } else (data1.appConfig.chat.chatInterval * 1000).toLong()
                return interCval
            }

            override fun getChatWordCount(): Int {
                // Uses 60 when no room data is bound or the configured count is 0; otherwise the
                // configured count is returned as is, so 40 stays 40.
                val data1 = data ?: return 60
                val chatWordCount = if (data1.appConfig.chat.chatWordCount == 0) {
                    60
                } else data1.appConfig.chat.chatWordCount
                return chatWordCount
            }

            override fun getOwnerLabelId(): Int {
                // Returns 0 when there is no manager or it has no own user info.
                if (userStatusManager != null && userStatusManager.ownUserInfo != null) {
                    return userStatusManager.ownUserInfo.labelId
                }
                return 0
            }

            override fun queryLabelUrl(labelId: Long): String {
                // Narrows the Long id to Int before the lookup and returns an empty string when no
                // manager was given.
                return if (userStatusManager != null) {
                    userStatusManager.getLabelUrl(labelId.toInt())
                } else ""
            }

            // The open, close and record hooks are deliberately empty for this chat.
            public override fun onOpenChat() {}

            public override fun onCloseChat() {}

            override fun getAssistantInfo(): AssistantInfo? {
                return data?.studentInfo?.assistantInfo
            }

            override fun onStartRecord() {}

            override fun onStopRecord() {}

            override fun isFullScreen(): Boolean {
                var isFull = false
                // Reports false whenever the animation dispatch service is not registered.
                val fullMess: ILivingRoomComponentAnimExecutorDispatchComponentService? = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
                isFull = fullMess?.isInFullScreenStatus ?: false
                return isFull
            }

            override fun getHtWordBtnParent(): ViewGroup? {
                // Both button parents come from the registered IMixChatBtnService and are null
                // when that service is absent.
                return ControllerProvider.getInstance().getManager(IMixChatBtnService::class.java)?.getHtWordBtnParent()
            }

            override fun getInputBtnParent(): ViewGroup? {
                return ControllerProvider.getInstance().getManager(IMixChatBtnService::class.java)?.getInputBtnParent()
            }

            override fun getGroupTitleHeight(): Int {
                return RcdInClassSizeUtils.getInstance().groupTitleSize.height
            }
        }
        if (this.initPlugin) {
            val roomInitInfo = RoomInitInfo.create(courseId, lessonId)
            // Talking is allowed (1) unless the cached signal for this lesson carries a
            // featureStatus with its own canTalk value.
            var canTalk: Int = 1
            val signalValue = SignalCache.getInstance().getValue(courseId, lessonId)
            signalValue?.let {
                canTalk = it.featureStatus?.canTalk ?: 1
            }
            // Requires a non-null controllerProvider whose context is a LiveBaseActivity;
            // otherwise this throws.
            val prActivity = controllerProvider!!.context as LiveBaseActivity
            val appConfig = roomInitInfo?.appConfig
            val hotWords = appConfig?.hotWord
            val emojiList = appConfig?.emotWords
            val studentInfo = roomInitInfo?.studentInfo
            // Fall back to the plain title url with a fixed title size when no title image is set
            if (TextUtils.isEmpty(studentInfo?.stuExtData?.personalTitleInfo?.imgUrl)) {
                val titleUrl = studentInfo?.stuExtData?.personalTitleUrl
                if (!TextUtils.isEmpty(titleUrl)) {
                    // These writes only happen if personalTitleInfo already exists. For example,
                    // an empty imgUrl and a set personalTitleUrl give that url with a 140 by 52
                    // size.
                    studentInfo?.stuExtData?.personalTitleInfo?.imgUrl = titleUrl
                    studentInfo?.stuExtData?.personalTitleInfo?.width = 140f
                    studentInfo?.stuExtData?.personalTitleInfo?.height = 52f
                }
            }
            // Hot words and emoji lists are converted by the MixChatInputData helpers, and the
            // possibly patched title info is passed along.
            val mixChatInputData = MixChatInputData(prActivity, lessonId, courseId, canTalk, MixChatInputData.getHotChatData(hotWords), MixChatInputData.getEmojiChatData(emojiList),
                    studentInfo?.stuExtData?.personalTitleUrl, studentInfo?.stuExtData?.personalTitleInfo)
            // Binding before the plugin is built means any request getter called during
            // construction or initCommit reads this room's config rather than the defaults.
            request.bind(roomInitInfo)
            mixChat2Plugin = MixChat2Plugin(container, mixChatInputData, request)
            // The parser is built on the plugin, registered as its receiver, and only then is the
            // plugin committed into the container.
            parse = InteractChatParser(mixChat2Plugin)
            mixChat2Plugin?.registerReceiver(parse)
            mixChat2Plugin?.initCommit(container)
        }
    }

    /**
     * Takes non-null arguments and always builds the plugin.
     */
    constructor(Instance: ComponentHost, Chat2Container: FrameLayout, userStatusManager: UserStatusManager, courseId: Long, lessonId: Long) : this(Instance, Chat2Container, userStatusManager, courseId, lessonId, true) {}

    override fun scrollToBtm() {
        mixChat2Plugin?.scrollToBtm()
    }

    override fun sendMessage(messageModel: MessageModel) {
        mixChat2Plugin?.sendMessage(messageModel)
    }

    /**
     * Feeds the JSON into the plugin's normal receive path, as if the message had arrived from the
     * room.
     */
    override fun debugMessage(jsonObject: JSONObject) {
        mixChat2Plugin?.onReceiveChatMessage(jsonObject)
    }

    override fun showSendView(view: ViewGroup) {
        mixChat2Plugin?.showSendView(view)
    }

    override fun showHotChatView(isShow: Boolean, view: View) {
        // true shows the hot-word view anchored on the given view; false hides it and ignores that
        // view.
        if (isShow) {
            mixChat2Plugin?.showHotChatView(view)
        } else {
            mixChat2Plugin?.hideHotChatView()
        }
    }

    override fun checkSendBtnEnable(): Boolean {
        // Returns false when no plugin exists.
        return mixChat2Plugin?.checkHtBtnEnable() ?: false
    }

    override fun switchToOnlyTeacher(on: Boolean) {
        mixChat2Plugin?.onlyTeacher(on)
    }

    override fun showSendMsg(msgList: List<ChatMsgInfo>) {
        mixChat2Plugin?.showSendMsg(msgList)
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun handleChatListClickEvent(listView: RecyclerView?) {
        listView?.let {
            // A single tap toggles the control bar, while any scroll forces it hidden. Each
            // callback is a no-op when IControlBarComponentService is not registered.
            val detector = GestureDetector(listView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    val service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                    service?.switchControllerBarVisibility()
                    return super.onSingleTapUp(e)
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    val service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                    service?.forceControllerBarVisibility(false)
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
            // The touch listener returns the detector's result, which comes from the listener
            // callbacks, and the super calls here return false. That leaves the RecyclerView free
            // to handle its own scrolling.
            listView.setOnTouchListener { view, event -> detector.onTouchEvent(event) }
        }
    }

    override fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean) {
        mixChat2Plugin?.updateOnlySeeTeacherCtlStatus(onlySeeTeacher)
    }

    /**
     * 销毁
     *
     * @param owner LifecycleOwner
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering has to happen before the reference is cleared, because afterwards there is
        // no plugin left to unregister from.
        mixChat2Plugin?.unRegisterReceiver(parse)
        mixChat2Plugin = null
    }


    /**
     * Base for chat requests: it holds room init data bound once through bind, and leaves the view
     * configuration and service lookups to subclasses.
     */
    abstract class Request : HxChatRequest {
        var data: RoomInitInfo? = null

        fun bind(data: RoomInitInfo?) {
            this.data = data
        }

        abstract fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure

        abstract fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure?

        abstract fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure

        abstract fun getHtWordBtnParent(): ViewGroup?

        open fun getInputBtnParent(): ViewGroup? {
            return null
        }

        abstract fun getGroupTitleHeight(): Int

        open fun updateOnlySeeTeacherCtlStatus(onlySeeTeacherSv: Boolean) {
            // Forwards to the registered IMixChatBtnService and does nothing when that service is
            // absent.
            ControllerProvider.getInstance().getManager(IMixChatBtnService::class.java)?.updateOnlySeeTeacherCtlStatus(onlySeeTeacherSv)
        }
    }

}
