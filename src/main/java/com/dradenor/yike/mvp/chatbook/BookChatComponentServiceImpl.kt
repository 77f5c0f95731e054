/*
 * Builds a reading-room chat panel and sets all of its parts up in the constructor: a ChatHandler
 * for mute state, a send view, a BookChatContainer list, and two signal consumers, one for public
 * chat and one for private chat. Incoming payloads are turned into ChatMsgInfo and passed through
 * addBookData, which appends them, scrolls or shows a tip, and then tries to show the list.
 * Outgoing text goes from the send view to sendNew, which posts a SubmitmessageV2 built from
 * cached room data and shows the message locally only on success. The flags mIsShowDanmu,
 * bookIsInCocosShow and mIsEnable together decide when the list may be visible.
 */
package com.dradenor.yike.mvp.chatbook

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baidu.media.AppContext2
import com.baidu.media.ComponentDesc
import com.baidu.media.ComponentHost
import com.baidu.media.ConfigKeys
import com.baidu.media.NetRequestSender
import com.baidu.media.RoomInitInfo
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.common.net.model.v1.SubmitmessageV2
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.syronix.model.ChatControllerBarModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.bar.BookChatContainer
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import org.json.JSONException
import org.json.JSONObject

@ComponentDesc(name = "大阅读聊天")
class BookChatComponentServiceImpl(
    controllerProvider: ComponentHost,
    activity: Activity,
    container: ViewGroup,
    val courseId: Long,
    val lessonId: Long,
    val userStatusManager: UserStatusManager,
) : AbsComponentService(controllerProvider), IBookChatComponentServiceImpl {
    var bookChatContainer: BookChatContainer
    /**
     * Starts true and is recomputed from the handler's isCurrentEnable on every status update; it
     * gates re-showing the list when the controller bar hides.
     */
    var mIsEnable = true
    /**
     * Set once in init; when false, the bar-visibility observer ignores every change.
     */
    var mIsXinControllBar = false
    var mActivity: Activity

    var sendChatView: InteractSendChatView? = null
    var parse: InteractChatParser? = null
    var privateConsumer: BookPrivateConsumer? = null
    var mChatHandler: ChatHandler? = null
    private val logger = TaggedLogger("BookChatComponentServiceImpl", true)

    /**
     * True while the controller bar is reported visible; showContainerView will not show the list
     * while it is set.
     */
    var bookIsInCocosShow = false

    // 是否开启只看老师
    var hasOpenOnlyTeacher = false

    // 是否打开互动聊天弹幕
    var mIsShowDanmu: Boolean = true

    init {

        val initValue =
            SignalCache.getInstance().getValue(courseId, lessonId)

        // Defaults to 1 when no cached signal value or featureStatus exists; requestCanTalk
        // returns this captured value.
        var canTalk = if (initValue?.featureStatus == null) 1 else initValue.featureStatus.canTalk


        mChatHandler = ChatHandler(activity, courseId, lessonId, object : ChatHandler.OnUpdateCallback{
            override fun onUpdateStatus() {
                // A callback arriving before mChatHandler is assigned, including one from
                // initShutting inside the apply below, sees null and sets mIsEnable to false.
                mIsEnable = mChatHandler != null && mChatHandler!!.isCurrentEnable

                logger.d("tag5", "onUpdateStatus222 mIsEnable= $mIsEnable");
                // Publishes 1 for enabled and 2 for disabled; the cast requires the activity to be
                // a FragmentActivity.
                if (mIsEnable) {
                    ChatShutViewModel[activity as FragmentActivity].isShutOn().value = 1
                } else {
                    ChatShutViewModel[activity as FragmentActivity].isShutOn().value = 2
                }

            }

            override fun requestCanTalk(): Int {
                logger.d("", "requestCanTalk");
                return canTalk
            }
            // Always reports non-fullscreen to the handler.
            override fun requestIsFullScreen(): Boolean {
                logger.d("", "requestIsFullScreen")
                return false
            }
        })?.apply {
            // Runs on the new handler before it is stored in mChatHandler.
            initShutting(null)
        }


        mIsXinControllBar = BigReaderStateUtil.isXinControllerBar(
            courseId, lessonId
        )

        mActivity = activity

        // Every message the view emits is forwarded unchanged to sendNew.
        sendChatView = InteractSendChatView(
            activity,
            InteractSendChatView.ISendChatMessageListener { messageModel ->
                logger.d("","bookChat messageModel message= "+messageModel.message)
                sendNew(messageModel)
            })

        var roomInitInfo = RoomInitInfo.create(courseId, lessonId)

        // The word limit is applied only when the chat config exists and its count is positive, so
        // 0 or a missing config keeps the view's own limit.
        if (roomInitInfo?.appConfig != null && roomInitInfo.appConfig.chat != null) {
            if (roomInitInfo.appConfig.chat
                    .chatWordCount > 0) sendChatView?.setLimitNum(roomInitInfo.appConfig.chat.chatWordCount)
        }


        bookChatContainer = BookChatContainer(activity, container, userStatusManager)
        // Registered immediately, so mute on and off signals are routed to mChatHandler and public
        // chat to addBookData from construction onward.
        parse = InteractChatParser(object : ChatSignalHandleDelegate{
            override fun onReceiveOnlyTeacherMessage(p0: JSONObject?) {
                super.onReceiveOnlyTeacherMessage(p0)
            }

            override fun onShutUpOff(payload: JSONObject) {
                logger.d("tag5", "解除禁言");
                mChatHandler ?.apply { onShutUpOff(payload) }
            }

            override fun onShutUpOn(payload: JSONObject) {
                logger.d("tag5", "开启禁言");
                mChatHandler ?.apply { onShutUpOn(payload) }
            }

            // Top-comment messages are ignored.
            override fun onReceiveCommentTopMessage(payload: JSONObject) {
            }

            override fun onReceiveChatMessage(payload: JSONObject) {
                // Each public payload gets its label URL resolved through queryLabelUrl before
                // conversion.
                val receiveMsg = ChatHandler.getReceiveMsg(payload, true)
                receiveMsg.labelUrl = queryLabelUrl(receiveMsg.labelId)
                val msgInfo = ChatMsgInfo.transfer(receiveMsg)
                addBookData(msgInfo)
            }
        })?.apply {
            register()
        }

        privateConsumer = BookPrivateConsumer(object : BookPrivateListener {
            override fun onReceivePrivateChatMessage(payload: JSONObject) {
                val receiveMsg = ChatHandler.getReceiveMsg(payload, true)
                receiveMsg.labelUrl = queryLabelUrl(receiveMsg.labelId)
                val msgInfo = ChatMsgInfo.transfer(receiveMsg)
                // Same pipeline as public chat, except the message is flagged private.
                msgInfo.isPrivateMsg = true
                addBookData(msgInfo)
            }
        })?.apply {
            register()
        }

        // The observer is bound to the activity's lifecycle; p0 == true compares against Boolean
        // true, so any other value is treated as the bar hiding.
        ChatControllerBarModel.of(mActivity as FragmentActivity).barVisible.observe(mActivity as FragmentActivity, object : Observer<Any> {
            override fun onChanged(p0: Any) {
                logger.d("tag5","cocos是否展示p0= $p0 mIsXinControllBar= " + mIsXinControllBar);

                if (mIsXinControllBar) {
                    if (p0 == true) {
                        bookIsInCocosShow = true
                        if (bookChatContainer.bookChatViewShowing()) {
                            bookChatContainer.hideRecyclerView()
                        }
                    } else {
                        bookIsInCocosShow = false
                        // Re-shows only if the list already holds messages, danmu is on and chat
                        // is enabled; for example, with 0 messages the list stays hidden.
                        if (bookChatContainer.getDataSizeBook() > 0 && mIsShowDanmu && mIsEnable) {
                            bookChatContainer.showRecyclerView()
                        }
                    }
                }
            }
        })


    }

    // 是否开启表情聊天
    fun isEmojiChat(): Boolean {
        // Only a switch value of exactly 1 enables emoji payloads in sendNew.
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SHOW_EMOJI_HOT_CHAT) == 1
    }

    // 显示自己发送的消息
    private fun showSelfMsg(messageModel: MessageModel) {
        // Because uid is the user's own, addBookData always scrolls to the bottom for this echo.
        val msg = ChatMsgInfo()
        msg.isQuickReply = messageModel.isQuickReply
        msg.content = messageModel.message
        msg.attrType = 0
        msg.phone = ""
        msg.name = "我"
        msg.uid = AppContext2.getInstance().uid
        msg.labelId = userStatusManager.getOwnUserInfo().labelId.toLong()
        msg.labelUrl = getLabelUrl()
        msg.uname = ""
        msg.isSelf = true
        msg.emojiUrls.animation = messageModel.emojiUrls.animation
        msg.emojiUrls.urls.png = messageModel.emojiUrls.urls.png
        msg.emojiUrls.urls.json = messageModel.emojiUrls.urls.json
        msg.iconId = messageModel.iconId
        msg.packId = messageModel.packId

        addBookData(msg)
    }

    /**
     * Only stores the flag without hiding a list that is showing; it affects later
     * showContainerView, showMsgTipView and bar-hide re-shows.
     */
    override fun isBookDanmuOpen(isOpen: Boolean) {
        mIsShowDanmu = isOpen
    }

    override fun addBookData(msgInfo: ChatMsgInfo) {

        bookChatContainer.addData(msgInfo)

        // Scrolls when the user is already at the bottom or the message is their own; otherwise a
        // tip may be shown instead.
        if (bookChatContainer.isBookBottom || msgInfo.uid == AppContext2.getInstance().uid) {
            bookChatContainer.scrollRecyclerViewBottom()
        } else {

            if (!bookChatContainer.isTipViewShowIng) {
                val lastVisibleItemPosition =
                    bookChatContainer.lastVisibleItemPosition
                // After the add, size minus 2 is the second-to-last index; with 10 items and last
                // visible at 8 or less, the new item at 9 is off-screen, so the tip appears; -1
                // means nothing is laid out.
                if (lastVisibleItemPosition != -1 && lastVisibleItemPosition <= bookChatContainer.getDataSizeBook() - 2) {
                    bookChatContainer.showTipView()
                }
            }
        }

        // Runs after every add, so visibility still depends on mIsShowDanmu and bookIsInCocosShow,
        // but not on mIsEnable.
        showContainerView()
    }

    override fun showKeybordView() {
        sendChatView?.apply {
            showSendChatView(bookChatContainer)
        }
    }

    override fun showContainerView() {
        if (mIsShowDanmu && !bookIsInCocosShow) {
            bookChatContainer.showRecyclerView()
        }
    }

    override fun hideContainerView() {
        bookChatContainer.hideRecyclerView()
    }

    override fun showMsgTipView() {
        if (mIsShowDanmu) {
            bookChatContainer.showTipView()
        }
    }

    /**
     * teachingInit and teachingInitroom must be non-null, because the !! at 278 and in the
     * buildInput call are outside any try.
     */
    override fun sendNew(messageModel: MessageModel) {
        val teachingInit = InitCache.getInstance().getValue(courseId, lessonId)
        val teachingInitroom = InitRoomCache.getInstance().getValue(courseId, lessonId)
        val role = JSONObject()
        val policy = JSONObject()
        val extra = JSONObject()

        // Catching Exception also swallows null-pointer errors from the !! here, which can leave
        // policy without policyId or liveStage.
        try {
            role.put("role", "0")
            // policyId is forced to 0 for rooms where RoomData.isNm is true.
            policy.put("policyId", if (RoomData.isNm(courseId, lessonId)) 0L else teachingInit!!.policy!!.policyId)
            policy.put("liveStage", teachingInit!!.roomInfo!!.liveStage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val contentCProfile = JSONObject()
        try {
            contentCProfile.put("contentColor", messageModel.color)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An empty stuExtStr becomes "{}" so the JSON parse below succeeds and labelId can be
        // added.
        var stuExt = if (TextUtils.isEmpty(teachingInitroom!!.studentInfo!!.stuExtStr)) "{}" else teachingInitroom!!.studentInfo!!.stuExtStr

        try {
            val extJson = JSONObject(stuExt)
            extJson.put("labelId", userStatusManager.getOwnUserInfo().labelId)
            // If parsing fails, stuExt keeps the raw string without labelId.
            stuExt = extJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 表情消息
        var emojiJson: JSONObject? = null
        try {
            // When emoji chat is off, emojiJson stays null and an empty string is sent in its
            // place.
            if (isEmojiChat()){
                emojiJson = JSONObject()
                emojiJson.put("name", messageModel.message)
                emojiJson.put("iconId", messageModel.iconId)
                emojiJson.put("packId", messageModel.packId)
                emojiJson.put("url", messageModel.emojiUrls)

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Arguments are positional: role carries "0", extra is always "{}", and the fixed 0, ""
        // and -1 values fill the remaining slots.
        val input: SubmitmessageV2.Input = SubmitmessageV2.Input.buildInput(
            courseId, lessonId,
            teachingInit!!.roomInfo!!.liveRoomId, role.toString(),
            messageModel.message, contentCProfile.toString(),
            0, "", "",
            stuExt, policy.toString(), "",
            -1, extra.toString(), 0, emojiJson?.toString()
                ?: "", messageModel.isQuickReply
        )

        // On success the message is echoed and the countdown flag is set; on error only a log line
        // is written and nothing appears in the list.
        NetRequestSender.post(AppContext2.getAppContext(), input,
            object : Net.SuccessListener<SubmitmessageV2>() { override fun onResponse(it: SubmitmessageV2) {
                logger.d("", "onResponse SubmitmessageV2 success");
                showSelfMsg(messageModel)
                // Marks that a send completed so the observers of hasStartCountDown can start
                // their countdown.
                ChatShutViewModel[mActivity as FragmentActivity].hasStartCountDown.value = true

            } },
            object : Net.ErrorListener() { override fun onErrorResponse(error: com.baidu.homework.common.net.NetError) {
                logger.d("", "onResponse ErrorListener Error");

            } })
    }

    override fun isOnlySeeTeacherOpen(): Boolean {
        return hasOpenOnlyTeacher
    }

    /**
     * The flag and the container's adapter are switched together, so isOnlySeeTeacherOpen matches
     * what the list shows.
     */
    override fun showOnlyTeacher() {
        hasOpenOnlyTeacher = true
        bookChatContainer.showOnlyTeacherAdapter()
    }

    override fun closeOnlyTeacher() {
        hasOpenOnlyTeacher = false
        bookChatContainer.closeOnlyTeacherAdapter()
    }

    /**
     * The Long label id is narrowed with toInt before lookup.
     */
    fun queryLabelUrl(labelId: Long): String {
        return userStatusManager.getLabelUrl(labelId.toInt())
    }

    /**
     * Resolves the current user's own label; showSelfMsg uses it for local echoes.
     */
    override fun getLabelUrl(): String {
        val labelId = userStatusManager.getOwnUserInfo().labelId
        return userStatusManager.getLabelUrl(labelId)
    }

}
