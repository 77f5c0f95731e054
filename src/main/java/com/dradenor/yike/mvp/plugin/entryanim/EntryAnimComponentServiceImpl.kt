/*
 * Shows entry animations over the course view: the local user's own configured animation once at
 * construction, and other students' animations that reach showEntryAnim through the registered
 * EntryAnimConsumer. A three-state machine gates playback: realShowAnim starts only from READY and
 * moves to PLAYING, the animEnd callback moves to INTERVAL through startInterval, and a delayed
 * post then returns to READY. Other students' animations are counted per lesson in EntryAnimCache
 * and refused once displayStrategy.limit is reached. Each method first calls PatchProxy.proxy and
 * returns at once when it reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.entryanim

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.baidu.media.ComponentHost
import com.baidu.media.DeviceTypeHelper
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.model.ChatControllerBarModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.entryanim.cache.EntryAnimCache
import com.dradenor.yike.mvp.plugin.entryanim.nlog.EntryAnimLog
import com.dradenor.yike.mvp.plugin.entryanim.signal.EntryAnimConsumer
import com.dradenor.yike.mvp.plugin.entryanim.signal.EntryAnimSignalBean
import com.dradenor.yike.mvp.plugin.entryanim.view.EntryAnimView
import com.dradenor.yike.mvp.plugin.entryanim.view.EntryAnimViewData

/**
 * enterAnimation supplies the user's own animation, the per-lesson display limit and the interval
 * in seconds; lessonId keys the show count in EntryAnimCache.
 */
class EntryAnimComponentServiceImpl(
    controllerProvider: ComponentHost?,
    private val mActivity: FragmentActivity?,
    private val mCourseView: ViewGroup,
    private val userStatusManager: UserStatusManager,
    private val enterAnimation: TeachingInitroom.AppConfig.EnterAnimation,
    private val lessonId: Long
) : AbsComponentServiceV2(controllerProvider), IEntryAnimService, EntryAnimConsumer.IEntryAnimCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var entryAnimView: EntryAnimView? = null
    /**
     * Set by realShowAnim for the animation now starting; startInterval reads it so the user's own
     * animation is not counted.
     */
    private var fromUser = false

    // PPT时展示此时不展示其他WEB动效
    private var isPPTShowing: Boolean = false

    // 设备不推荐播放动画时，降级为图片动效
    private var deviceType = DeviceRecommendType.NORMAL.feTypeVal
    /**
     * Created in initSignalConsumer and unregistered and cleared in onDestroy.
     */
    private var consumer: EntryAnimConsumer? = null

    /**
     * Only READY lets realShowAnim start a new animation; any data that arrives in another state
     * is dropped, not queued.
     */
    private var currentState: EntryAnimState = EntryAnimState.READY

    enum class EntryAnimState {
        READY,          // 空闲状态，可以接收新动效
        PLAYING,        // 正在播放中
        INTERVAL        // 间隔时间中
        ;
    }


    /**
     * Order matters: deviceType, the consumer and the bar observer are set up before
     * showMyEntryAnim reads isPPTShowing. The cast requires mActivity to be non-null.
     */
    init {
        EntryAnimLog.L.i(
            "[入场动效]",
            "init 最大次数${enterAnimation.displayStrategy.limit},间隔${enterAnimation.displayStrategy.interval}"
        )

        deviceType = DeviceTypeHelper.getDeviceType()
        initSignalConsumer()
        // 监听互动展示状态，展示中不播放入场动效
        ChatControllerBarModel.of(mActivity as FragmentActivity).barVisible.observe(mActivity) {
            // Read by both showMyEntryAnim and showEntryAnim to suppress playback while the bar is
            // visible.
            isPPTShowing = it
        }

        showMyEntryAnim()
    }

    private fun initSignalConsumer() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                71468,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        consumer = EntryAnimConsumer(this, userStatusManager)
        registerReceiver(consumer)
    }

    private fun realShowAnim(viewData: EntryAnimViewData, isMe: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(viewData, (if (isMe) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                71472,
                arrayOf(EntryAnimViewData::class.java, Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The view is created once and reused for every later animation.
        if (entryAnimView == null) {
            entryAnimView = EntryAnimView(mCourseView.context)
        }
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.topMargin = ScreenDensityUtil.dpToPx(16f)
        // The state check comes after the layout params are built, so dropped data costs only that
        // allocation.
        if (currentState != EntryAnimState.READY) {
            EntryAnimLog.L.i("[入场动效]", "前一个动效流程进行中，丢弃数据")
            return
        }
        EntryAnimLog.L.i("[入场动效]", "开始加载流程")
        // Recorded before the state change so the later animEnd to startInterval path knows whose
        // animation finished.
        fromUser = isMe
        setCurrentState(EntryAnimState.PLAYING)
        mCourseView.addView(entryAnimView, params)
        entryAnimView?.apply {
            loadData(viewData)
        }
    }

    /**
     * 设置当前动效状态
     */
    private fun setCurrentState(state: EntryAnimState) {
        if (PatchProxy.proxy(
                arrayOf(state),
                this,
                changeQuickRedirect,
                false,
                71467,
                arrayOf(EntryAnimState::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        currentState = state
        EntryAnimLog.L.i("[入场动效]", "状态变更: $state")
    }

    // 自己的入场动效
    private fun showMyEntryAnim() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                71471,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 是否有入场动效的有效配置，0为无
        if (enterAnimation.hasDecorate == 0) {
            EntryAnimLog.L.i("[入场动效]", "无本人入场动效")
            return
        }
        // 如果是web动效入口的过滤显示，需要跟ppt显示做互斥
        if (isPPTShowing) {
            EntryAnimLog.L.i("[入场动效]", "互动展示过滤 丢弃数据")
            return
        }
        EntryAnimLog.L.i("[入场动效]", "播放自己入场")
        val viewData = EntryAnimViewData()
        viewData.json = enterAnimation.urls.json
        viewData.png = enterAnimation.urls.png
        viewData.prefix = enterAnimation.displayText.prefix
        viewData.suffix = enterAnimation.displayText.suffix
        viewData.studentNickname = userStatusManager.getOwnUserInfo().nickName
        viewData.pid = enterAnimation.pid
        viewData.lesson = lessonId
        // Unlike showEntryAnim, this ignores deviceType: a non-empty json always gives LOT,
        // otherwise a non-empty png gives IMG, and with both empty the animation is skipped.
        if (enterAnimation.urls.json.isNotEmpty()) {
            viewData.sourceType = EntryAnimViewData.SourceType.LOT
        } else if (enterAnimation.urls.png.isNotEmpty()) {
            viewData.sourceType = EntryAnimViewData.SourceType.IMG
        } else {
            EntryAnimLog.L.i("[入场动效]", "my png is empty 无效数据")
            return
        }
        realShowAnim(viewData, true)
    }

    // 计数 & 进入间隔计时逻辑
    private fun startInterval() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                71474,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only other students' animations count toward the limit that showEntryAnim checks with
        // EntryAnimCache.isMaxCount.
        if (!fromUser) {
            // 若动效为用户自己，则不计入最大展示次数
            EntryAnimCache.addShowAnimCount(lessonId)
        }
        setCurrentState(EntryAnimState.INTERVAL)
        // 间隔时间结束后重置状态
        mActivity?.let { act ->
            if (!act.isFinishing && !act.isDestroyed) {
                // The interval is configured in seconds, so an interval of 5 posts the reset after
                // 5000 ms.
                act.window?.decorView?.postDelayed({
                    // 检查Activity是否仍然有效，避免在Activity销毁后执行回调
                    if (!act.isFinishing && !act.isDestroyed) {
                        setCurrentState(EntryAnimState.READY)
                         EntryAnimLog.L.i("[入场动效]", "间隔结束，重置状态为READY")
                    }
                }, enterAnimation.displayStrategy.interval * 1000.toLong())
            }
        }
    }

    // region 入场动效回调
    override fun animEnd(isError: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isError) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                71473,
                arrayOf(Boolean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 播放失败时重置为READY状态，允许接收新动效
        if (isError) {
            EntryAnimLog.L.i("[入场动效]", "播放失败")
            setCurrentState(EntryAnimState.READY)
            return
        }
        EntryAnimLog.L.i("[入场动效]", "播放结束")
        // A successful play counts it (when not the user's own) and starts the cooldown before
        // READY.
        startInterval()
    }
    // endregion

    // region 生命周期
    override fun onDestroy(owner: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(owner),
                this,
                changeQuickRedirect,
                false,
                71469,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy(owner)
        // Unregistering and clearing the consumer stops further signals from reaching
        // showEntryAnim after destruction.
        consumer?.apply {
            unRegisterReceiver(this)
            this@EntryAnimComponentServiceImpl.consumer = null
        }
    }

    // endregion
    // region 接口方法
    override fun showEntryAnim(bean: EntryAnimSignalBean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(bean),
                this,
                changeQuickRedirect,
                false,
                71470,
                arrayOf<Class<*>>(EntryAnimSignalBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The limit check comes first, so once the lesson's count reaches displayStrategy.limit
        // every later signal is discarded without touching state.
        if (EntryAnimCache.isMaxCount(lessonId.toString(), enterAnimation.displayStrategy.limit)) {
            EntryAnimLog.L.i("[入场动效]", "达到最大次数 丢弃数据")
            return
        }
        // 如果是web动效入口的过滤显示，需要跟ppt显示做互斥
        if (isPPTShowing) {
            // 丢掉数据并且计数
            EntryAnimLog.L.i("[入场动效]", "互动展示中过滤 计数并进入间隔")
            // fromUser is forced false so startInterval counts this suppressed animation, then
            // restored so the flag of the animation in progress is kept.
            val wasFromUser = fromUser
            fromUser = false
            startInterval()
            fromUser = wasFromUser
            return
        }

        val viewData = EntryAnimViewData()
        viewData.json = bean.urls.json
        viewData.png = bean.urls.png
        viewData.prefix = bean.displayText.prefix
        viewData.suffix = bean.displayText.suffix
        viewData.studentNickname = bean.studentNickname
        viewData.pid = bean.pid
        viewData.lesson = lessonId
        // LOT is chosen only when the device is not NOT_RECOMMEND and json is non-empty; otherwise
        // IMG is used, even if png is empty.
        if (deviceType != DeviceRecommendType.NOT_RECOMMEND.feTypeVal && bean.urls.json.isNotEmpty()) {
            viewData.sourceType = EntryAnimViewData.SourceType.LOT
        } else {
            viewData.sourceType = EntryAnimViewData.SourceType.IMG
        }
        realShowAnim(viewData, false)
    }

    // endregion
}
