/*
 * Turns touches on this FrameLayout into player actions. onTouchEvent hands each MotionEvent to
 * VideoGestureControl, and its callbacks toggle the control bar, pause or resume playback, show
 * the volume and speed overlays, and forward horizontal drags to the controller bar service. Most
 * actions return early while AILockManager reports a lock, but the single tap, long-press release
 * and volume callbacks skip that check. Every method and callback first asks PatchProxy whether a
 * hot-fix replaces it and returns at once if so. The view also observes isReceiveQuestion on the
 * activity's shared AiPlayerViewModel, so an incoming question hides the speed overlay.
 */
package com.dradenor.course_ai.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.media.ControllerProvider
import com.baidu.media.EventTracker
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.course_ai.player.AILockManager
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl
import com.dradenor.course_ai.player.interfacePlayer.IAiPlayerGestureView
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.utils.AiStyleConfigHelper

class AiPlayerGestureView constructor(context: Context,
                                      private val courseId: Long,
                                      private val lessonId: Long,
                                      attrs: AttributeSet? = null,
                                      defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IAiPlayerGestureView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val mLog = TaggedLogger("AiPlayerGestureView", true) // 日志工具

    /**
     * 控制栏服务
     */
    private var controllerBarService: IAiControllerBarServiceImpl? = null
    /**
     * True between drags. leftRightTouch clears it on the first step so onProgressDragStart is
     * reported once per drag, and afterLeftRightTouchAndUp sets it back.
     */
    private var isFirstUploadProgress = true
    /**
     * 音量调节
     */
    private var soundView: SoundMiddleProgressUi? = null
    /**
     * 倍速view
     */
    private var speedView: SpeedPlayTopView? = null
    /**
     * 手势点击回调
     */
    private var videoGestureControl: VideoGestureControl = VideoGestureControl(context)
    override fun addSoundViewAndAutoRemoveView(maxVolume: Int, currentVolume: Int) {// 调节音量界面
        if (PatchProxy.proxy(
            arrayOf<Any>(maxVolume, currentVolume),
            this,
            changeQuickRedirect,
            false,
            47003,
            arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ),
            Void.TYPE
        ).isSupported
        ) return
        // Created on the first volume change and reused afterwards, so repeated changes update one
        // overlay instead of making a new one each time.
        if (soundView == null) {
            soundView = SoundMiddleProgressUi(context, this)
        }
        soundView?.show()
        soundView?.setProgress(maxVolume, currentVolume)
    }

    override fun addSpeedView() { // 调节倍速界面
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 47001, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        // Created lazily like soundView, so every long press reuses the same overlay.
        if (this.speedView == null) {
            this.speedView = SpeedPlayTopView(context, this)
        }
        this.speedView?.show()
    }

    override fun removeSpeedView() { //消除倍速界面
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 47002, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        // Does nothing if no long press has created the overlay yet, for example when a question
        // arrives first.
        speedView?.hide()
    }

    init {
        // Registered in init so gestures take effect as soon as the view is constructed.
        videoGestureControl.setCallBack(object : VideoGestureControl.GestureCallBack {
            /**
             * 单击
             */
            override fun gestureClick() { // 单击显示或隐藏控制栏
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 47004, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
                mLog.e("", "on gesture Click")
                // The tap is not gated by the lock, so the control bar can still be shown or
                // hidden while locked.
                AiPlayerUtil.getAiControllerService().showOrHide()
            }

            override fun gestureLongClick() { // 长按显示倍速界面
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 47005, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
                mLog.e("", "on gesture LongClick")
                //是否启用倍速根据配置项决定，启用时判断是否在播放中
                if (AILockManager.isLock()) return
                val aiRoomInfo = LiveAiRoomCache.getAiRoomInfo(courseId, lessonId)
                if (!AiStyleConfigHelper.isControlSpeedHidden(aiRoomInfo)) {
                    if (AiPlayerUtil.getAiPlayerService().isPlaying()) { // 检查是否在播放中
                        addSpeedView() // 增加倍速界面
                    }
                }
            }

            /**
             * 双击
             */
            override fun doubleClick() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 47006, arrayOf<Class<*>?>(), Void.TYPE!!).isSupported) return
                mLog.e("", "on double Click")
                if (AILockManager.isLock()) return
                // A double tap pauses or resumes playback through the player service, but only
                // when unlocked.
                AiPlayerUtil.getAiPlayerService().pauseOrResume()
            }

            /**
             * 长按抬起
             */
            override fun gestureHandUpAfterLongClick() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        47007,
                        arrayOf<Class<*>?>(),
                        Void.TYPE!!
                    ).isSupported
                ) return
                mLog.e("", "on gesture HandUpAfterLongClick")
                // The overlay is hidden only if playback is still running at release. Otherwise
                // this call leaves the overlay as it is.
                if (AiPlayerUtil.getAiPlayerService().isPlaying()) {
                    // 检测在播放状态下
                    removeSpeedView() // 移除倍速视图
                }
            }

            /**
             * 音量变化
             */
            override fun volumeChange(maxVolume: Int, currentVolume: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(maxVolume, currentVolume),
                        this,
                        changeQuickRedirect,
                        false,
                        47008,
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ),
                        Void.TYPE
                    ).isSupported
                ) return
                mLog.e("", "on volumeChange maxVolume")
                // Volume changes are not gated by the lock. Each change reaches the shared overlay
                // with the current and maximum values.
                addSoundViewAndAutoRemoveView(maxVolume, currentVolume)

            }

            /**
             * 修改进度
             * @param distanceX float
             */
            override fun leftRightTouch(distanceX: Float) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(distanceX),
                        this,
                        changeQuickRedirect,
                        false,
                        47010,
                        arrayOf<Class<*>?>(Float::class.javaPrimitiveType),
                        Void.TYPE!!
                    ).isSupported
                ) return
                mLog.e("", "on leftRight Touch  $isFirstUploadProgress")
                if (AILockManager.isLock()) return
                if (isFirstUploadProgress) {
                    isFirstUploadProgress = false
                    // Reported only on the first step after a release, because the flag stays
                    // false until afterLeftRightTouchAndUp resets it.
                    EventTracker.getInstance().onProgressDragStart()
                }
                if (controllerBarService == null) {
                    // The lookup runs again on each step while it yields null. Steps taken during
                    // that time are dropped by the safe call below.
                    controllerBarService = ControllerProvider.getInstance().getManager(IAiControllerBarServiceImpl::class.java)
                }
                // distanceX is passed on unchanged. The controller bar service turns it into a
                // seek position.
                controllerBarService?.leftRightScroll(distanceX)
            }

            /**
             * 左右拖动抬起
             */
            override fun afterLeftRightTouchAndUp() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        47009,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) return
                mLog.e("", "on afterLeftRight TouchAndUp")
                if (AILockManager.isLock()) return
                // Reset before notifying the controller, so the next drag reports a new start.
                isFirstUploadProgress = true
                AiPlayerUtil.getAiControllerService()?.afterLeftRightScrollUp()
            }

        })
        // The constructor's context must be a FragmentActivity, or this cast throws
        // ClassCastException during construction. The observer follows the activity's lifecycle,
        // and any posted value, true or false, hides the speed overlay.
        AiPlayerViewModel.get(context as FragmentActivity).isReceiveQuestion.observe(context) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    null,
                    changeQuickRedirect,
                    false,
                    47011,
                    arrayOf<Class<*>?>(Boolean::class.javaObjectType),
                    Void.TYPE
                ).isSupported
            ) return@observe
            removeSpeedView()
        }
    }

    /**
     * Returns the patched result when a hot-fix is present. Otherwise VideoGestureControl.touch
     * decides whether the event is consumed, and returning false for ACTION_DOWN stops Android
     * from sending the rest of that gesture to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(event),
                this,
                changeQuickRedirect,
                false,
                47000,
                arrayOf<Class<*>?>(MotionEvent::class.java),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return videoGestureControl.touch(event)
    }
}
