/*
 * Sets up the half-screen chat buttons: the DiffConfigure given to the base class names the layout
 * and the emoji and hot-word click view ids, and the overrides return those same views from
 * container as button parents.
 */
package com.dradenor.yike.mvp.plugin.chat

import android.view.ViewGroup
import com.baidu.media.ComponentHost
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.chat2.func.BaseChatBtnComponentServiceImpl
import com.dradenor.yike.mvp.plugin.chat2.func.DiffConfigure

class MixChatHalfBtnComponentServiceImpl(
        controllerProvider: ComponentHost,
        container: ViewGroup,
        userStatusManager: UserStatusManager, courseId: Long, lessonId: Long
) : BaseChatBtnComponentServiceImpl(
        controllerProvider, container, null, userStatusManager, courseId, lessonId, object : DiffConfigure {
    override fun configLayout(): Int {
        return R.layout.chat_component_2_v660
    }

    override fun inputClickView(): Int {
        return R.id.send_emoji_img
    }

    override fun hotWordClickView(): Int {
        return R.id.fl_send_text
    }
}) {

    // findViewById is inferred as ViewGroup, so the view with this id must be a ViewGroup or the
    // access throws ClassCastException.
    override fun getInputBtnParent(): ViewGroup
            = container.findViewById(R.id.send_emoji_img)

    override fun getHtWordBtnParent(): ViewGroup = container.findViewById(R.id.fl_send_text)
}
