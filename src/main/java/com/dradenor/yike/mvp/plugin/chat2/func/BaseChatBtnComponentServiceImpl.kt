/*
 * Wires a chat button plugin to the live room. Construction creates RoomInitInfo for the course
 * and lesson, binds it to an anonymous ChatFuncRequest, and passes that request, the container,
 * the chat area and the DiffConfigure to a MixChat2BtnPlugin. The request serves the plugin by
 * looking up IMixChat2Service or the animation dispatch service through ControllerProvider on each
 * call, and by reading chat limits from the bound data. Shut-up and only-teacher updates go to the
 * plugin until onDestroy drops it.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.media.ComponentDescription
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.RoomInitInfo
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView

@ComponentDescription(name = "融合2.0聊天")
open class BaseChatBtnComponentServiceImpl constructor(
    controllerProvider: ComponentHost?,
    val container: ViewGroup,
    chatArea: ViewGroup?,
    userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long,
    diffConfigure: DiffConfigure = object : DiffConfigure {
        /**
         * The default variant supplies only the layout and takes hotWordClickView and
         * inputClickView from the DiffConfigure interface defaults.
         */
        override fun configLayout() = R.layout.interact_hot_chat_layout
    }
) : AbsComponentService(controllerProvider), IMixChatBtnService {

    // This request is what the plugin calls into; it reads the room data bound in init and
    // captures userStatusManager from the constructor.
    private val request = object : ChatFuncRequest() {

        override fun checkBtnEnable(): Boolean {
            // The chat service is looked up on every call, so the button reports disabled while no
            // IMixChat2Service is registered.
            val service = ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)
            return null != service && service.checkSendBtnEnable()
        }

        override fun onlyTeacher(onlyTeacher: Boolean) {
            ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)?.switchToOnlyTeacher(onlyTeacher)
        }

        override fun showSendView(view: ViewGroup) {
            ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)?.showSendView(view)
        }

        override fun showHotChatView(isShow: Boolean, view: View) {
            ControllerProvider.getInstance().getManager(IMixChat2Service::class.java)?.showHotChatView(isShow, view)
        }

        override fun queryLabelUrl(labelId: Long): String {
            // With no user status manager there is no label URL, and an empty string is returned.
            if (userStatusManager != null) {
                return userStatusManager.getLabelUrl(labelId.toInt())
            }
            return ""
        }

        override fun getOwnerLabelId(): Int {
            // Returns 0 when the manager or its own user info is missing.
            return if (userStatusManager?.getOwnUserInfo() != null) userStatusManager.getOwnUserInfo().labelId else 0
        }

        override fun getChatWordCount(): Int {
            // Falls back to 60 characters when no room data is bound or the configured count is 0;
            // a configured 100, for example, is returned unchanged.
            val d = data
            return if (d == null) {
                60
            } else if (d.appConfig.chat.chatWordCount == 0) {
                60
            } else d.appConfig.chat.chatWordCount
        }

        override fun getChatInterCval(): Long {
            // The configured interval is in seconds and is converted to milliseconds, so 3 gives
            // 3000; no data or a value of 0 gives 5000 ms.
            val d = data
            return if (d == null) {
                5000L
            } else if (d.appConfig.chat.chatInterval == 0) {
                5000L
            } else (d.appConfig.chat.chatInterval * 1000).toLong()
        }

        override fun isFullScreen(): Boolean {
            // Reports not full screen when the animation dispatch service is absent.
            return ControllerProvider.getInstance()
                .getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
                ?.isInFullScreenStatus() ?: false
        }

        override fun getAssistantInfo(): AssistantInfo? {
            return data?.studentInfo?.assistantInfo
        }

        override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
            return object : InteractHotChatView.HotViewDiffConfigure {
                @LayoutRes
                override fun configItemLayout(): Int {
                    return R.layout.mix_chat_hot_word_item
                }

                override fun configItemBg(): Int {
                    return R.drawable.mix_chat_hot_word_bg_black
                }

                override fun changeSkin(root: View?, context: Context?) {
                }

                override fun configArrowParam(): Boolean {
                    return true
                }

                /**
                 * The adapter is built from this configure's item layout and background, then cast
                 * unchecked to the caller's type parameter.
                 */
                override fun <HotAdapter : InteractHotChatView.HotchatAdapter?> configHotWordsBindAdapter(context: Context): HotAdapter {
                    return InteractHotChatView.HotchatAdapter(
                        context,
                        configItemLayout(),
                        configItemBg()
                    ) as HotAdapter
                }

                override fun configHotViewLayout(): Int {
                    return R.layout.live_interact_hotchat_layout_content
                }
            }
        }
    }


    private var mixChat2BtnPlugin: MixChat2BtnPlugin? = null

    override fun getHtWordBtnParent(): ViewGroup {
        return container.findViewById(R.id.frameHotWordParent)
    }

    // Once the plugin is released, later shut-up and only-teacher updates do nothing through the
    // safe calls.
    override fun onDestroy(owner: LifecycleOwner?) {
        super.onDestroy(owner)
        mixChat2BtnPlugin = null
    }

    override fun getInputBtnParent(): ViewGroup? {
        return super.getInputBtnParent()
    }

    override fun updateShutUpStatus(isEnable: Boolean) {
        mixChat2BtnPlugin?.updateShutUpStatus(isEnable)
    }

    override fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean) {
        mixChat2BtnPlugin?.updateOnlySeeTeacherCtlStatus(onlySeeTeacher)
    }

    // This block runs after the request and plugin property initializers because it is declared
    // after them; if it came earlier, the null initializer of mixChat2BtnPlugin would overwrite
    // the plugin built here.
    init {
        val data = RoomInitInfo.create(courseId, lessonId)
        val mixChatInputData =
            MixChatInputData(controllerProvider!!.context as LiveBaseActivity, lessonId, courseId,
                MixChatInputData.getHotChatData(data.appConfig?.hotWord)
            )
        // Room data is bound before the plugin is created, so the plugin never holds a request
        // without chat limits or assistant info.
        request.bind(data)
        mixChat2BtnPlugin =
            MixChat2BtnPlugin(container, chatArea, mixChatInputData, request, diffConfigure)

    }
}
