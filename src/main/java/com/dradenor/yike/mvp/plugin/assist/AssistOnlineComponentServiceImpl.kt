/*
 * Wires the tutor-online feature into the room as a component service. On construction it builds
 * the plugin that owns the status view and registers a signal consumer on it, with this service as
 * the consumer's delegate. Status signals come back through changeStatus, which updates the plugin
 * and, on an offline-to-online change, posts a local chat-style message through the message
 * dispatcher. After onDestroy the plugin reference is dropped, so later status calls no longer
 * reach it.
 */
package com.dradenor.yike.mvp.plugin.assist

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ComponentHost
import com.baidu.media.GsonHolder
import com.baidu.media.RoomInitInfo
import com.baidu.media.ServiceDescription
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.message.MvpMessageDispather
import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo
import com.dradenor.yike.mvp.util.ChatUtil
import com.dradenor.yike.mvp.video.message.MediaMessage

@ServiceDescription(name = "融合辅导老师上线")
class AssistOnlineComponentServiceImpl(controllerProvider: ComponentHost, val container: ViewGroup,
                                       courseId: Long, lessonId: Long) : AbsComponentService(controllerProvider),
        IAssistOnlineService, AssistOnlineDelegate{

    private var assistOnlinePlugin: AssistOnlinePlugin? = null

    init {
        // The consumer takes this service as its delegate and is handed to the plugin as soon as
        // the plugin exists.
        AssistOnlineConsumer(this).also {
            assistOnlinePlugin = AssistOnlinePlugin(container, RoomInitInfo.create(courseId, lessonId))
            assistOnlinePlugin!!.registerReceiver(it)
        }
    }

    override fun changeStatus(isOnline: Boolean) {
        // When a patch is loaded into changeQuickRedirect and PatchProxy reports the call as
        // supported, the patch has handled it and the body is skipped. The same guard opens every
        // method here.
        if (PatchProxy.proxy(
                        arrayOf(java.lang.Byte.valueOf(if (isOnline) 1.toByte() else 0.toByte())),
                        this,
                        changeQuickRedirect,
                        false,
                        70073, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }

        assistOnlinePlugin?.changeStatus(isOnline)
    }

    override fun changeStatus(data: TutorStateInfo) {
        if (PatchProxy.proxy(
                        arrayOf(data),
                        this,
                        changeQuickRedirect,
                        false,
                        70072, arrayOf<Class<*>>(TutorStateInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Read before the update below, because reading afterwards would always equal
        // data.isOnline and the online message would never post; a null plugin counts as offline.
        val isOldOnline = assistOnlinePlugin?.isOnline ?: false
        assistOnlinePlugin?.changeStatus(data.isOnline)
        // Cases: old true and new true returns silently; old false and new true posts the message;
        // new false only updates the status.
        if (isOldOnline && data.isOnline) {
            AssistLog.L.e("changeStatus", "辅导老师已经上线，无需提示")
            return
        }
        if (data.isOnline) {
            val mediaMessage =
                    com.dradenor.yike.mvp.video.message.MediaMessage()
            // The body carries onlinePush with localPrivate true, and its entities are replaced
            // before it is serialized into msg.
            mediaMessage.sig_no = 83210
            val messageBody =
                    MockAssistMessage(data.onlinePush, true)
            messageBody.sendContent = ChatUtil.replaceHtmlEntities(messageBody.sendContent)
            mediaMessage.msg = GsonHolder.getGson().toJson(messageBody)
            MvpMessageDispather.getInstance()
                    .dispatchMessage(mediaMessage)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf(owner), this, changeQuickRedirect, false, 70071,
                        arrayOf(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy(owner)
        assistOnlinePlugin = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
