/*
 * Shows a microphone prompt and Lottie animations over a FrameLayout while the user speaks, then
 * reports the result to a hybrid web action. The view is inflated and wired in init but added to
 * the container only on the first showMicHandView call. showMicHandView resets the loudest level
 * and arms a 5-second check. setSelfSound then feeds levels that raise maxVolumeMy and toggle the
 * second animation through a debounced 500 ms hide. hideMicHandView reports active or passive
 * participation from maxVolumeMy, and a LiveData observer can grant audio and re-arm the check
 * while the view is visible.
 */
package com.dradenor.yike.mvp.allspeak

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.syronix.action.HybridActionManager
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractSubmitResultData
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

import org.json.JSONException
import org.json.JSONObject

class BookSpeakMicHandContainer(userStatusManager: UserStatusManager, context: Activity, container: FrameLayout, val courseId: Long, val lessonId: Long, mVideoPresenter: MvpVideoPlayerPresenter) {
    /**
     * Guards setViewParams so the same view is added to mContainer once; a second addView of a
     * view that already has a parent throws in Android.
     */
    var hasAddedAllView: Boolean = false
    /**
     * Set from PermissionCheckUtil on each showMicHandView, and forced true by the
     * canAttendVideoSpeak observer.
     */
    var hasAudioPermission: Boolean = false
    private val mLog = TaggedLogger(BookSpeakMicHandContainer::class.java.simpleName, true)
    /**
     * Loudest level seen since the last showMicHandView. It starts at the threshold, so it stays
     * there until a level strictly above the threshold arrives.
     */
    var maxVolumeMy: Float = BigReaderStateUtil.maxVolumeConstant
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs 5 s after showMicHandView or after the observer fires. It warns only if audio is
     * allowed and nothing exceeded the threshold, and it always hides the prompt, which then lets
     * setSelfSound start animating.
     */
    private val soundRunnable = object : Runnable {
        override fun run() {
            if (hasAudioPermission && maxVolumeMy <= BigReaderStateUtil.maxVolumeConstant) {
                ToastUtils.showShortToast("没有听到你的回答哦，大点声音吧～")
            }
            hideToastView()
        }

    }
    /**
     * True while a hideSecondRunnable is queued, so repeated quiet levels queue one hide instead
     * of many. It is cleared by the runnable itself or by showSecondView.
     */
    private var secondHidePending = false
    private val hideSecondRunnable = Runnable {
        secondHidePending = false
        book_mic_hand_view2.let {
            if (it.isAnimating()) {
                it.pauseAnimation()
                it.clearAnimation()
            }
        }
        book_mic_hand_view2.setVisibility(View.GONE)
        mLog.d("", "移除撒花动画")
    }
    /**
     * These defaults are replaced by dp-converted values in init; only micBottomMargin is read
     * later, in setViewParams.
     */
    var micViewWidth = 130
    var micViewHeight = 85
    var micBottomMargin = 75

    // speak mic hand layout
    val view: View = LayoutInflater.from(context).inflate(2131560128, null)
    var isPad: Boolean = false
    var isBookFeedBack: Boolean = false
    var mContext: Activity
    var mContainer: FrameLayout
    var book_mic_hand_top_mic: ImageView
    var book_mic_hand_top_mic_text: TextView
    var book_mic_hand_bg_view: ImageView
    var book_mic_hand_view: SecureLottieAnimationView
    var book_mic_hand_view2: SecureLottieAnimationView

    /**
     * The report is sent after hiding, so it uses whatever maxVolumeMy reached during this
     * session.
     */
    fun hideMicHandView() {
        view.setVisibility(View.GONE)
        book_mic_hand_view.clearAnimation()
        book_mic_hand_view2.clearAnimation()
        handler.removeCallbacks(soundRunnable)
        callCoreBusInteractResultAction()
    }

    /**
     * Reuses the prompt views; a still-pending soundRunnable would hide this text again when it
     * fires.
     */
    fun showEndText() {
        book_mic_hand_top_mic.setVisibility(View.VISIBLE)
        book_mic_hand_top_mic_text.setVisibility(View.VISIBLE)
        book_mic_hand_top_mic_text.setText("老师已结束全员发言")
    }

    /**
     * Debounce: with quiet levels arriving every 100 ms, only the first schedules a hide. A loud
     * level within the 500 ms cancels it in showSecondView.
     */
    fun hideSecondView() {
        if (book_mic_hand_view2.getVisibility() == View.GONE || secondHidePending) {
            return
        }
        secondHidePending = true
        // handler.removeCallbacks(soundRunnable) in hideMicHandView does not cancel this pending hide.
        handler.postDelayed(hideSecondRunnable, 500L)
    }

    fun hideToastView() {
        book_mic_hand_top_mic.setVisibility(View.GONE)
        book_mic_hand_top_mic_text.setVisibility(View.GONE)
    }

    /**
     * Each level is recorded into maxVolumeMy before the prompt check, so speech during the first
     * 5 s still counts toward the result even though no animation plays.
     */
    fun setSelfSound(streamId: String?, soundLevel: Float) {
        if (!hasAudioPermission) {
            mLog.d("", "没有音频权限时候不展示动销")
            return
        }
        maxVolumeMy = Math.max(maxVolumeMy, soundLevel)
        if (book_mic_hand_top_mic.getVisibility() == View.VISIBLE) {
            mLog.d("", "展示喇叭时候不展示动效")
            return
        }
        book_mic_hand_view.setVisibility(View.VISIBLE)
        book_mic_hand_view.let {
            if (!it.isAnimating()) {
                it.playAnimation()
            }
        }

        mLog.d("", "我自己的声音值soundLevel= $soundLevel")
        // Strictly greater: a level equal to the threshold counts as quiet and starts the delayed
        // hide of the second animation.
        if (soundLevel > BigReaderStateUtil.maxVolumeConstant) {
            showSecondView()
        } else {
            hideSecondView()
        }
    }

    /**
     * The bottom margin centres the view's offset in the gap between the screen height and the
     * classroom container height. Example: 2000 and 1600 give (400)/2 = 200 px, plus
     * micBottomMargin unless feedback mode is on; the division is on integers.
     */
    fun setViewParams() {
        val classRoomContainerManager =
            ControllerProvider.getInstance().getManager(IClassRoomContainerService::class.java)
        val minBottomMaskHeight = RcdInClassSizeUtils.getScreenHeight()
        // The height is then fixed at 215 dp.
        val widthHeight = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        widthHeight.width = ViewGroup.LayoutParams.MATCH_PARENT
        widthHeight.height = ScreenDensityUtil.dpToPx(215.0f)
        widthHeight.gravity = Gravity.BOTTOM
        if (isBookFeedBack) {
            widthHeight.bottomMargin =
                (minBottomMaskHeight - classRoomContainerManager.getViewContainerHeight()) / 2
        } else {
            widthHeight.bottomMargin =
                micBottomMargin + (minBottomMaskHeight - classRoomContainerManager.getViewContainerHeight()) / 2
        }
        mContainer.addView(view, widthHeight)
    }

    /**
     * Resets per-session state: the prompt shows, both animations hide, and the loudest level
     * returns to the threshold.
     */
    fun showMicHandView() {
        if (!hasAddedAllView) {
            hasAddedAllView = true
            setViewParams()
        }
        book_mic_hand_top_mic_text.setText("开始发言吧")
        hasAudioPermission = PermissionCheckUtil.hasAudioPermissions(mContext)
        maxVolumeMy = BigReaderStateUtil.maxVolumeConstant
        view.setVisibility(View.VISIBLE)
        book_mic_hand_top_mic.setVisibility(View.VISIBLE)
        book_mic_hand_top_mic_text.setVisibility(View.VISIBLE)
        book_mic_hand_view2.setVisibility(View.GONE)
        book_mic_hand_view.setVisibility(View.GONE)

        // Removing before posting keeps a single pending check, so repeated calls restart the 5 s
        // window instead of stacking toasts.
        handler.removeCallbacks(soundRunnable)
        handler.postDelayed(soundRunnable, 5000L)
    }

    /**
     * Cancels any queued hide and clears the flag, so a quiet-then-loud sequence keeps the
     * animation visible.
     */
    fun showSecondView() {
        handler.removeCallbacks(hideSecondRunnable)
        secondHidePending = false
        book_mic_hand_view2.setVisibility(View.VISIBLE)
        book_mic_hand_view2.let {
            if (!it.isAnimating()) {
                it.playAnimation()
                mLog.d("", "播放撒花动画")
            }
        }
    }

    /**
     * Type 3 with praise text is sent when any level exceeded the threshold, otherwise type 1. The
     * data goes through Gson into a JSONObject; on JSONException the stack trace is printed and
     * onAction is not reached.
     */
    fun callCoreBusInteractResultAction() {
        mLog.d("callCorebusInteractResultAction", "走corebusInteractResult的action")
        val webAction = HybridActionManager.getInstance().getWebAction(null, "corebusInteractResult")
        val data = CommonInteractSubmitResultData()
        //音量超过阈值则视为积极参与
        if (maxVolumeMy > BigReaderStateUtil.maxVolumeConstant) {
            data.tipsContent = "好样的，继续加油！"
            data.type = 3
        } else {
            data.tipsContent = "积极参与才能获得奖励哦～"
            data.type = 1
        }
        data.bigReadBookStyle = 1
        try {
            webAction.onAction(mContext, JSONObject(GsonUtils.toJson(data)), null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Reads tablet and feedback configuration once, so later changes to either do not affect this
     * instance.
     */
    init {
        isPad = ScreenDensityUtil.isTablet(context)
        isBookFeedBack = BigReaderStateUtil.isFeedBackConfig(courseId, lessonId)
        micViewHeight = ScreenDensityUtil.dpToPx(215.0f)
        micBottomMargin = ScreenDensityUtil.dpToPx(73.0f)
        micViewWidth = ScreenDensityUtil.dpToPx(130.0f)
        // Tablet sizes replace the phone ones and are applied to the child views further below.
        if (isPad) {
            micViewHeight = ScreenDensityUtil.dpToPx(127.5f)
            micBottomMargin = ScreenDensityUtil.dpToPx(116.0f)
            micViewWidth = ScreenDensityUtil.dpToPx(195.0f)
        }
        mContext = context
        mContainer = container
        book_mic_hand_top_mic = view.findViewById(R.id.book_mic_hand_top_mic)
        book_mic_hand_top_mic_text = view.findViewById(R.id.book_mic_hand_top_mic_text)
        book_mic_hand_bg_view = view.findViewById(R.id.book_mic_hand_bg_view)
        book_mic_hand_view = view.findViewById(R.id.book_mic_hand_view)
        // Only the first animation view gets an image assets folder; the second uses its layout
        // defaults.
        book_mic_hand_view.imageAssetsFolder = "book_hand_com/"
        book_mic_hand_view2 = view.findViewById(R.id.book_mic_hand_view2)
        // Kept hidden until showMicHandView, even though it is not yet attached to the container.
        view.setVisibility(View.GONE)
        // On tablets the background and first animation get explicit sizes, and both animations
        // get a 20 dp bottom margin.
        if (isPad) {
            var layoutParams: ViewGroup.MarginLayoutParams =
                book_mic_hand_bg_view.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.width = micViewWidth
            layoutParams.height = micViewHeight
            book_mic_hand_bg_view.setLayoutParams(layoutParams)
            layoutParams = book_mic_hand_view.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.width = micViewWidth
            layoutParams.height = micViewHeight
            layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(20.0f)
            book_mic_hand_view.setLayoutParams(layoutParams)
            layoutParams =
                book_mic_hand_view2.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(20.0f)
            book_mic_hand_view2.setLayoutParams(layoutParams)
        }


        // Both casts require mContext to be a FragmentActivity, or a ClassCastException is thrown
        // at construction.
        val liveData: LiveData<Boolean> =
            ChatShutViewModel.get(mContext as FragmentActivity).canAttendVideoSpeak
        val value: Observer<Boolean> = object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                // Only a true value while the view is visible grants the audio flag and restarts
                // the 5 s check; false values are ignored.
                if (aBoolean) {
                    if (view.getVisibility() == View.VISIBLE) {
                        hasAudioPermission = true
                        ToastUtils.showShortToast("大声回答老师的问题吧～")
                        handler.removeCallbacks(soundRunnable)
                        handler.postDelayed(soundRunnable, 5000L)
                    }
                }
            }
        }
        // Observation is tied to the activity's lifecycle, so no manual removal is done here.
        liveData.observe(mContext as FragmentActivity, value)
    }
}
