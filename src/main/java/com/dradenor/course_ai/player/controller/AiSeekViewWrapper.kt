/*
 * Wraps an AiSeekView so that dragging the seek bar or swiping across the screen shows a popup
 * with a preview picture and time, and releasing it seeks the player through IAIPlayService. Touch
 * callbacks registered in initListener and LiveData observers set up in initViewModel drive a
 * fixed cycle: start tracking, show the popup, update the picture per progress, then stop
 * tracking, seek and dismiss. The mHasAddedView flag, lastPicPath, lastProgress and
 * seekToTimeFromTouch are shared across these calls and must stay in step. Every public method
 * first calls PatchProxy.proxy and returns early (or returns its result) when isSupported is true.
 */
package com.dradenor.course_ai.player.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.baidu.media.ControllerProvider
import com.baidu.media.EventTracker
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiSeekViewWrapper
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.signal.AiInteractManager
import java.io.File
import kotlin.math.abs

/**
 * The constructor's init block wires listeners and observers at once, so context must already be a
 * FragmentActivity when the wrapper is created, otherwise the cast in initViewModel throws
 * ClassCastException.
 */
class AiSeekViewWrapper(
    private val aiSeekView: AiSeekView,
    private val timeCurrent: TextView,
    private val container: FrameLayout,
    courseId: Long,
    lessonId: Long,
    val context: Context) : IAiSeekViewWrapper {

    private val mLog = TaggedLogger("AiSeekViewWrapper", true)

    //滑动或者点击是否已经展示视频关键预览图
    private var mHasAddedView: Boolean = false
    /**
     * Set only by showSeekBarPicture through setGuideView; reading it through getGuideView before
     * the first popup throws UninitializedPropertyAccessException.
     */
    private lateinit var guideView: View
    /**
     * This and the three views below are looked up in the inflated guide view, so they are only
     * valid after showSeekBarPicture has run once.
     */
    private lateinit var aiPictureContainer: View
    private lateinit var aiPictureTextLeft: TextView
    private lateinit var aiPictureTextRight: TextView
    private lateinit var aiWindowPicture: ImageView

    /**
     * True between dealOnStartTrackingTouch and dealOnStopTrackingTouch; combined with the view's
     * own drag state in isSeekBarOrScreenSeeking.
     */
    private var isTracking = false
    /**
     * Target time derived from the latest progress, in the same unit as getAIVideoAllTime;
     * dragTouchUp seeks to it.
     */
    private var seekToTimeFromTouch = 0F

    val courseId = courseId
    val lessonId = lessonId

    /**
     * Created again each time the preview is shown and dismissed in removeSeekBarPicture.
     */
    private var mKeyPointPop: PopupWindow? = null
    /**
     * Guards initInteractQuestionOnSeekBar so seek points are set up only once per wrapper.
     */
    private var isInitSeekBarInteract = false
    /**
     * Path of the picture last loaded into aiWindowPicture; reset to empty whenever the popup is
     * created or removed so the next preview always loads.
     */
    private var lastPicPath: String = ""

    /**
     * Minus one marks "not yet read"; getAIVideoAllTime fills it lazily from the player service.
     */
    var videoAllTime: Long = -1L

    /**
     * Last progress seen while tracking; used by dealOnStopTrackingTouch when it receives a clock
     * time of zero or less.
     */
    private var lastProgress: Int = 0

    /**
     * Declared before the init block so it exists before the listeners that post to it are
     * registered.
     */
    private var handler: Handler = PictureHandler(Looper.getMainLooper(), this)

    init {
        initListener()
        initViewModel()
    }

    fun setGuideView(guideView: View) {
        if (PatchProxy.proxy(arrayOf(guideView), this, changeQuickRedirect, false, 46908, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        this.guideView = guideView
    }

    var playerService: IAIPlayService? = null

    /**
     * Looks up the service through ControllerProvider on first use and caches it; while the lookup
     * yields null it is repeated on each call.
     */
    fun getAiPlayerService(): IAIPlayService? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46924, arrayOf(), IAIPlayService::class.java)
        if (result.isSupported) {
            return result.result as IAIPlayService?
        }
        if (playerService == null) {
            playerService = ControllerProvider.getInstance().getManager(IAIPlayService::class.java)
        }
        return playerService
    }

    override fun initInteractQuestionOnSeekBar() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46917, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A second call returns here, so question items and seek points are not rebuilt later
        // through this path.
        if (isInitSeekBarInteract) return
        isInitSeekBarInteract = true
        val aiPlayerService = AiPlayerUtil.getAiPlayerService()
        aiSeekView.setQuestionItems(AiPlayerUtil.getInteractData())
        aiSeekView.updateClockTime(AiPlayerUtil.getClockTimeLong(),false)
        // The duration is divided by 1000 before it is passed to the seek point view; each point
        // click reports the anchor and seeks to its start time.
        aiSeekView.initSeekPointView(aiPlayerService.getDurationOfMillionSecond() / 1000, { data ->
            val seekTo = data.startTimeM
            AiInteractManager.anchorClick(data)
            aiPlayerService.seekTo(seekTo)
            // Audio is muted only when the clicked point is the last interaction and its start
            // lies within 100 of the total duration.
            if(AiPlayerUtil.isLastInteract(seekTo) && abs(seekTo - (aiPlayerService.getDurationOfMillionSecond())) <= 100){
                aiPlayerService.muteAudio(true)
            }
        })
    }

    /**
     * Converts a horizontal swipe into a fraction of the seek view width, for example 270 px over
     * a 1080 px view gives 0.25, and opens the preview popup if it is not already open.
     */
    override fun changeSeekBarPositionFromLeftRightTouch(distanceX: Float) {
        if (PatchProxy.proxy(arrayOf(distanceX), this, changeQuickRedirect, false, 46920, arrayOf(Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val percent = distanceX / aiSeekView.width
        aiSeekView.setSeekBarProgressAndPreventClockTime(percent)
        showSeekBarPicture()
    }

    /**
     * max val is 1000
     * change top picture
     */
    override fun changeSeekBarTopPicture(progress: Int) {
        if (PatchProxy.proxy(arrayOf(progress), this, changeQuickRedirect, false, 46921, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Progress runs from 0 to 1000, so with a total of 600000 a progress of 250 gives 150000,
        // which is shown as 150 after dividing by 1000.
        seekToTimeFromTouch = 1.0F * progress / 1000f * getAIVideoAllTime()
        // Without the popup the target time is still recorded, so dragTouchUp works even if no
        // preview was shown.
        if (mHasAddedView) {
            aiPictureContainer.visibility = View.VISIBLE
            //top current time
            val secondToTime = AiPlayerUtil.secondToTime((seekToTimeFromTouch / 1000).toInt())
            aiPictureTextLeft.text = secondToTime
            timeCurrent.text = secondToTime
            // change current picture
            val seekCurrentPic = AiPlayerUtil.getSeekCurrentPic((seekToTimeFromTouch / 1000).toInt())
            // Empty paths leave the previous picture and lastPicPath unchanged.
            if (!TextUtil.isEmpty(seekCurrentPic)) {
                // Skips reloading through Glide when consecutive progress values map to the same
                // picture file.
                if (lastPicPath != seekCurrentPic) {
                    GlideApp.with(context).load(File(seekCurrentPic))
                        .into(aiWindowPicture)
                }
                lastPicPath = seekCurrentPic
            }
        }
    }

    override fun updateSeekBarCacheProgress(currentProgress: Int) {
        if (PatchProxy.proxy(arrayOf(currentProgress), this, changeQuickRedirect, false, 46914, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        aiSeekView.setCurrentCacheProgress(currentProgress)
    }

    override fun updateSeekBarProgress(currentProgress: Int) {
        if (PatchProxy.proxy(arrayOf(currentProgress), this, changeQuickRedirect, false, 46913, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        aiSeekView.setCurrentProgress(currentProgress)
    }

    override fun getAIVideoAllTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46915, arrayOf(), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        // Cached only after a service is found; while none is available the method keeps returning
        // minus one.
        if (videoAllTime == -1L) {
            val aiPlayerService = getAiPlayerService()
            aiPlayerService?.let {
                videoAllTime = it.getDurationOfMillionSecond()
            }
        }
        return videoAllTime
    }

    /**
     * Returns zero when no player service is available.
     */
    override fun getAiCurrentVideoTime(): Long {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46916, arrayOf(), Long::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Long
        }
        val aiPlayerService = getAiPlayerService()
        var aiCurrentVideoTime: Long = 0L
        aiPlayerService?.let {
            aiCurrentVideoTime = it.getCurrentPosition()
        }
        return aiCurrentVideoTime
    }

    override fun dragTouchUp() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46919, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Seeks through the view to the time stored by the last changeSeekBarTopPicture, then
        // closes the preview.
        aiSeekView.dragUpAndSeek(seekToTimeFromTouch.toLong())
        removeSeekBarPicture()
    }


    fun isShowPicture(): Boolean {
        return mHasAddedView
    }


    /**
     * A positive clockTime is used as the seek target directly; zero or less falls back to the
     * time derived from lastProgress, which is how the seek bar's own stop callback is handled.
     */
    override fun dealOnStopTrackingTouch(clockTime: Long) {
        if (PatchProxy.proxy(arrayOf(clockTime), this, changeQuickRedirect, false, 46912, arrayOf(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mLog.i("", "AiSeekViewWrapper onStopTrackingTouch " + clockTime)
        // Cancels any pending message 101 posted by dealOnStartTrackingTouch, so it cannot fire
        // after tracking has ended.
        handler.removeMessages(101)
        isTracking = false
        removeSeekBarPicture()
        val aiPlayerService = AiPlayerUtil.getAiPlayerService()
        if (clockTime > 0) {
            aiPlayerService?.seekTo(clockTime)
            AiInteractManager.clearInteract()
            EventTracker.getInstance().trackSeek((clockTime / 1000).toInt())
            // At a speed above 1 the player runs its interaction check and pauses after the seek.
            val mulSpeed = AiPlayerViewModel.get(context as FragmentActivity).currentSpeed.value
            if (mulSpeed != null && mulSpeed > 1) {
                aiPlayerService.dealAiInteractFind()
                aiPlayerService.pause(false)
            }
        } else {
            // Only this branch clears the question flag before seeking to the dragged progress.
            aiPlayerService?.updateQuestionFlag(false)
            val seektoValue = AiPlayerUtil.progressToTime(lastProgress)
            aiPlayerService?.seekTo(seektoValue)
            AiInteractManager.clearInteract()
            EventTracker.getInstance().trackSeek((seektoValue / 1000).toInt())
        }
        aiSeekView.setThumbState(false)
        seekWrapperListener?.stopTrack()
    }


    /**
     * Counterpart of dealOnStopTrackingTouch; both notify seekWrapperListener, so a listener sees
     * matched start and stop calls.
     */
    override fun dealOnStartTrackingTouch() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46911, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        mLog.i("", "AiSeekViewWrapper onStartTrackingTouch")
        isTracking = true
        // Removing before posting keeps at most one delayed message 101 queued when tracking
        // restarts quickly.
        handler.removeMessages(101)
        handler.sendEmptyMessageDelayed(101, 300)
        EventTracker.getInstance().trackSeekStart()
        seekWrapperListener?.startTrack()
    }

    /**
     * 是否触屏与进度条滑动中
     */
    fun isSeekBarOrScreenSeeking(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46925, arrayOf(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True while the bar is being tracked or the view reports a drag, which covers both bar
        // drags and screen swipes.
        return isTracking || aiSeekView.getDragState()
    }


    override fun initListener() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46909, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        aiSeekView.setOnClickListener {
            mLog.i("", "aiSeekView click")
        }
        aiSeekView.setSeekBarCallBack(object : AiSeekView.SeekBarWrapperCallBack {
            override fun onProgressChanged(progress: Int) {
                if (PatchProxy.proxy(arrayOf(progress), this, changeQuickRedirect, false, 46928, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                    return
                }
                // Progress changes made outside tracking, such as playback updates, do not touch
                // lastProgress or the preview.
                if (isSeekBarOrScreenSeeking()) {
                    lastProgress = progress
                    changeSeekBarTopPicture(progress) //先更换图片
                }
            }

            override fun onStartTrackingTouch() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46929, arrayOf(), Void.TYPE).isSupported) {
                    return
                }
                dealOnStartTrackingTouch()
            }

            override fun onStopTrackingTouch() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46930, arrayOf(), Void.TYPE).isSupported) {
                    return
                }
                // Passing zero selects the lastProgress branch of dealOnStopTrackingTouch.
                dealOnStopTrackingTouch(0)
            }
        })

    }

    /**
     * Replacing the handler after tracking has started leaves any message 101 queued on the old
     * one, since later removals only reach the new handler.
     */
    fun setHandler(handler: Handler) {
        if (PatchProxy.proxy(arrayOf(handler), this, changeQuickRedirect, false, 46906, arrayOf(Handler::class.java), Void.TYPE).isSupported) {
            return
        }
        this.handler = handler
    }

    fun getHandler(): Handler {
        return handler
    }

    fun getGuideView(): View {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46907, arrayOf(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        return guideView
    }

    override fun hidePopWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46918, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        aiSeekView.hideSeekPopWindow()
    }

    /**
     * Each observer is tied to the activity's lifecycle, so callbacks stop when the activity is
     * destroyed.
     */
    override fun initViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46910, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // An external seek-bar-up event ends tracking using the current clock time as the seek
        // target.
        AiPlayerViewModel.get(context as FragmentActivity).seekBarUp.observe(context) {
            mLog.i("", "收到去除图片展示的viewModel回调")
            dealOnStopTrackingTouch(AiPlayerUtil.getClockTimeLong())
        }
        // When questions unlock, the seek view is refilled with interaction data and the clock
        // time is updated with true instead of the false used at first setup.
        AiPlayerViewModel.get(context).interactQuestionUnLock.observe(context) {
            if (it) {
                aiSeekView.setQuestionItems(AiPlayerUtil.getInteractData())
                aiSeekView.updateClockTime(AiPlayerUtil.getClockTimeLong(), true)
            }
        }
        // A touch-down elsewhere closes the view's seek popup.
        AiPlayerViewModel.get(context).seekTouchDown.observe(context) {
            hidePopWindow()
        }
    }


    override fun showSeekBarPicture() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46923, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Builds the popup only once per drag; later calls while it is open do nothing until
        // removeSeekBarPicture resets mHasAddedView.
        if (!mHasAddedView) {
            AiPlayerUtil.getSeekCurrentPicJson(courseId, lessonId)
            val inflate = View.inflate(context, 2131558571, null)
            setGuideView(inflate)
            aiPictureContainer = getGuideView().findViewById(R.id.ai_picture_container)
            aiWindowPicture = getGuideView().findViewById(R.id.ai_picture_pop_window)
            aiPictureTextLeft = getGuideView().findViewById(R.id.ai_picture_text_left)
            aiPictureTextRight = getGuideView().findViewById(R.id.ai_picture_text_right)
            // Hidden until the first progress update fills in the time and picture, so an empty
            // preview is not shown.
            aiPictureContainer.visibility = View.INVISIBLE
            mHasAddedView = true
            lastPicPath = ""
            mKeyPointPop = PopupWindow(getGuideView(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val location = IntArray(2)
            aiSeekView.getLocationInWindow(location)
            // With bottom gravity the y offset is measured from the screen bottom; for a 1920 px
            // screen, a seek view top at 1800 and 40 dp equal to 120 px, the offset is 240,
            // placing the popup 40 dp above the seek view.
            mKeyPointPop?.showAtLocation(container, Gravity.BOTTOM, 0, ScreenDensityUtil.getScreenHeight() - location[1] + ScreenDensityUtil.dpToPx(40F))
            // max time
            aiPictureTextRight.text = AiPlayerUtil.secondToTime((getAIVideoAllTime() / 1000).toInt())
        }
    }

    /**
     * Safe to call repeatedly; it only acts while the popup is marked as shown.
     */
    override fun removeSeekBarPicture() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 46922, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (mHasAddedView) {
            mKeyPointPop?.dismiss()
            mHasAddedView = false
            lastPicPath = ""
        }
    }


    /**
     * Lets an outside party react when tracking starts and stops; both calls are made after the
     * wrapper has updated its own state.
     */
    interface SeekWrapperListener {
        fun stopTrack()
        fun startTrack()
    }

    var seekWrapperListener: SeekWrapperListener? = null

    /**
     * Read by every PatchProxy.proxy call in this class; while it is null those calls are passed
     * no redirect object.
     */
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
