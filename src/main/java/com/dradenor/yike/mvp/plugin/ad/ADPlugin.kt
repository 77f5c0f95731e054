/*
 * Shows a pre-class or post-class promotional ad for one course and lesson, choosing the item from
 * InitRoomCache by the lesson status. Construction tries to play immediately. After that,
 * ADComponentService calls show when the lesson has not started or is over, and close while it is
 * live. An item plays only if its URL is non-empty and the per-user count stored under that URL is
 * below MAX_EXPOSURE. The ADView is created on the first play and dropped by close, and pause and
 * resume reach it only while it exists.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.baidu.media.LiveKvUtils
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class ADPlugin(
    private val liveActivity: LiveBaseActivity, //ActivityContext
    private val adRequest: ADRequest, //AD父View提供
    private val courseId: Long, //课程号
    private val lessonId: Long, //课号
    private var liveStatus: Int //直播间状态
) : PluginPresenterV2<Activity>(liveActivity) {

    private val log = TaggedLogger("ADPlugin", true)

    /**
     * Null until the first successful checkAndPlay; close resets it, so the next play builds a new
     * view.
     */
    private var adView: ADView? = null

    /**
     * checkAndPlay returns Unit, which is non-null, so close runs only when switchAD finds no
     * item. A found but rejected item leaves the view as it was.
     */
    init {
        switchAD()?.run {
            checkAndPlay(this)
        } ?: close()
    }

    /**
     * 检测满足条件后播放
     */
    private fun checkAndPlay(adItem: TeachingInitroom.AppConfig.AdMaterial.AdItem) {
        if (PatchProxy.proxy(
                arrayOf(adItem),
                this as Any,
                changeQuickRedirect,
                false,
                69225,
                arrayOf(TeachingInitroom.AppConfig.AdMaterial.AdItem::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //数据合法&&曝光次数未超上限
        if (adItem.url.isNotEmpty() && LiveKvUtils.getIntForUser(adItem.url) < MAX_EXPOSURE) {
            log.i("show", "展示AD")
            // Reuses an existing view, so repeated show calls replay in the same ADView.
            initView()
            adView?.playUrl(adItem.type, adItem.url, liveStatus)
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                69224,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (null == adView) {
            // The activity is passed weakly, and the room id is derived from courseId and lessonId
            // via RoomData.
            adView = ADView(WeakReference(liveActivity), adRequest, lessonId, RoomData.getLiveRoomId(courseId, lessonId))
        }
    }

    /**
     * 切换AD
     */
    private fun switchAD(): TeachingInitroom.AppConfig.AdMaterial.AdItem? {
        // Non-Unit variant of the proxy check: a handled call returns the proxy's item instead of
        // reading the cache.
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this as Any,
            changeQuickRedirect,
            false,
            69226,
            arrayOf<Class<*>>(),
            TeachingInitroom.AppConfig.AdMaterial.AdItem::class.java
        )
        if (result.isSupported) {
            return result.result as TeachingInitroom.AppConfig.AdMaterial.AdItem?
        }
        // Reads the whole chain without null checks, so the cached init data must already hold an
        // appConfig with adMaterial.
        val adMaterial =
            InitRoomCache.getInstance().getValue(courseId, lessonId).appConfig.adMaterial
        // Only status 0 or 2 yields an item; live or unknown status returns null.
        return when (liveStatus) {
            LESSON_STATUS_NOT_START -> {
                adMaterial.preClass
            }
            LESSON_STATUS_OVER -> {
                adMaterial.postClass
            }
            else -> null
        }
    }

    /**
     * 执行关闭
     */
    fun close() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this as Any,
                changeQuickRedirect,
                false,
                69228,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        log.i("close", "关闭AD")
        // Releases the view before dropping it; with no view this only logs.
        adView?.release()
        adView = null
    }

    /**
     * 上课前，下课后
     */
    fun show(liveStatus: Int) {
        if (PatchProxy.proxy(
                arrayOf(liveStatus),
                this as Any,
                changeQuickRedirect,
                false,
                69227,
                arrayOf(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stored before switchAD so both the item choice and playUrl use the new status.
        this.liveStatus = liveStatus
        switchAD()?.run {
            checkAndPlay(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                69231,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Destroying the plugin also closes the ad view.
        super.onDestroy(owner)
        close()
    }

    override fun onPause(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                69229,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPause(owner)
        // Pause and resume are forwarded only when a view exists.
        adView?.pause()
    }

    override fun onResume(owner: LifecycleOwner?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this as Any,
                changeQuickRedirect,
                false,
                69230,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onResume(owner)
        adView?.resume()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        //课程状态 未上课
        const val LESSON_STATUS_NOT_START = 0

        //课程状态 正在上课
        const val LESSON_STATUS_LIVING = 1

        //课程状态 已下课
        const val LESSON_STATUS_OVER = 2

        //最大曝光次数
        @JvmField
        val MAX_EXPOSURE = 3
    }
}
