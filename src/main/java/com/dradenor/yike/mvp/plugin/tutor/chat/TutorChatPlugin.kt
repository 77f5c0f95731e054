/*
 * Runs a tutor-room chat panel: the constructor lays out a top bar, a message list and an input
 * bar inside the given container, and puts a pop-up bubble on the slide container. Incoming
 * messages enter through onReceiveChatMessage, go to the list, and also go to the bubble while the
 * drawer is closed or the room is full screen. Outgoing text goes from sendMessage to sendNew,
 * which builds a submit request from the course and room caches and posts it. A successful
 * response with status 0 echoes the student's own line into the list. The isOpen flag is shared by
 * openChatDrawer and the receive path.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NetRequestSender
import com.baidu.media.StatLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.common.net.model.v1.SubmitMessageRecord
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.event.RecordEvent
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.plugin.interactchat.AbsInteractChatPlugin
import com.dradenor.yike.mvp.plugin.plugin.interactchat.ChatHandler
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractSendChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.Xssubmitmessage
import com.dradenor.yike.mvp.plugin.tutor.ITutorComponentService
import com.dradenor.yike.mvp.plugin.tutor.TutorLog
import com.dradenor.yike.mvp.plugin.tutor.chat.view.ChatSupportView
import com.dradenor.yike.mvp.plugin.tutor.chat.view.IChatPopView
import com.dradenor.yike.mvp.plugin.tutor.chat.view.TutorChatPopView

import org.json.JSONException
import org.json.JSONObject

class TutorChatPlugin(
    pptContainer: ViewGroup?,
    private val container: ViewGroup,
    private val inputer: TutorChatInputer,
    private val request: TutorChatComponentService.Request,
    diffConfigure: HxChatListManager.ChatMessageDiffConfigure?
) : AbsInteractChatPlugin(inputer.mActivity), View.OnClickListener {
    companion object {
        /**
         * Log tag for the send path; list and bubble logging use their own tags.
         */
        const val TAG = "assistant_sendMessage"
    }

    /**
     * True while the side drawer is shown; it decides whether an incoming message also pops the
     * bubble.
     */
    private var isOpen: Boolean = false
    private val manager: HxChatListManager
    private val iChatPopView: IChatPopView
    private var chatSupportView: ChatSupportView? = null

    init {
        mustCallConstructor(
            inputer.mActivity,
            inputer.mCourseId,
            inputer.mLessonId,
            request.getChatInterCval()
        )
        // The manager must exist before initView runs, because initView takes its chat area view;
        // reversing the order would read an uninitialized property.
        manager = HxChatListManager(mActivity, diffConfigure).apply {
            changeBtmHalfTransparentBg(
                R.drawable.yk_bg_chat_d, ScreenDensityUtil.dpToPxWithActivity(activity, 16f)
            )
        }
        initView()
        // The !! throws if pptContainer is null, so callers must pass a slide container.
        iChatPopView = TutorChatPopView(mActivity, pptContainer!!)
        iChatPopView.setListener(object : TutorChatPopView.OnPopListener {
            // Leaves full screen first so the opened drawer can be seen; openChatDrawer(true) does
            // nothing if the drawer is already open.
            override fun onReplay() {
                StatLogger.logEvent(RecordEvent.E8A_006)
                if (request.isFullScreen()) {
                    request.switchFullScreen()
                }
                openChatDrawer(true)
            }

            override fun onClosePress() {
                StatLogger.logEvent(RecordEvent.E8A_007)
            }
        })
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Passes this plugin as the click listener, so onClick receives the close and to-chat
        // taps; views are added top, then chat list, then input.
        chatSupportView = ChatSupportView(container, this)
        val chatView = manager.getChatAreaView()
        chatSupportView?.addTopView()
        chatSupportView?.addChatView(chatView)
        chatSupportView?.addInputView()
    }

    //发送新的消息
    private fun sendNew(messageModel: MessageModel) {
        TutorLog.L.e(TAG, "准备提交聊天内容, $messageModel")
        // The offline toast stops the send only when the service is registered; without it the
        // send goes ahead.
        val component = ControllerProvider.getInstance().getManager(ITutorComponentService::class.java)
        if (component != null) {
            if (!component.isOnline()) {
                ToastUtils.showWideTextToast(activity.getString(R.string.yk_offline))
                return
            }
        }
        val teachingInit =
            InitCache.getInstance().getValue_2(inputer.courseId, inputer.lessonId)
        val room =
            InitRoomCache.getInstance().getValue_2(inputer.courseId, inputer.lessonId)
        // An empty message or any missing cache or student data fails the send locally, before any
        // network call.
        if (TextUtils.isEmpty(messageModel.message) || teachingInit == null || room == null || room.studentInfo == null || room.studentInfo.stuExtData == null)
        {
            submitFail(MessageModel(), null)
            return
        }
        val jsonObject = JSONObject()
        val jsonObjectPolicyId = JSONObject()
        val jsonObjectExt = JSONObject()
        try {
            // Each put sits in a try, so a failure leaves a partly filled object that is still
            // sent.
            jsonObject.put("role", 0)
            jsonObject.put("uid", LiveCommonHelper.getInstance().getUid3())
            jsonObjectPolicyId.put("policyId", teachingInit.policy.policyId)
            jsonObjectPolicyId.put("liveStage", teachingInit.roomInfo.liveStage)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        //颜色信息
        val contentInfo = JSONObject()
        try {
            contentInfo.put("contentColor", messageModel.color)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // For an empty ext string, "{}" becomes {"labelId":<own label>}; if the stored string is
        // not valid JSON, the exception is caught and the string is sent unchanged, without
        // labelId.
        var extStr = room.studentInfo.stuExtStr
        if (TextUtils.isEmpty(extStr)) {
            extStr = "{}"
        }
        try {
            val extObj = JSONObject(extStr)
            extObj.put("labelId", getOwnLabelId())
            extStr = extObj.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val uidJson = JSONObject()
        try {
            // When there is no assistant info, the value is null and org.json's put stores
            // nothing, so "{}" is sent.
            uidJson.put("uid", getAssistantInfo()?.assistantId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // buildInput takes its arguments by position, so their order must match its parameter
        // list.
        val input = SubmitMessageRecord.Input.buildInput(
            inputer.courseId,
            inputer.lessonId,
            teachingInit.roomInfo.liveRoomId,
            jsonObject.toString(),
            messageModel.message,
            contentInfo.toString(),
            0,
            "",
            uidJson.toString(),
            extStr,
            jsonObjectPolicyId.toString(),
            "",
            -1,
            jsonObjectExt.toString(),
            0
        )


        // Both listeners run later and capture messageModel, so the success and failure paths see
        // the model that was sent.
        NetRequestSender.post(LiveCommonHelper.getApplication(),
            input,
            object : Net.SuccessListener<SubmitMessageRecord>() { override fun onResponse(response: SubmitMessageRecord) {
                //提交成功block
                try {
                    TutorLog.L.e(TAG, "聊天提交成功 ")
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                submitSuccess(Xssubmitmessage(), messageModel)
                // Only from values 1 and 2 log an extra event; any other value logs just the
                // common one below.
                when (messageModel.from) {
                    1 -> StatLogger.logEvent(MvpStat.HVR_002)
                    2 -> StatLogger.logEvent(MvpStat.HVR_003)
                }
                StatLogger.logEvent(
                    MvpStat.YK_N294_114_1, "isLBP", "1"
                )
            } },
            object : Net.ErrorListener() { override fun onErrorResponse(error: NetError) {
                //提交失败block
                try {
                    TutorLog.L.e(TAG, "聊天提交失败, " + error.cause)
                } catch(ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                submitFail(messageModel, error)
                // errorCode may be null; only when it is present are the errNo and errMsg fields
                // added to the event.
                if (error.errorCode != null) {
                    StatLogger.logEvent(
                        MvpStat.YK_N294_115_1,
                        "errNo", error.errorCode.errorNo.toString() + "",
                        "errMsg", error.errorCode.errorInfo, "isLBP", "1"
                    )
                } else {
                    StatLogger.logEvent(
                        MvpStat.YK_N294_115_1, "isLBP", "1"
                    )
                }
            } })
    }

    /**
     * 展示聊天消息
     */
    private fun showChatMsg(info: ChatMsgInfo) {
        TutorLog.L.e("assistant_list_newMessage", "展示消息:$info")
        manager?.showChatMsg(info)
    }

    /**
     * 弹接键盘
     */
    private fun showInputWindow() {
        showSendView(container)
    }

    /**
     * 展示自己的消息
     */
    private fun showSelfMsg(msg: String) {
        // Builds a local copy of the student's message for the list, marked isSelf, with the
        // current user's uid.
        val info = ChatMsgInfo()
        info.content = msg
        info.attrType = 0
        info.phone = ""
        info.name = "我"
        info.uid = (LiveCommonHelper.getInstance().uid3)
        info.uname = ""
        info.isSelf = true
        //标签信息
        info.labelId = request.getOwnerLabelId().toLong()
        info.labelUrl = info.labelId.let { request.queryLabelUrl(it) }

        showChatMsg(info)
        // Scrolls down so the new line is visible right after it is added.
        manager?.scrollToBtm()
    }

    /**
     * The update callback turns the edit and hot-word buttons on or off by the handler's current
     * state and reopens the list; talk permission and full-screen state are read live from inputer
     * and request.
     */
    override fun generateChatHandler(): ChatHandler {
        return inputer.run {
            ChatHandler(
                activity,
                mCourseId,
                mLessonId,
                object : ChatHandler.OnUpdateCallback {
                    override fun onUpdateStatus() {
                        val status = chatHandler.isCurrentEnable()
                        editButtonView.setClickStatus(status)
                        hotWordButtonView.setClickStatus(status)
                        manager.openChat()
                    }

                    override fun requestCanTalk(): Int {
                        return inputer.canTalk
                    }

                    override fun requestIsFullScreen(): Boolean {
                        return request.isFullScreen()
                    }
                }
            )
        }
    }

    override fun showLoadingView(visible: Int) {

    }

    override fun getAssistantInfo(): AssistantInfo? {
        return request.getAssistantInfo()
    }

    override fun getOwnLabelId(): Int {
        return request.getOwnerLabelId()
    }

    override fun showHandsUp() {
    }

    override fun addInteractEditButton(viewGroup: ViewGroup, mClickView: View) {
    }

    override fun addInteractHotWordButton(viewGroup: ViewGroup, mClickView: View) {
    }

    /**
     * Builds the send view and caps its input at the request's word count.
     */
    override fun init() {
        sendChatView = InteractSendChatView(mActivity, this)
        sendChatView.setLimitNum(request.getChatWordCount())
    }

    /**
     * Close hides the drawer; to-chat opens the keyboard only when the service exists and is
     * online, otherwise it shows the offline toast.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.yk_tutor_iv_close_chat_list) {
            openChatDrawer(false)
        } else if (v.id == R.id.yk_tutor_tv_to_chat) {
            val component =
                ControllerProvider.getInstance().getManager(ITutorComponentService::class.java)
            if (component != null && component.isOnline()) {
                showInputWindow()
                return
            }
            ToastUtils.showWideTextToast(mActivity.getString(R.string.yk_offline))
        }
    }

    /**
     * 点击屏蔽
     */
    override fun onShutUpOn(jsonObject: JSONObject) {
        super.onShutUpOn(jsonObject)
    }

    /**
     * The handler sees the raw JSON first; then a copy is built, with the assistant's short name
     * filling an empty realName.
     */
    override fun onReceiveChatMessage(jsonObject: JSONObject) {
        chatHandler.onReceiveChatMessage(jsonObject)
        val msg = ChatHandler.getReceiveMsg(jsonObject, true)
        if (TextUtils.isEmpty(msg.realName)) {
            msg.realName = getAssistantInfo()?.assistantShortName
        }
        msg.labelUrl = request.queryLabelUrl(msg.labelId)
        // Messages from the current uid are skipped, because onSubmitSuccess already shows the
        // student's own line through showSelfMsg.
        if (msg.uid != LiveCommonHelper.getInstance().uid3) {
            val info = ChatMsgInfo.transfer(msg)
            // The bubble shows while the drawer is closed or the room is full screen; the message
            // is added to the list either way.
            if (!isOpen || request.isFullScreen()) {
                StatLogger.logEvent(RecordEvent.E8A_005)
                TutorLog.L.e("assistant_bubble_newMessage", "气泡展示消息$info")
                iChatPopView.show(info)
            }
            showChatMsg(info)
        }
    }

    /**
     * 取消屏蔽
     */
    override fun onShutUpOff(data: JSONObject) {
        // Lifting the mute also reopens the chat list.
        super.onShutUpOff(data)
        manager?.openChat()
    }

    override fun onSubmitSuccess(response: Xssubmitmessage, messageModel: MessageModel) {
        super.onSubmitSuccess(response, messageModel)
        // Only status 0 echoes the message; any other status adds nothing to the list.
        if (response.data.status == 0L) {
            showSelfMsg(messageModel.message)
        }
    }

    /**
     * 打开或关闭侧边抽屉
     */
    fun openChatDrawer(open: Boolean) {
        // Repeated calls with the same state return early, so no duplicate open or close events
        // are logged.
        if (isOpen == open) {
            return
        }
        isOpen = open
        if (open) {
            StatLogger.logEvent(RecordEvent.E8A_003)
        } else {
            StatLogger.logEvent(RecordEvent.E8A_004)
        }
        chatSupportView?.showChat(isOpen)
    }

    /**
     * Releases the support view and clears the field, so later ?. calls on it do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        chatSupportView?.release()
        chatSupportView = null
    }

    /**
     * Entry point for outgoing text; all checks and the request itself are in sendNew.
     */
    override fun sendMessage(messageModel: MessageModel) {
        showLoadingView(View.VISIBLE)
        sendNew(messageModel)
    }
}
