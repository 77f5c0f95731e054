/*
 * Shows a lesson-completion box for one course lesson. When the video player reports playback
 * finished, it reads cached preloading data for the finish-box flag; if the flag is set, it posts
 * a GetBox request, and the returned boxStatus decides between a toast, showing the box, or only
 * logging. The completion listener is registered once in the init block, on the
 * IPlayControllerComponentService looked up from the ControllerProvider singleton. showBox builds
 * a BoxPlugin on first use and reuses it until release clears it, so a later showBox builds a new
 * one. Each overridden method and callback first asks PatchProxy whether a patch handles the call,
 * and returns at once if it does.
 */
package com.dradenor.yike.mvp.plugin.box

import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.RoomInitInfo
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.GetBox
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService

/**
 * courseId and lessonId pick the lesson for the cache lookup, the GetBox request, the room id and
 * the BoxPlugin.
 */
class BoxComponentService(
    controllerProvider: ComponentHost,
    val courseId: Long,
    val lessonId: Long
) : AbsComponentService(controllerProvider), IBoxComponentService {
    /**
     * Null until the first showBox, and null again after release.
     */
    private var boxPlugin: BoxPlugin? = null

    override fun release() {
        // When a patch is supported, neither the base release nor the clearing of the plugin runs.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 70399, arrayOf(), Void.TYPE).isSupported) return
        super.release()
        // Only the plugin reference is cleared here; the video listener added in init stays
        // registered with the player service.
        boxPlugin = null
    }

    override fun showBox() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 70398, arrayOf(), Void.TYPE).isSupported) return
        // RoomInitInfo is built only when no plugin exists yet, and only its group id is used.
        if (boxPlugin == null) {
            val roomInfo = RoomInitInfo.create(courseId, lessonId)
            boxPlugin = BoxPlugin(
                controllerProvider.context,
                roomInfo.studentInfo.groupInfos.groupId,
                courseId,
                lessonId
            )
        }
        // Runs on every call, whether the plugin was cached or just built.
        boxPlugin?.show()
    }

    init {
        // The manager lookup may return null, and then the safe call below adds no listener, so
        // the box is never offered automatically.
        val playerService = ControllerProvider.getInstance().getManager(
            IPlayControllerComponentService::class.java
        )
        playerService?.addVideoListener(object : PlayerListenerAdapter() {
            // This field shadows the companion's changeQuickRedirect and is never assigned, so the
            // proxy call below receives null.
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onCompleted() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 70400, arrayOf(), Void.TYPE).isSupported) return
                try {
                    // The cached value is cast to TeachingPreloading?, so a value of another type
                    // throws ClassCastException, which the catch at the end handles.
                    val force = PreloadingCache.getInstance().getValueForce(
                        courseId,
                        lessonId
                    ) as TeachingPreloading?
                    L.e("video", "完课宝箱 isFinishBox：" + force?.mixRoomVideoInfo?.isFinishBox)
                    // If mixRoomVideoInfo is null, the comparison is null == 1, which is false, so
                    // only a flag of exactly 1 sends the request.
                    if (force != null && force.mixRoomVideoInfo?.isFinishBox == 1) {
                        Net.post(
                            controllerProvider.context,
                            GetBox.Input.buildInput(
                                courseId, lessonId,
                                RoomData.getLiveRoomId(courseId, lessonId)
                            ),
                            object : Net.SuccessListener<GetBox>() {
                                private var changeQuickRedirect: ChangeQuickRedirect? =
                                    null

                                override fun onResponse(response: GetBox?) {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any?>(response),
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            70401,
                                            arrayOf<Class<*>>(
                                                GetBox::class.java
                                            ),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        return
                                    }
                                    L.e(
                                        "video",
                                        "完课宝箱 boxStatus：" + response?.boxStatus
                                    )
                                    // Example: a response of null gives a boxStatus of null and
                                    // falls to the empty else branch. Status 0 shows a toast
                                    // asking the user to finish studying first, 1 opens the box,
                                    // and 2 means the box was already claimed and is only logged.
                                    when (response?.boxStatus) {
                                        0 -> ToastUtils.showShortToast("在认真完成学习后，才能领取完课宝箱哦")
                                        // This calls the service's own showBox, which builds the
                                        // plugin the first time.
                                        1 -> showBox()
                                        2 -> L.e(
                                            "video",
                                            "完课宝箱 已经领取宝箱"
                                        )

                                        else -> {}
                                    }
                                }
                            }, object : Net.ErrorListener() {

                                override fun onErrorResponse(error: NetError) {
                                    if (PatchProxy.proxy(
                                            arrayOf<Any>(error),
                                            this,
                                            changeQuickRedirect,
                                            false,
                                            70403,
                                            arrayOf<Class<*>>(
                                                NetError::class.java
                                            ),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        return
                                    }
                                    // A network failure is only logged; no retry happens and no
                                    // message is shown.
                                    L.e("video", "完课宝箱 获取是否完课失败:$error")
                                }
                            })
                    }
                } catch (e: Exception) {
                    L.e("video", "显示完课宝箱 异常:" + e.message)
                }
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * One logger is shared by the service and all its anonymous listeners.
         */
        val L: TaggedLogger = TaggedLogger("BoxComponentService", true)
    }
}
