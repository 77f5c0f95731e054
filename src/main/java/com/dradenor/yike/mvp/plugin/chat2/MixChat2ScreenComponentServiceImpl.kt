/*
 * Sets up the screen version of the mixed chat on top of MixChat2ComponentServiceImpl. The
 * constructor builds one Request that supplies hot-word, emoji and chat-list settings, chat
 * limits, the user's label, the assistant and the button parents. It then reads room info and the
 * cached signal to build MixChatInputData, binds the request to the room info and creates the
 * plugin. Last, it registers an InteractChatParser on the plugin and commits the plugin into the
 * container, so the plugin already has its receiver when it is committed.
 */
package com.dradenor.yike.mvp.plugin.chat2

import android.graphics.drawable.BitmapDrawable
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.baidu.media.ComponentHost
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.baidu.media.SwitchConfigs
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.chat2.view.MixChat2MessageAdapter
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File

/**
 * Passes false as the last argument to the parent constructor, and the parent also receives the
 * container, course id and lesson id.
 */
class MixChat2ScreenComponentServiceImpl(
    controllerProvider: ComponentHost?,
    container: ViewGroup,
    userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long,

    ) : MixChat2ComponentServiceImpl(controllerProvider, container, userStatusManager, courseId, lessonId, false) {

    /**
     * Assigned once in init. The same instance is bound to the room info and handed to the plugin,
     * and it builds the hot-word, emoji and chat-list configurators.
     */
    private val request: Request

    init {
        request = object : Request() {
            override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
                return object : InteractHotChatView.HotViewDiffConfigure {
                    @Suppress("UNCHECKED_CAST")
                    override fun <HotAdapter : InteractHotChatView.HotchatAdapter> configHotWordsBindAdapter(context: Context): HotAdapter {
                        // The adapter gets this configurator's own item layout and background.
                        // Because configItemBg returns -1, ScreenAdapter never sets an item
                        // background.
                        return ScreenAdapter(context, this.configItemLayout(), this.configItemBg()) as HotAdapter
                    }

                    override fun configHotViewLayout(): Int {
                        return R.layout.include_in_class_open_hot_view_gv
                    }

                    @LayoutRes
                    override fun configItemLayout(): Int {
                        return R.layout.item_in_class_hot_char_one_line
                    }

                    override fun configItemBg(): Int {
                        // ScreenAdapter reads -1 as "no background".
                        return -1
                    }

                    override fun configArrowParam(): Boolean {
                        return true
                    }

                    override fun changeSkin(root: View?, context: Context?) {
                        val contentParentView = root?.findViewById<View>(R.id.content_parent_layout)
                        val iconView = root?.findViewById<ImageView>(R.id.iv_expand_hot_chat)
                        // Skinning stops unless both views exist in root and the online skin type
                        // is active.
                        if (contentParentView == null || iconView == null || !ChangeSkinUtil.isOnlineSkinType()) {
                            return
                        }
                        val skinPath = ChangeSkinUtil.getInclassSkinPath()
                        val skin = ChangeSkinUtil.getInClassByJsonObject()
                        val hotWord = skin.hotWord
                        // The background colour and icon are applied only when the skin path and
                        // the hot-word skin settings are both non-empty.
                        if (!TextUtils.isEmpty(skinPath) && !hotWord.isEmpty()) {
                            ChangeSkinUtil.setBgColor(
                                contentParentView,
                                hotWord.hotWordBgColor, "", "", "", "",
                                ScreenDensityUtil.dpToPxPrecise(8.0f)
                            )

                            // The icon file is skinPath, a separator, then hotWordImg plus ".png".
                            // If loadPic gives null, the icon keeps its current background.
                            hotWord.hotWordImg?.run {
                                ChangeSkinUtil.loadPic(skinPath + File.separator + this + ".png")?.let {
                                    iconView.background = BitmapDrawable(it)
                                }

                            }
                        }

                    }


                }
            }

            override fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure {
                // An empty object, so every emoji setting uses the interface defaults.
                return object : InteractEmojiChatView.EmojiViewDiffConfigure {}
            }

            // This screen variant does nothing on open, close or record events.
            override fun onOpenChat() {


            }

            override fun onCloseChat() {
            }

            override fun onStartRecord() {
            }

            override fun onStopRecord() {
            }

            // Returns milliseconds. With no data, or an interval of 0, the result is 5000.
            // Otherwise the configured seconds are scaled, so a value of 3 gives 3000.
            override fun getChatInterCval(): Long {
                return if (data == null) {
                    5000L
                } else if (data!!.appConfig.chat.chatInterval == 0) {
                    5000L
                } else {
                    data!!.appConfig.chat.chatInterval * 1000L
                }
            }

            // Uses the same fallback as the interval: no data or a value of 0 gives 60 words.
            override fun getChatWordCount(): Int {
                return if (data == null) {
                    60
                } else if (data!!.appConfig.chat.chatWordCount == 0) {
                    60
                } else {
                    data!!.appConfig.chat.chatWordCount
                }
            }

            // Returns 0 when there is no manager or no own user info.
            override fun getOwnerLabelId(): Int = if (userStatusManager != null && userStatusManager.ownUserInfo != null) {
                userStatusManager.ownUserInfo.labelId
            } else {
                0
            }

            override fun queryLabelUrl(labelId: Long): String {
                // The Long id is narrowed with toInt before the lookup. With no manager, the
                // result is an empty string.
                return if (userStatusManager != null) userStatusManager.getLabelUrl(labelId.toInt()) else ""
            }


            override fun getAssistantInfo(): AssistantInfo? {
                return data?.studentInfo?.assistantInfo
            }

            // Returns true only when the animation dispatch service is registered and reports full
            // screen. Otherwise it returns false.
            override fun isFullScreen(): Boolean {
                var isScreen = false
                (ControllerProvider.getInstance()
                    .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java))?.apply {
                    if (this.isInFullScreenStatus) {
                        isScreen = true
                    }
                }
                return isScreen
            }

            override fun getInputBtnParent(): ViewGroup? {
                // The return inside run leaves the method with the button service's parent. It
                // falls through to null only when that service is not registered.
                ControllerProvider.getInstance()
                    .getManager(IMixChatBtnService::class.java)?.run {
                        return this.getInputBtnParent()
                    }
                return null
            }

            override fun getHtWordBtnParent(): ViewGroup? {
                // Same lookup as getInputBtnParent, but for the hot-word button parent.
                ControllerProvider.getInstance()
                    .getManager(IMixChatBtnService::class.java)?.run {
                        return this.getHtWordBtnParent()
                    }
                return null
            }

            override fun getGroupTitleHeight(): Int {
                return RcdInClassSizeUtils.getInstance().groupTitleSize.height
            }

            override fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
                return object : HxChatListManager.ChatMessageDiffConfigure {
                    /**
                     * Personal titles are shown only when the switch for this course and lesson
                     * equals 1.
                     */
                    override fun configMessageAdapter(context: Context): ChatMessageAdapter =
                        MixChat2MessageAdapter(
                            context,
                            SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SHOW_PERSONAL_TITLE) == 1
                        )

                    override fun configChatListView(listView: RecyclerView) {
                        // Click handling comes from the parent class and is attached before the
                        // list background is cleared.
                        handleChatListClickEvent(listView)
                        //去除聊天背景
                        listView.background = null
                    }

                    override fun configNoMsgText(): String {
                        return "暂时还没有消息哦~"

                    }

                    override fun forceHideNoneMsg(): Boolean {
                        return false
                    }

                    override fun configMessageRenderLayoutId(): Int {
                        return R.layout.item_in_class_chats_render_bubble_v
                    }

                    /**
                     * Both message animation and the shut-up view are turned off for this screen.
                     */
                    override fun configAnim(): Boolean = false
                    override fun configIsSupportShutUpView(): Boolean = false

                }
            }


        }
        val roomInfo = RoomInitInfo.create(courseId, lessonId)
        val signalCache: SignalCache = SignalCache.getInstance()
        // Talking is allowed by default (1). This changes only when a cached signal with a
        // featureStatus exists for this course and lesson.
        var canTalk = 1
        var signal = signalCache.getValue(courseId, lessonId)
        if (signal != null && signal.featureStatus != null) {
            canTalk = signal.featureStatus.canTalk
        }
        // controllerProvider must be non-null and its context must be a LiveBaseActivity.
        // Otherwise this line or the cast below throws.
        val controller = controllerProvider!!.context
        val activity = controller as LiveBaseActivity
        val appConfig = roomInfo.appConfig
        // When the room has no appConfig, both word lists are null and are passed to
        // MixChatInputData that way.
        val hotList = if (appConfig == null) null else appConfig.hotWord
        val emojiList = if (appConfig == null) null else appConfig.emotWords

        // When the title image URL is empty but personalTitleUrl is set, it is copied in with a
        // fixed 140 by 52 size. The safe calls skip this when personalTitleInfo is absent.
        if (TextUtils.isEmpty(roomInfo.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl)) {
            val imageUrl = roomInfo.studentInfo?.stuExtData?.personalTitleUrl
            if (!TextUtils.isEmpty(imageUrl)) {
                roomInfo.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl =
                    roomInfo.studentInfo?.stuExtData?.personalTitleUrl
                roomInfo.studentInfo?.stuExtData?.personalTitleInfo?.width = 140f
                roomInfo.studentInfo?.stuExtData?.personalTitleInfo?.height = 52f
            }
        }

        val hotChatData = MixChatInputData.getHotChatData(hotList)
        val emojiChatData = MixChatInputData.getEmojiChatData(emojiList)
        val inputData = MixChatInputData(
            activity, lessonId, courseId, canTalk, hotChatData, emojiChatData,
            roomInfo.studentInfo?.stuExtData?.personalTitleUrl,
            roomInfo.studentInfo?.stuExtData?.personalTitleInfo
        )

        // Binding happens before the plugin is built, so the request has room info from the start.
        request.bind(roomInfo)
        // An anonymous subclass turns skin changing on for this screen.
        mixChat2Plugin = object : MixChat2Plugin(container, inputData, request) {
            override fun supportChangeSkin(): Boolean {
                return true
            }
        }
        // The parser wraps the plugin and is registered as its receiver before initCommit attaches
        // the plugin to the container.
        parse = InteractChatParser(mixChat2Plugin)
        mixChat2Plugin?.registerReceiver(parse)
        mixChat2Plugin?.initCommit(container)
    }

    /**
     * Forwards to the plugin and does nothing when the plugin is null.
     */
    override fun scrollToBtm() {
        mixChat2Plugin?.scrollToBtm()
    }

    override fun showSendMsg(msgList: List<ChatMsgInfo>) {
        mixChat2Plugin?.showSendMsg(msgList)
    }


    /**
     * A list adapter for hot words that uses view holders, so rows are recycled through the
     * convertView tag.
     */
    class ScreenAdapter(context: Context?, itemLayout: Int, itemBg: Int) :
        InteractHotChatView.HotchatAdapter(context, itemLayout, itemBg) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var itemView = convertView
            val holder = if (convertView == null) {
                // The item is inflated with no parent. The new holder is stored in the view's tag
                // so a later call can reuse it.
                itemView = LayoutInflater.from(this.context).inflate(this.itemLayout, null as ViewGroup?)
                InteractHotChatView.HotchatAdapter.HotChatViewHolder().apply {
                    this.mTvHotChat = itemView?.findViewById<View>(R.id.tv_hotchat) as TextView
                    itemView!!.tag = this
                }
            } else {
                // A recycled view must carry a HotChatViewHolder in its tag, or this cast fails.
                itemView!!.getTag() as InteractHotChatView.HotchatAdapter.HotChatViewHolder
            }
            // The text is taken from hotChatArr at the row position, so the position must be
            // within that array.
            holder.mTvHotChat.text = this.hotChatArr[position].hotText
            // The -1 check skips the background, which always happens with this file's
            // configurator.
            if (this.itemBg != -1) {
                holder.mTvHotChat.setBackgroundResource(this.itemBg)
            }

            return itemView!!
        }

    }
}
