/*
 * Handles the "aiClosedContainer" action when a container finishes an interaction. It reports the
 * interaction and option, tells AiInteractManager the interaction closed, and closes or resets the
 * container. It then chooses where playback goes next. Without an optionId the next interaction
 * runs; otherwise a seek time for the chosen option is fetched and the player seeks there.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.media.EventReporter5
import com.baidu.media.EventTracker
import com.baidu.media.TaggedLogger
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.signal.AiInteractManager
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.action.ContainerAction
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils
import org.json.JSONObject

/**
 * 关闭容器
 */
@FeAction(name = "aiClosedContainer")
class AiClosedContainerAction : ContainerAction() {
    var L: TaggedLogger = TaggedLogger("ContainerAction",true)

    override fun onContainerAction(
        activity: Activity,
        params: JSONObject,
        containerView: AbsLifeCycleContainerView
    ) {
        L.debug("AiClosedContainerAction", "params = $params")
        // A missing interactId reads as 0 and a missing optionId as an empty string, which leads
        // to doNextInteract below.
        val interactId = params.optLong("interactId", 0)
        val optionId = params.optString("optionId")
        EventReporter5.reportWithMessage(activity, interactId, optionId)
        AiInteractManager.interactClosed(interactId)
        // With the native container switch on, every container calls closeByAi. With it off, web
        // containers other than "H5_INTERACT_ID_1" are destroyed, while that one and all non-web
        // containers are reset.
        if (containerView is ContainerViewWebImpl && ("H5_INTERACT_ID_1" != containerView.id)) {
            if (ContainerSwitchUtils.useNativeContainer) {
                containerView.closeByAi()
            } else {
                ContainerManager.getInstance().injectDestroy(null)
            }
        } else {
            if (ContainerSwitchUtils.useNativeContainer) {
                containerView.closeByAi()
            } else {
                ContainerManager.getInstance().injectReset(null)
            }
        }
        if (TextUtils.isEmpty(optionId)) {
            AiInteractManager.doNextInteract()
        } else {
            //拿optionId获取下一个跳转seek点
            //通过接口请求一个seek的时间，下发给播放端
            val reSeekTime = LcsNativeAPI.getHDReSeekTimeWrapper(interactId, optionId)
            val service = AiPlayerUtil.getAiPlayerService()
            // A negative time means the option has no seek target, so flow falls back to the next
            // interaction.
            if (reSeekTime < 0) {
                AiInteractManager.doNextInteract()
            } else {
                // The tracked value is reSeekTime / 1000 truncated, e.g. 65400 becomes 65, while
                // seekTo gets the full value.
                EventTracker.getInstance().trackEvent((-1), (reSeekTime / 1000).toInt(), "ai伴读互动题Next点击")
                // With no player service nothing seeks, and doNextInteract is not called either.
                service?.seekTo(reSeekTime)
            }
        }
    }
}
