/*
 * Hosts the promotional ad for a live room as a component service. It builds an ADPlugin that
 * draws into the given container, and it records each reported play in a per-URL counter and a
 * status-dependent stat event. A UserStatusManager listener shows the ad before or after class and
 * closes it while the lesson is live. The listener is registered at construction and removed in
 * onDestroy, while release tears down the plugin. Properties initialise in declaration order, so
 * the fields used by the callbacks exist before ADPlugin's constructor tries to play.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.LiveKvUtils
import com.baidu.media.LiveStatEvents
import com.baidu.media.ServiceName
import com.baidu.media.StatLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.ad.ADPlugin.Companion.LESSON_STATUS_LIVING
import com.dradenor.yike.mvp.plugin.ad.ADPlugin.Companion.LESSON_STATUS_NOT_START
import com.dradenor.yike.mvp.plugin.ad.ADPlugin.Companion.LESSON_STATUS_OVER

@ServiceName(name = "品宣广告")
class ADComponentService(
    provider: ComponentHost,
    container: ViewGroup,
    private var userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long
) : AbsComponentService(provider) {

    /**
     * Last URL whose play was counted; it lets consecutive reports for the same URL count once.
     */
    private var playedADUrl: String = ""

    /**
     * Falls back to -1 without a manager; -1 matches none of the 0/1/2 lesson constants, so it
     * triggers neither logging nor show/close.
     */
    private var mLiveStatus: Int = userStatusManager?.liveStatus ?: -1

    //AD插件
    private val adPlugin = ADPlugin(
        controllerProvider.context as LiveBaseActivity,
        object : ADRequest {
            override fun getParentView(): ViewGroup {
                return container
            }

            // Callback invoked with the URL that was played.
            override fun played(url: String) {
                if (PatchProxy.proxy(
                        arrayOf(url),
                        this as Any,
                        changeQuickRedirect,
                        false,
                        69222,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Only back-to-back repeats are ignored: reports for A, B, A count A twice,
                // because B replaces the stored URL.
                if (playedADUrl == url) return
                playedADUrl = url
                // Increments the counter kept under the URL via LiveKvUtils' ForUser calls. For
                // example, a count of 2 becomes 3, after which ADPlugin.checkAndPlay refuses that
                // URL because it needs a count below MAX_EXPOSURE (3).
                LiveKvUtils.putIntForUser(
                    playedADUrl,
                    LiveKvUtils.getIntForUser(playedADUrl) + 1
                )

                // The stat event depends on the status cached here: before class logs
                // productMaterial, after class logs productMaterial2, and live or unknown logs
                // nothing.
                when (mLiveStatus) {
                    LESSON_STATUS_NOT_START -> {
                        StatLogger.logEvent(
                            LiveStatEvents.productMaterial,
                            "lessonID",
                            lessonId.toString(),
                            "courseID",
                            courseId.toString()
                        )
                    }
                    LESSON_STATUS_OVER -> {
                        StatLogger.logEvent(
                            LiveStatEvents.productMaterial2,
                            "lessonID",
                            lessonId.toString(),
                            "courseID",
                            courseId.toString()
                        )
                    }
                }
            }
        },
        courseId,
        lessonId,
        userStatusManager?.liveStatus ?: -1
    )

    /**
     * Nullable so onDestroy can drop it after unregistering.
     */
    private var userStatusChangeListener: UserStatusManager.UserStatusChangeListener? =
        object : UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            override fun onLessonStatusUpdate() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this as Any,
                        changeQuickRedirect,
                        false,
                        69223,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Refreshes the cached status first, so later played() calls log against the new
                // status.
                mLiveStatus = userStatusManager?.liveStatus ?: -1
                // Not started or over (0 or 2) asks the plugin for the matching ad; live (1)
                // closes it; anything else, including -1, is ignored.
                when (mLiveStatus) {
                    LESSON_STATUS_NOT_START, LESSON_STATUS_OVER ->
                        adPlugin.show(mLiveStatus)
                    LESSON_STATUS_LIVING ->
                        adPlugin.close()
                    else -> {

                    }
                }
            }
        }

    /**
     * Must stay below the listener property; init blocks run in source order, and placed earlier
     * it would register a null listener.
     */
    init {
        userStatusManager?.addChangeListener(userStatusChangeListener)
    }

    /**
     * Unregisters the listener before clearing both references, so no status update reaches this
     * service afterwards.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                69221,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy(owner)
        userStatusManager?.removeChangeListener(userStatusChangeListener)
        userStatusChangeListener = null
        userStatusManager = null
    }

    /**
     * Destroys the ad plugin, passing controllerProvider only if it is a LifecycleOwner, otherwise
     * null.
     */
    override fun release() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                69220,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.release()
        adPlugin.onDestroy(controllerProvider as? LifecycleOwner)
        userStatusManager = null
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
