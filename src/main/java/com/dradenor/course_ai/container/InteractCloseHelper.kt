/*
 * Force-closes open interactive questions in two passes. The first pass uses either the native
 * container manager or a Cocos reset, depending on ContainerSwitchUtils.useNativeContainer. The
 * second pass asks every non-null service entry from ControllerProvider to finish without
 * feedback.
 */
package com.dradenor.course_ai.container

import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.brivolix.containermanager.NaContainerManager
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.util.ContainerSwitchUtils

class InteractCloseHelper {

    companion object {

        private const val TAG = "InteractAssistant"

        private val log = TaggedLogger("AI课", true)

        /**
         * 强制关闭所有的互动题
         *
         */
        fun forceFinishInteract() {
            if (ContainerSwitchUtils.useNativeContainer) {
                NaContainerManager.getInstance().forceCloseContainer()
            } else {
                // A failed Cocos reset is only printed, so the service pass below still runs.
                try {
                    log.d(TAG, "请求关闭所有cocos互动题")
                    ContainerManager.getInstance().injectReset(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val serviceEntries = ControllerProvider.getInstance().serviceEntries
            if (serviceEntries != null) {
                log.d(TAG, "请求关闭所有通用互动题")
                for (entry in serviceEntries) {
                    // Null entries and entries without a service are skipped.
                    if (entry?.service == null) {
                        continue
                    }
                    // Each service has its own try, so one failing service does not stop the
                    // others from being closed.
                    try {
                        entry.service.forceFinishNoneAnyFeedback()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
