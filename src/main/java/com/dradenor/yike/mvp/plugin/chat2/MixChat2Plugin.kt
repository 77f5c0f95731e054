/*
 * Runs the chat panel of a mixed live lesson: the message stream, the hot-word and input buttons,
 * a pinned top comment, the teacher-only filter and the mute state. Construction builds an
 * HxChatListManager and the views, while init() later creates the handler and the hot-chat or
 * emoji and send views, so handler-based calls do nothing until init() has run. Incoming signals
 * arrive through the override hooks, are turned into ChatMsgInfo and handed to the manager.
 * Messages the user sends are echoed locally after a successful submit, and the server's copies of
 * them are dropped. A local flag and a signalled flag together decide whether only teacher
 * messages are shown.
 */
package com.dradenor.yike.mvp.plugin.chat2

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ControllerProvider
import com.baidu.media.AppContext2
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.base.SafeHandler
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.baseroom.model.Signalrestore
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.chat.base.InteractButtonViewMatch
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.mix.service.gesture.GestureLog
import com.dradenor.yike.mvp.plugin.chat2.view.MixChatCommentTopView
import com.dradenor.yike.mvp.plugin.chat2.view.MixChatSupportView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage
import org.json.JSONObject

/**
 * 混合聊天Plugin
 * */
open class MixChat2Plugin(private val container: ViewGroup, private val inputData: MixChatInputData, private val request: MixChat2ComponentServiceImpl.Request) : AbsInteractChatPlugin(inputData.mActivity){
    companion object{
        const val TAG = "MixChat2Plugin"
    }

    /**
     * Stays null until init() creates a SafeHandler on the activity, so showSendMsg and
     * scrollToBtm skip their posted work before then; setHandler can replace it.
     */
    private var handler: Handler? = null
    /**
     * Built once in the init block from the request's message-module config; it owns the chat area
     * view and the filtering, scrolling and open or closed state.
     */
    private val manager: HxChatListManager?

    private var chatSupportView: MixChatSupportView? = null
    /**
     * Renders the pinned comment received through onReceiveCommentTopMessage.
     */
    private var mixChatCommentTopView: MixChatCommentTopView ?= null

    /**
     * Local teacher-only choice set through onlyTeacher(), kept apart from the signalled flag so
     * that either one can turn the filter on.
     */
    private var onlySeeTeacher = false
    // 可变功能化的仅看老师状态
    private var onlySeeTeacherSv = false

    init {
        // Runs first, so the base plugin has the course, lesson and chat interval before the
        // manager and views are built.
        mustCallConstructor(inputData.mActivity, inputData.mCourseId, inputData.mLessonId, request.chatInterCval)
        manager = HxChatListManager(mActivity, request.configChatMessageModuleAbout())
        initView()
    }

    //聊天消息过滤
    private fun filterMsgList() {
        // 任一仅看老师开关打开时只显示老师消息
        if(onlySeeTeacher || onlySeeTeacherSv) {
            manager?.switch2TeacherMsg()
        } else {
            manager?.switch2AllMsg()
        }
    }

    private fun initView() {
        try {
            // Reads the cached signal snapshot for this lesson, so a teacher-only setting already
            // active when the plugin is created is applied by the filterMsgList call at the end of
            // initView.
            val signalCache = SignalCache.getInstance().getValue(inputData.courseId, inputData.lessonId) as Signalrestore
            val teacherStatus = signalCache.featureStatus.chatOnlySeeTeacher
            // Both switchVal and status must equal 1; any other value, a missing entry or a failed
            // lookup leaves the flag false.
            if((teacherStatus != null) && (teacherStatus?.switchVal == 1) && (teacherStatus?.status == 1)) onlySeeTeacherSv = true
        } catch (e: Exception) {
        } // 混合里绝不能让异常抛出，否则会崩溃

        // The support view hosts the manager's chat area inside the given container.
        chatSupportView = MixChatSupportView(container)
        // 消息流
        val msgView = manager?.chatAreaView
        chatSupportView?.addChatView(msgView!!)
        // Adds 4 dp of top padding, converted to pixels for the screen density.
        manager?.setTopPadding(ScreenDensityUtil.dpToPx(4f))

        // Unlike the input button, the hot-word button is created whether or not the request
        // supplies a parent, and that parent or its first child may be null.
        hotWordButtonView = InteractButtonViewMatch(mActivity, InteractButtonView.ButtonType.hotWordButton, R.drawable.icon_btn_livemessage_macro)
        hotWordButtonView?.setSupportChangeSkin(supportChangeSkin())
        hotWordButtonView?.addInteractButton(
            // 按钮加在父布局的第一个子布局中
            request.getHtWordBtnParent()?.getChildAt(0) as ViewGroup?,
            request.getHtWordBtnParent())
        // The input button is created only when the request supplies a parent for it; otherwise
        // editButtonView stays null and the later null-safe calls skip it.
        if (request.getInputBtnParent() != null) {
            // 新的按钮
            editButtonView = InteractButtonViewMatch(mActivity, InteractButtonView.ButtonType.editButton, R.drawable.icon_btn_livemessage_input)
            editButtonView?.addInteractButton(
                // 按钮加在父布局的第一个子布局中
                request.getInputBtnParent()?.getChildAt(0) as ViewGroup?,
                request.getInputBtnParent())
        }

        mixChatCommentTopView = MixChatCommentTopView(container, inputData.courseId, inputData.lessonId)

        // Applies the first filter, which at this point depends only on the signalled flag read
        // above, since the local flag is still false.
        filterMsgList()
    }

    override fun getAssistantInfo(): AssistantInfo? {
        return request.assistantInfo
    }

    override fun getOwnLabelId(): Int {
        return request.ownerLabelId
    }

    fun checkHtBtnEnable(): Boolean {
        // Reports false when no hot-word button exists.
        return (hotWordButtonView as InteractButtonViewMatch?)?.isEnable ?: false
    }

    override fun showHandsUp() {

    }

    override fun showLoadingView(loadingState: Int) {
        // State 0 shows the loading state on both buttons, passing the chat interval; any other
        // value hides it.
        if (loadingState == 0) {
            hotWordButtonView?.setShowLoading(View.VISIBLE, request.chatInterCval)
            editButtonView?.setShowLoading(View.VISIBLE, request.chatInterCval)
        } else {
            hotWordButtonView?.hideLoading()
            editButtonView?.hideLoading()
        }
    }


    override fun init() {
        handler = SafeHandler(inputData.mActivity as LiveBaseActivity)
        // Only one of the emoji or hot-chat views is created, chosen by isEmojiChat(), and either
        // one sends chosen messages back to this plugin as its listener.
        if (isEmojiChat()) {
            emojiChatView = InteractEmojiChatView(mActivity, request.configEmojiViewAbout())
            emojiChatView.setEmojiChatData(inputData.emojiModel)
            emojiChatView.setISendHotChatMessageListener(this)
        } else {
            hotChatView = InteractHotChatView(mActivity, request.configHotViewAbout())
            hotChatView.setHotChatData(inputData.chatModel)
            hotChatView.setISendHotChatMessageListener(this)
        }
        sendChatView = InteractSendChatView(mActivity, this)
        // Input length is capped at the request's chat word count.
        sendChatView.setLimitNum(request.chatWordCount)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Base cleanup runs first, then the support view is released and dropped.
        super.onDestroy(owner)
        chatSupportView?.release()
        chatSupportView = null
    }

    fun showSendMsg(msgList: List<ChatMsgInfo>) {
        // The new-message tip is checked only when the manager reports the list was shown, and is
        // posted so it runs after the current message has been handled.
        if (manager?.showChatMsgList(msgList) == true) {
            handler?.post {
                manager?.checkNewMessageTip()
            }
        }
    }

    override fun onSubmitSuccess(xssubmitmessage: Xssubmitmessage, mMessageModel: MessageModel) {
        super.onSubmitSuccess(xssubmitmessage, mMessageModel)

        // Status 0 marks the submit as accepted; only then is the message shown locally, since the
        // server's copy is dropped in onReceiveChatMessage.
        if (xssubmitmessage.data.status == 0L) {
            showSelfMsg(mMessageModel)
        }
    }

    private fun showSelfMsg(mMessageModel: MessageModel) {
        // Builds the local echo: marked as self and named "我", with the current uid, the owner's
        // label id and URL, and the emoji fields and personal title copied from the model and the
        // input data.
        val currentSelfChatMsgInfo = ChatMsgInfo()
        currentSelfChatMsgInfo.isQuickReply = mMessageModel.isQuickReply
        currentSelfChatMsgInfo.setContent(mMessageModel.message)
        currentSelfChatMsgInfo.setAttrType(0)
        currentSelfChatMsgInfo.setPhone("")
        currentSelfChatMsgInfo.setName("我")
        val uid = AppContext2.getInstance().getUid()
        currentSelfChatMsgInfo.setUid(uid)
        currentSelfChatMsgInfo.setUname("")
        currentSelfChatMsgInfo.setSelf(true)
        val ownerLabelId = request.ownerLabelId
        currentSelfChatMsgInfo.labelId = ownerLabelId.toLong()
        currentSelfChatMsgInfo.labelUrl = request.queryLabelUrl(ownerLabelId.toLong())
        currentSelfChatMsgInfo.emojiUrls.animation = mMessageModel.emojiUrls.animation
        currentSelfChatMsgInfo.emojiUrls.urls.png = mMessageModel.emojiUrls.urls.png
        currentSelfChatMsgInfo.emojiUrls.urls.json = mMessageModel.emojiUrls.urls.json
        currentSelfChatMsgInfo.iconId = mMessageModel.iconId
        currentSelfChatMsgInfo.packId = mMessageModel.packId
        currentSelfChatMsgInfo.personalTitleUrl = inputData.personalTitleUrl
        currentSelfChatMsgInfo.personalTitleInfo = inputData.personalTitleInfo

        // 刷新消息列表
        showChatMsg(currentSelfChatMsgInfo)
        // Jumps to the bottom so the user sees the message just sent.
        manager?.scrollToBtm()
    }

    override fun generateChatHandler(): ChatHandler? {
        return ChatHandler(activity, inputData.mCourseId, inputData.mLessonId, object: ChatHandler.OnUpdateCallback{
            override fun onUpdateStatus() {
                // Runs when the mute state changes: both buttons take the current enable state,
                // the chat area is reopened, and the chat button service gets the same state.
                val bIsEnable = chatHandler.isCurrentEnable
                // 老师禁言状态变化
                hotWordButtonView?.setClickStatus(bIsEnable)
                editButtonView?.setClickStatus(bIsEnable)
                manager?.openChat()
                ControllerProvider.getInstance().getManager(IMixChatBtnService::class.java).updateShutUpStatus(bIsEnable)
            }

            override fun requestCanTalk(): Int {
                // Can-talk comes from the input data, while full-screen is read from the request
                // on each call.
                return inputData.canTalk
            }

            override fun requestIsFullScreen(): Boolean {
                return request.isFullScreen
            }
        })
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    open fun supportChangeSkin(): Boolean {
        return true
    }

    fun scrollToBtm() {
        GestureLog.L.e("MixChat2Plugin", "scrollToBtm")
        // Scrolls after a 10 ms delay on the handler rather than at once; before init() there is
        // no handler and nothing happens.
        handler?.postDelayed(object : Runnable {
            override fun run() {
                manager?.scrollToBtm()
            }
        }, 10)
    }

    override fun onReceiveChatMessage(jsonObject: JSONObject) {
        // The chat handler sees every message, including the user's own, before any filtering.
        chatHandler.onReceiveChatMessage(jsonObject)
        val item = ChatHandler.getReceiveMsg(jsonObject, true)
        var labelId = 0L
        item.labelId.also { labelId = it }
        // The label URL is looked up from the label id carried by the message.
        item.labelUrl = request.queryLabelUrl(labelId)

        // 过滤掉自己发的消息
        if (item.uid == AppContext2.getInstance().getUid()) {
            // Messages with the current uid were already shown by showSelfMsg after submit, so
            // showing them again here would duplicate them.
            return
        }

        // 消息入队列，单条
        showChatMsg(ChatMsgInfo.transfer(item))
    }

    override fun onReceiveCommentTopMessage(jsonObject: JSONObject?) {
        super.onReceiveCommentTopMessage(jsonObject)
        // While either teacher-only flag is on, pinned comments are not rendered, though the base
        // handler above has still run.
        if (onlySeeTeacher || onlySeeTeacherSv) {
            return
        }
        val item = ChatHandler.getReceiveMsg(jsonObject, true)
        val chatMsgInfo = ChatMsgInfo.transfer(item)
        mixChatCommentTopView?.renderCommentTopView(chatMsgInfo)
    }



    override fun onReceiveOnlyTeacherMessage(data: JSONObject?) {
        MixChatLog.L.e("onlyTeacherMsg", "收到仅看老师信令：${data}")
        try {
            // optInt gives 0 for a missing key and null data gives null, so both count as off;
            // only 1 turns the filter on.
            val valStatus: Int? = data?.optInt("chat_only_see_teacher")
            // This runs before the status update; a signal without chat_message shows no message
            // but still updates the status.
            data?.optJSONObject("chat_message")?.let { onReceiveChatMessage(it) }
            // For {"chat_only_see_teacher":1}, the signalled flag becomes true, the list switches
            // to teacher messages and true is reported upward, even when the local flag is false.
            updateOnlySeeTeacherCtlStatus(valStatus == 1)
            request.updateOnlySeeTeacherCtlStatus(onlySeeTeacherSv) // 通知上层更新仅看老师状态
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mute closes the chat area after the base handling; onShutUpOff reopens it the same way.
     */
    override fun onShutUpOn(jsonObject: JSONObject) {
        super.onShutUpOn(jsonObject)
        // 开启禁言
        manager?.closeChat()
    }

    override fun onShutUpOff(jsonObject: JSONObject) {
        super.onShutUpOff(jsonObject)
        // 解除禁言
        manager?.openChat()
    }

    fun onlyTeacher(onlyTeacher: Boolean) {
        // Only the local flag changes; passing false while the signalled flag is true keeps
        // teacher-only messages, because filterMsgList ORs the two flags.
        onlySeeTeacher = onlyTeacher
        filterMsgList()
    }

    private fun showChatMsg(msgInfo: ChatMsgInfo) {
        MixChatLog.L.e("assistant_list_newMessage", "展示消息:" + msgInfo)
        // Both received messages and the user's own echoes are shown one at a time through this
        // call.
        manager?.showChatMsg(msgInfo)
    }

    fun updateOnlySeeTeacherCtlStatus(status: Boolean) {
        // Used by the signal handler and callable from outside; it overwrites the signalled flag
        // and leaves the local one alone.
        onlySeeTeacherSv = status
        filterMsgList()
    }
}
