/*
 * Shows a "next" button over parentGroup, passes each playback time to the native layer, and on a
 * tap seeks the player to the start time the native layer returns for the current position.
 * showButton inflates and places the button once, then binds both its image and its animation view
 * to a touch handler. The handler uses AiVideoSplitTouchRouter to tell a tap from a drag, and
 * re-sends drags to the AiPlayerGestureView found among parentGroup's children, with coordinates
 * moved into that view's space. currentPos, set by onTimeUpdate, is the fallback start for a tap
 * and the value sent with the show and hide reports. hideButton and onDestroy remove the button
 * and clear that state.
 */
package com.dradenor.course_ai.service.videosplit

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.EventReporter5
import com.baidu.media.EventTracker
import com.baidu.media.KeyValueStore
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.course_ai.R
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiVideoSplitService
import com.dradenor.course_ai.player.widget.AiPlayerGestureView

class AiVideoSplitServiceImpl(
    controllerProvider: ComponentHost,
    private val courseId: Long,
    private val lessonId: Long,
    private val parentGroup: ViewGroup
) : AbsComponentService(controllerProvider), IAiVideoSplitService {

    /**
     * Non-null exactly while the inflated button is attached to parentGroup; showButton checks it
     * to avoid adding a second copy, and hideButton clears it.
     */
    private var buttonView: View? = null

    // 时间戳
    private var currentPos: Long = 0

    private val log = TaggedLogger("AiVideoSplit", true)

    /**
     * Lazy, so the context is read at the first binding; the scaled touch slop is the distance in
     * pixels past which a touch counts as a drag instead of a tap.
     */
    private val touchRouter by lazy {
        AiVideoSplitTouchRouter(ViewConfiguration.get(controllerProvider.context).scaledTouchSlop.toFloat())
    }
    /**
     * The view that got the latest touch event; its screen position is the origin used when
     * translating forwarded events.
     */
    private var gestureSourceView: View? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Gives one of the button's views the tap/drag handler and looks the gesture view up again, so
     * each showButton uses whatever gesture view parentGroup holds at that moment.
     */
    private fun bindTouchRouter(view: View) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 47312, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // With no AiPlayerGestureView child this stays null and forwardGestureEvent drops every
        // event, so drags on the button then reach nothing.
        gestureTarget = findGestureView(parentGroup)
        // Always returns true, so the button keeps every event of a gesture and decides itself
        // whether it is a click or belongs to the player's gesture view.
        view.setOnTouchListener { tv, ev ->
            val proxy2 = PatchProxy.proxy(arrayOf<Any>(this, tv, ev), null, changeQuickRedirect, true, 47321, arrayOf<Class<*>>(AiVideoSplitServiceImpl::class.java, View::class.java, MotionEvent::class.java), java.lang.Boolean.TYPE)
            if (proxy2.isSupported) {
                return@setOnTouchListener proxy2.result as Boolean
            }
            gestureSourceView = tv
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchRouter.onDown(ev.x, ev.y)
                    // The down itself is not forwarded; forwardGestureEvent makes one later, only
                    // if the gesture turns into a drag.
                    forwardingGesture = false
                }
                MotionEvent.ACTION_UP -> {
                    val upAction = touchRouter.onUp(ev.x, ev.y)
                    when {
                        // PASS_THROUGH on up means the gesture was a drag, so the up is forwarded
                        // and the gesture view sees it end; a tap is handled here and never
                        // forwarded.
                        upAction === AiVideoSplitTouchRouter.Action.PASS_THROUGH -> forwardGestureEvent(ev)
                        upAction === AiVideoSplitTouchRouter.Action.CLICK -> onButtonClick()
                        else -> {
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveAction = touchRouter.onMove(ev.x, ev.y)
                    when {
                        // Moves within the slop are neither forwarded nor handled; once past it,
                        // every later move of the gesture is forwarded.
                        moveAction === AiVideoSplitTouchRouter.Action.PASS_THROUGH -> forwardGestureEvent(ev)
                        else -> {
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Cancel is forwarded even for a gesture never forwarded, so
                    // forwardGestureEvent first makes a down and the gesture view gets a down and
                    // then the cancel.
                    forwardGestureEvent(ev)
                    forwardingGesture = false
                }
            }
            true
        }
    }

    /**
     * Scans only direct children and returns the first match; a gesture view nested deeper is not
     * found.
     */
    private fun findGestureView(parent: ViewGroup): AiPlayerGestureView? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent), this, changeQuickRedirect, false, 47315, arrayOf<Class<*>>(ViewGroup::class.java), AiPlayerGestureView::class.java)
        if (proxy.isSupported) {
            return proxy.result as AiPlayerGestureView?
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is AiPlayerGestureView) {
                return child
            }
        }
        return null
    }

    private fun forwardGestureEvent(ev: MotionEvent) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(ev), this, changeQuickRedirect, false, 47313, arrayOf<Class<*>>(MotionEvent::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        val target = gestureTarget ?: return
        val source = gestureSourceView ?: return
        // The gesture view never saw the real down, which the button kept, so a copy of the
        // current event turned into a down is sent first, at the current point rather than the
        // original one: a drag that crosses the slop at x=30 starts there.
        if (!forwardingGesture) {
            val downEvent = MotionEvent.obtain(ev).apply {
                action = MotionEvent.ACTION_DOWN
            }
            relocateEventForTarget(downEvent, source, target)
            target.dispatchTouchEvent(downEvent)
            // Copies from obtain are recycled after dispatch; the original ev stays with the
            // caller.
            downEvent.recycle()
            forwardingGesture = true
        }
        val forwardEvent = MotionEvent.obtain(ev)
        relocateEventForTarget(forwardEvent, source, target)
        target.dispatchTouchEvent(forwardEvent)
        forwardEvent.recycle()
        // Closing the forwarded gesture here makes the next drag begin with its own made-up down.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            forwardingGesture = false
        }
    }

    override fun onTimeUpdate(playTime: Long, isSeek: Boolean) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(playTime, (if (isSeek) 1 else 0).toByte()), this, changeQuickRedirect, false, 47308, arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Boolean.TYPE), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // currentPos is the start used by onButtonClick when no IAIPlayService is registered, and
        // the value sent with the show and hide reports.
        log.d("onTimeUpdate", "playTime=$playTime, isSeek=$isSeek")
        // 同步播放位置给 native 层
        LcsNativeAPI.hdAiUpdateCurrentPositionWrapper(playTime, isSeek)
        // 记录当前位置
        currentPos = playTime
    }

    // 伴读视频seek完成
    override fun onSeekCompleted(currentPos: Long) {
        // The parameter shadows the field; only the argument is logged and the field keeps its
        // value.
        val proxy = PatchProxy.proxy(arrayOf<Any>(currentPos), this, changeQuickRedirect, false, 47309, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        log.d("bandu onSeekCompleted", "currentPos=$currentPos")
    }

    override fun onFirstVideoOrAudio(duration: Long) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(duration), this, changeQuickRedirect, false, 47307, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        log.d("onFirstVideoOrAudio", "duration=$duration")
    }

    override fun showButton() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 47310, arrayOf<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        log.d("showButton", "courseId=$courseId, lessonId=$lessonId, currentPos=$currentPos, alreadyShown=${buttonView != null}")
        // Calls while the button is already shown only log, so layout, listeners and the show
        // report happen once per show.
        if (buttonView == null) {
            // Not attached on inflate; it is added below with its own FrameLayout params.
            val buttonView = LayoutInflater.from(controllerProvider.context).inflate(R.layout.course_ai_video_play_next_layout, parentGroup, false)
            // 尝试从播放器主视图定位
            val mainPlayerView = AiPlayerUtil.getAiPlayerService().getMainPlayerView()
            // 计算边距
            var rightMargin: Int = 0
            var bottomMargin: Int = 0
            // On tablets the button is raised by half the vertical gap between parentGroup and the
            // player view, elsewhere moved in by half the horizontal gap, placing it at the corner
            // of a centred player: parent 1080 high with player 720 gives a bottom margin of 180.
            // Without a player view the gap is the whole parent, so the margin is half of it.
            if (ScreenDensityUtil.isTablet(controllerProvider.context)) {
                // 平板上按播放器上下留白计算底部边距
                bottomMargin = (parentGroup.getHeight() - if (mainPlayerView == null) 0 else mainPlayerView.getHeight()) / 2
                // Clamped for a player larger than parentGroup.
                bottomMargin = bottomMargin.coerceAtLeast(0)
            } else {
                rightMargin = (parentGroup.getWidth() - if (mainPlayerView == null) 0 else mainPlayerView.getWidth()) / 2
                rightMargin = rightMargin.coerceAtLeast(0)
            }
            // 布局参数：加到 parentGroup 上，放在右下角
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.END or Gravity.BOTTOM
            lp.rightMargin = rightMargin
            lp.bottomMargin = bottomMargin
            parentGroup.addView(buttonView, lp)
            this.buttonView = buttonView
            // Reports the position at which the button appeared; hideButton reports the position
            // at removal.
            EventReporter5.reportWithDuration(controllerProvider.context, this, currentPos)
            val nextBtnImage = buttonView.findViewById<ImageView>(R.id.ai_video_split_next_btn)
            val nextBtnLottie = buttonView.findViewById<SecureLottieAnimationView>(R.id.ai_video_split_next_lottie)
            // Integer division scales in whole steps: heights 720 and 1000 both give factor 2, so
            // 200 wide and 280 high. Below 360 the factor would be 0, so those players keep the
            // layout's own size.
            if (ScreenDensityUtil.isTablet(controllerProvider.context) && mainPlayerView != null && mainPlayerView.getHeight() >= 360) {
                // 按钮按比例适配平板播放器大小
                val lp1 = nextBtnImage.layoutParams
                lp1.height = (mainPlayerView.getHeight() / 360) * 140
                lp1.width = (mainPlayerView.getHeight() / 360) * 100
                val lp2 = nextBtnLottie.layoutParams
                lp2.height = (mainPlayerView.getHeight() / 360) * 140
                lp2.width = (mainPlayerView.getHeight() / 360) * 100
            }
            if (!KeyValueStore.getBool(SHOW_NEXT_LOTTIE)) {
                // 还未点击过下一题，播放lottie
                nextBtnImage.visibility = View.GONE
                nextBtnLottie.visibility = View.VISIBLE
                nextBtnLottie.playAnimation()
            } else {
                // 已点击过下一题，只显示静态按钮，不播放lottie
                nextBtnImage.visibility = View.VISIBLE
                nextBtnLottie.visibility = View.GONE
            }

            // 点击图片和lottie都支持跳转下一题
            bindTouchRouter(nextBtnImage)
            bindTouchRouter(nextBtnLottie)
        }
    }

    override fun hideButton() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 47311, arrayOf<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        log.d("hideButton", "courseId=$courseId, lessonId=$lessonId, currentPos=$currentPos, hasButton=${buttonView != null}")
        // Without a shown button this only logs, so no hide report is sent without a show.
        val v = buttonView ?: return
        parentGroup.removeView(v)
        buttonView = null
        EventReporter5.reportWithValue(controllerProvider.context, this, currentPos)
    }

    /**
     * Stored as true by the first counted tap and read on each show, so the animation plays until
     * then.
     */
    private val SHOW_NEXT_LOTTIE = "ai_bandu_show_next_lottie"

    override fun onResume(owner: LifecycleOwner) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 47320, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.onResume(owner)
    }

    /**
     * 下一题按钮点击事件
     */
    private fun onButtonClick() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 47316, arrayOf<Class<*>>(), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // 如果当前答题卡显示，关掉答题卡
        val aiControllerSvc = AiPlayerUtil.getAiControllerService()
        // A tap that closes the answer card stops here, with no flag stored and no seek, so moving
        // on needs another tap.
        if (aiControllerSvc.hideByShowStatus()) {
            return
        }
        // 记录已点击过，之后显示按钮时不再播放lottie
        KeyValueStore.putBool(SHOW_NEXT_LOTTIE, true)
        // 伴读视频中点击下一题，跳转到下一个题的startTime
        val startTime = playerService()?.getCurrentPosition() ?: currentPos
        // Starts from the player's own position when the service exists, otherwise from the last
        // onTimeUpdate value.
        val nextStartTime = LcsNativeAPI.getHDNextStartTimeWrapper(startTime)
        log.d("onButtonClick", "seek to next startTime=$nextStartTime")
        // Same value as the seek target; the report pairs the position before and after the jump.
        val endTime = nextStartTime
        EventReporter5.reportWithTwoValues(controllerProvider.context, this, startTime, endTime)
        log.d("onButtonClick", "bandu updateQuestionFlag")
        playerService()?.updateQuestionFlag(false)
        // Tracking is sent only for a positive target, divided by 1000 and cut to a whole number:
        // 65400 gives 65.
        if (endTime > 0) {
            // type：伴读视频上的下一题 是 -1
            EventTracker.getInstance().reportSeek(-1, (endTime / 1000).toInt(), "ai伴读Next点击")
        }
        log.d("onButtonClick", "bandu seekTo(nextStartTime)")
        playerService()?.seekTo(nextStartTime)
    }

    /**
     * Looked up on each call, never cached; callers handle a null result by skipping the call or
     * using currentPos.
     */
    private fun playerService(): IAIPlayService? {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 47318, arrayOf<Class<*>>(), IAIPlayService::class.java)
        if (proxy.isSupported) {
            return proxy.result as IAIPlayService?
        }
        return ControllerProvider.getInstance().getManager(IAIPlayService::class.java)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(owner), this, changeQuickRedirect, false, 47319, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        super.onDestroy(owner)
        // After super; removes the button, sending the hide report only if one was shown.
        hideButton()
        currentPos = 0
    }

    /**
     * Shared by both bound views and set again at each binding.
     */
    private var gestureTarget: AiPlayerGestureView? = null
    /**
     * True from the first forwarded event of a gesture until its up or cancel, so each forwarded
     * gesture gets exactly one made-up down.
     */
    private var forwardingGesture = false

    /**
     * Moves a source-local point into target space through screen positions: source at (100, 500),
     * target at (0, 200), touch at (10, 20) gives screen (110, 520) and target (110, 320).
     */
    private fun relocateEventForTarget(event: MotionEvent, source: View, target: View) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(event, source, target), this, changeQuickRedirect, false, 47314, arrayOf<Class<*>>(MotionEvent::class.java, View::class.java, View::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        val sourceLoc = IntArray(2)
        val targetLoc = IntArray(2)
        source.getLocationOnScreen(sourceLoc)
        target.getLocationOnScreen(targetLoc)
        val screenX = sourceLoc[0] + event.x
        val screenY = sourceLoc[1] + event.y
        event.setLocation(screenX - targetLoc[0], screenY - targetLoc[1])
    }

    fun getFragmentActivity(): FragmentActivity {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 47317, arrayOf<Class<*>>(), FragmentActivity::class.java)
        if (proxy.isSupported) {
            return proxy.result as FragmentActivity
        }
        // Fails with a ClassCastException if the context is not a LiveBaseActivity.
        return controllerProvider.context as LiveBaseActivity
    }

}
