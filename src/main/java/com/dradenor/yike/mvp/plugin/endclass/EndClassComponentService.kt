/*
 * Shows an end-of-lesson result page when playback completes, if a per-lesson switch is on. The
 * init block registers a completion listener on the player service, and each completion calls
 * show(). show() checks the switch, builds an EndClassPlugin once using the student's group id,
 * then shows it. release() clears the plugin and sets a flag that makes later completions do
 * nothing.
 */
package com.dradenor.yike.mvp.plugin.endclass

import com.baidu.media.ComponentHost
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.RoomInitInfo
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

class EndClassComponentService(controllerProvider: ComponentHost, val courseId: Long, val lessonId: Long) : AbsComponentService(controllerProvider), IEndClassComponentService {
    /**
     * Built on the first show() with the switch on, reused afterwards, and cleared by release().
     */
    private var boxPlugin: EndClassPlugin? = null
    /**
     * Checked by the completion listener so that completions after release() show nothing.
     */
    private var released = false

    init {

        // 监听播放完成
        ControllerProvider.getInstance()
                .getManager(IPlayControllerComponentService::class.java)
                ?.addVideoListener(object : PlayerListenerAdapter() {
                    override fun onCompleted() {
                        if (released) return
                        L.d("endPageShow", "播放完成展示完课结果页")
                        show()
                    }
                })
    }

    /**
     * 是否显示完课结果页
     */
    fun isShowEndPage(): Boolean {
        // Only the status value 1 counts as enabled; any other value leaves the page hidden.
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.LU_BO_SUMMARY) == 1
    }

    override fun show(){
        L.d("endPageShow", "展示完课结果页或完课弹框")
        if (isShowEndPage()) {
            if (boxPlugin == null) {
                var initBean: RoomInitInfo = RoomInitInfo.create(courseId,lessonId)
                // The group id is read only when the plugin is first built.
                boxPlugin = EndClassPlugin(controllerProvider.context, initBean.studentInfo.groupInfos.groupId, courseId, lessonId)
            }
            boxPlugin?.show()
        }
    }

    override fun release() {
        super.release()
        boxPlugin = null
        released = true
    }

    companion object {
        val L = TaggedLogger("EndClassComponentService", true)
    }
}
