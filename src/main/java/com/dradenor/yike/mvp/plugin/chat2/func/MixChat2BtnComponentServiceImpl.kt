/*
 * Chat button service variant that passes the base class a DiffConfigure with the hot-chat layout.
 * Its overridden hot-word and input click ids match the interface defaults, so click handling is
 * the same as the base default.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import android.view.ViewGroup
import com.baidu.media.ComponentHost
import com.dradenor.yike.mvp.data.UserStatusManager

class MixChat2BtnComponentServiceImpl @JvmOverloads constructor(
    controllerProvider: ComponentHost?,
    container: ViewGroup,
    chatArea: ViewGroup?,
    userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long
) : BaseChatBtnComponentServiceImpl(
    controllerProvider,
    container,
    chatArea,
    userStatusManager,
    courseId,
    lessonId,
    object : DiffConfigure {
        override fun configLayout() = R.layout.interact_hot_chat_layout

        /**
         * Returning the same id as the interface default keeps hot-word clicks on the shared
         * parent frame.
         */
        override fun hotWordClickView(): Int {
            return R.id.frameHotWordParent
        }

        override fun inputClickView(): Int {
            return R.id.sctx_bottom_input_layout
        }
    })
