/*
 * Shows a floating bottom-left panel that asks the user to turn on the microphone and camera so
 * they can be chosen to speak, then tracks which of the two is granted. executeStart starts a
 * chain: dealMicPermission(true), then dealCameraPermission(true), then checkPermissionEnd(true),
 * which makes the panel appear. Taps on the permission icon start a single request with fromInit
 * false, and that path only refreshes the standby state. Every path reads and writes the shared
 * flags micPermissionRead, cameraPermissionRead, nowStandbyStatus, requestPermissionIng and
 * interruptFlow. isNotRecommend chooses between static images driven by timers and Lottie
 * animations driven by end listeners. executeFeedBack ends a round by showing a result and then
 * calling executeExit, while killSelf tears the panel down at once.
 */
package com.dradenor.yike.mvp.plugin.personalspeech.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieDrawable
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.PermissionHelper2
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

import java.util.Timer
import java.util.TimerTask

/**
 * Built only in code, from an Activity, the container it attaches itself to, a presenter that
 * supplies the camera preview surface, and course and lesson ids. It has no standard inflation
 * constructor, which is why the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class PersonalSpeechView @JvmOverloads constructor(
    context: Activity,
    parent: ViewGroup,
    videoPresenter: MvpVideoPlayerPresenter,
    courseId: Long,
    lessonId: Long,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    internal val mLog = TaggedLogger("PersonalSpeechView", true)
    /**
     * Message shown in the microphone permission dialog opened by dealMicPermission.
     */
    private val permissionMicTips: String = "老师希望选你发言,打开麦克风吧"
    /**
     * Message shown in the camera permission dialog opened by dealCameraPermission.
     */
    private val permissionVideoTips: String = "老师希望选你发言,打开摄像头吧"

    /**
     * Container the panel adds itself to in addToParentWithPosition and removes itself from in
     * executeExit. killSelf removes through View.parent instead.
     */
    private val mParent: ViewGroup
    /**
     * Kept as an Activity so timer tasks can check isFinishing and isDestroyed before posting, and
     * so it can be cast to FragmentActivity for the live-room view model.
     */
    val mContext: Activity
    /**
     * Source of the preview surface that showMyStream places into fl_psl_stream_container.
     */
    val mVideoPresenter: MvpVideoPlayerPresenter
    val courseId: Long
    val lessonId: Long

    /**
     * Plays the entry animation, the looping hold animation and, on join, the feedback animation,
     * reconfigured each time with a new JSON file and image folder.
     */
    private var lotMain: SecureLottieAnimationView
    /**
     * Speech-bubble animation. Its end listeners either build the standby UI or trigger exit.
     */
    private var lotTips: SecureLottieAnimationView
    /**
     * Looping animation shown only in the MICROPHONE_ONLY state on recommended devices, and
     * released when the state becomes ALL_OPEN.
     */
    private var lot_psl_face: SecureLottieAnimationView

    private var iv_psl_hold: ImageView
    /**
     * Tappable permission icon. updateStandbyStatusUI sets its image and bounce according to which
     * permission is still missing.
     */
    private var iv_psl_permission: ImageView
    private var iv_psl_tips: ImageView
    private var iv_psl_face: ImageView
    private var iv_psl_feed_back: ImageView
    private var iv_psl_stream_container_def: ImageView

    /**
     * Receives the preview surface from the delayed runnable in showMyStream.
     */
    private var fl_psl_stream_container: FrameLayout

    private val permissionHelper: PermissionHelper

    /**
     * Written by each permission callback, executeStart and checkPermissionChange. Together with
     * cameraPermissionRead it is the only input updateStandbyStatus uses.
     */
    var micPermissionRead: Boolean = false //麦克风权限是否获得
    var cameraPermissionRead: Boolean = false //摄像头权限是否获得
    /**
     * Set when dealMicPermission or a tap-started dealCameraPermission starts a request and
     * cleared only in checkPermissionEnd. It keeps
     * repeated icon taps from opening overlapping permission dialogs.
     */
    private var requestPermissionIng: Boolean = false
    /**
     * Bound to the main looper because TimerTask.run executes on the Timer's background thread,
     * and view changes must be posted back to the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Only one timer exists at a time. Both start methods call releaseTimer first, so the feedback
     * timer replaces a pending tips timer and the other way round.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Starts as ALL_CLOSED, so a tap before the first updateStandbyStatus requests the microphone.
     */
    private var nowStandbyStatus: StandbyStatus = StandbyStatus.ALL_CLOSED
    /**
     * Holds the pending delayed preview attach, so releaseAll, killSelf and a later showMyStream
     * can remove it before it runs.
     */
    private var showMyStreamRunnable: Runnable? = null
    /**
     * Set by executeFeedBack and cleared by executeStart. checkPermissionEnd reads it, so a
     * permission dialog that finishes after feedback leads to killSelf instead of showing the
     * panel.
     */
    private var interruptFlow: Boolean = false  //中断标志（互动已结束，中断UI流程）
    /**
     * Evaluated once per instance. When true, every UI step uses static images and timers instead
     * of Lottie animations and the exit slide.
     */
    private var isNotRecommend: Boolean =
        DeviceTypeHelper.getFeTypeValue() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal

    //权限状态回调接口
    interface PermissionStatusCallback {
        /**
         * 权限状态更新回调
         * @param micPermissionRead 麦克风权限是否获得
         * @param cameraPermissionRead 摄像头权限是否获得
         */
        fun onPermissionStatusChanged(micPermissionRead: Boolean, cameraPermissionRead: Boolean)
    }

    // 权限状态回调监听器
    private var permissionStatusCallback: PermissionStatusCallback? = null

    //待机状态的四种类型
    enum class StandbyStatus {
        /**
         * Chosen only in updateStandbyStatus from the two flags. For example, mic granted and
         * camera denied gives MICROPHONE_ONLY.
         */
        ALL_OPEN,         // 两项全开
        MICROPHONE_ONLY,  // 仅麦克风
        CAMERA_ONLY,      // 仅摄像头
        ALL_CLOSED        // 双项关闭
    }


    init {
        this.mContext = context
        this.mVideoPresenter = videoPresenter
        this.permissionHelper = PermissionHelper(context)
        this.mParent = parent
        this.lessonId = lessonId
        this.courseId = courseId
        // Inflating with this as root and attachToRoot true returns this view itself, so decView
        // is the panel and each findViewById searches the inflated content.
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var decView:View
        if (ScreenDensityUtil.isTablet(context)) {
            decView= inflater.inflate(R.layout.mvp_view_private_speech_tablet, this, true)
        } else {
            decView= inflater.inflate(R.layout.mvp_view_private_speech_phone, this, true)
        }
        fl_psl_stream_container = decView.findViewById(R.id.fl_psl_stream_container)
        lotMain = decView.findViewById(R.id.lot_psl_hold)
        lotTips = decView.findViewById(R.id.lot_psl_tips)
        lot_psl_face = decView.findViewById(R.id.lot_psl_face)

        iv_psl_hold = decView.findViewById(R.id.iv_psl_hold)
        iv_psl_permission = decView.findViewById(R.id.iv_psl_permission)
        iv_psl_tips = decView.findViewById(R.id.iv_psl_tips)
        iv_psl_face = decView.findViewById(R.id.iv_psl_face)
        iv_psl_feed_back = decView.findViewById(R.id.iv_psl_feed_back)
        iv_psl_stream_container_def = decView.findViewById(R.id.iv_psl_stream_container_def)

        // ALL_CLOSED and CAMERA_ONLY request the microphone, and MICROPHONE_ONLY requests the
        // camera. ALL_OPEN does nothing because its icon is hidden. With fromInit false, the mic
        // request does not chain to the camera; both end in checkPermissionEnd(false), which only
        // refreshes the standby UI.
        iv_psl_permission.setOnClickListener {
            mLog.i("[个性视频发言]权限点击","nowStandbyStatus=$nowStandbyStatus")
            when (nowStandbyStatus) {
                StandbyStatus.ALL_CLOSED -> dealMicPermission(false)
                StandbyStatus.CAMERA_ONLY -> dealMicPermission(false)
                StandbyStatus.MICROPHONE_ONLY ->  dealCameraPermission(false)
                else ->{}
            }
        }
    }

    @SuppressLint("NewApi")
    private fun addToParentWithPosition() {
        // Detaching from any current parent first lets the later addView succeed, since
        // ViewGroup.addView throws for a child that already has a parent.
        try {
            // 从已有的父布局中移除
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        } catch (e: java.lang.Exception) {
            mLog.w("[个性视频发言]executeAppear", "移除旧视图时出错: ${e.message}")
        }

        //外层配置 （左下角对齐）
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // 左下角对齐
            gravity = Gravity.START or Gravity.BOTTOM
        }

        // 添加到父布局
        try {
            // If the container is not attached, the method returns without adding the panel, but
            // executeAppear still goes on to configure its animations.
            if (!mParent.isAttachedToWindow) {
                mLog.w("[个性视频发言]addToParentWithPosition", "父布局未附加到窗口")
                return
            }

            mParent.addView(this, layoutParams)
        } catch (e: java.lang.Exception) {
            mLog.e("[个性视频发言]addToParentWithPosition", "添加视图到父布局时出错: ${e.message}")
        }
    }

    /**
     * Common end point of every permission request. It clears the in-progress flag, then tears
     * down if feedback has already interrupted the round, shows the panel at the end of the start
     * chain, or otherwise recomputes and redraws the standby state.
     */
    private fun checkPermissionEnd(fromInit: Boolean){
        mLog.i("[个性视频发言]checkPermissionEnd","fromInit=$fromInit")
        requestPermissionIng = false
        if (interruptFlow) {
            mLog.i("[个性视频发言]checkPermissionEnd","互动已结束，中断UI流程")
            killSelf()
        } else {
            if (fromInit) {
                executeAppear()
            } else {
                updateStandbyStatus()
                updateStandbyStatusUI()
            }
        }
    }

    /**
     * 处理麦克风权限（异步）
     */
    private fun dealMicPermission(fromInit: Boolean) {
        // The flag is set before the permission check, so even the already-granted branch must go
        // through checkPermissionEnd, which is the only place that clears it.
        if (requestPermissionIng) {
            mLog.i("[个性视频发言]dealMicPermission","权限申请中 拦截流程")
            return
        }
        requestPermissionIng = true
        // With audio already granted, no dialog opens and the flow continues synchronously in the
        // else branch.
        if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
            permissionHelper.applyTipsAudioPermissionWithDialog(
                mContext,
                permissionMicTips,
                object : IApplyPermissionCallback {
                    override fun onPermissionCancel() {
                        PermissionHelper2.applyPermission(this)
                        try {
                            micPermissionRead = false
                            // In the start chain, every outcome of the mic request, including
                            // cancel, moves on to the camera request. Denying the mic therefore
                            // still shows the camera dialog and then the panel.
                            if (fromInit) {
                                dealCameraPermission(true)
                            } else {
                                checkPermissionEnd(false)
                            }
                            mLog.i("[个性视频发言]dealMicPermission", "取消音频权限申请---")
                        } catch (e: java.lang.Exception) {
                            mLog.e("[个性视频发言]dealMicPermission","处理取消音频权限申请时出错: ${e.message}")
                        }
                    }

                    override fun onPermissionSuccess() {
                        try {
                            mLog.i("[个性视频发言]dealMicPermission", "获取到音频权限 ")
                            micPermissionRead = true
                            if (fromInit) {
                                dealCameraPermission(true)
                            } else {
                                checkPermissionEnd(false)
                            }
                        } catch (e: Exception) {
                            mLog.e("[个性视频发言]dealMicPermission", "处理权限成功时出错: ${e.message}")
                        }
                    }

                    override fun onPermissionFail() {
                        try {
                            mLog.i("[个性视频发言]dealMicPermission", "音频权限fail")
                            micPermissionRead = false
                            if (fromInit) {
                                dealCameraPermission(true)
                            } else {
                                checkPermissionEnd(false)
                            }
                        } catch (e: Exception) {
                            mLog.e("[个性视频发言]dealMicPermission","处理权限失败时出错: ${e.message}")
                        }
                    }

                    // Opens the system settings page and continues at once with the mic marked
                    // off, without waiting for the user to return. A grant made there is only
                    // picked up when checkPermissionChange is called.
                    override fun onHasAlwaysDeniedPermissionFail() {
                        mLog.i("[个性视频发言]dealMicPermission", "音频权限failAlways")
                        PermissionCheckUtil.gotoSettingPage(
                            mContext,
                            object : PermissionCheckUtil.PermissionSetCallback {
                                override fun onSetSuccess() {
                                    mLog.e("[个性视频发言]gotoSettingPage onSuccess", "跳转设置页面成功")
                                }

                                override fun onSetFail() {
                                    mLog.e("[个性视频发言]gotoSettingPage onFail", "跳转设置页面失败")
                                }
                            }
                        )
                        micPermissionRead = false
                        if (fromInit) {
                            dealCameraPermission(true)
                        } else {
                            checkPermissionEnd(false)
                        }
                    }
                },
            )
        } else {
            mLog.i("[个性视频发言]dealMicPermission", "已有音频权限 ")
            micPermissionRead = true
            if (fromInit) {
                dealCameraPermission(true)
            } else {
                checkPermissionEnd(false)
            }
        }
    }

    /**
     * 入场UI流程
     */
    private fun executeAppear() {
        // Clears timers, animations and any pending preview attach left from an earlier round, so
        // they cannot fire into this new appearance.
        releaseAll()
        mLog.i("[个性视频发言]UI流程","入场 isNotRecommend=$isNotRecommend")
        addToParentWithPosition()
        // On not-recommended devices, standby images appear at once and the tips timer builds the
        // permission-dependent UI after TIPS_DURATION, 2500 ms.
        if (isNotRecommend) {
            iv_psl_stream_container_def.visibility = View.GONE
            startTipsTimer()
            executeStandby()
        } else {
            iv_psl_stream_container_def.visibility = View.GONE
            //其他设备，播放个性视频发言
            lotMain.setAnimation("personal_video_speech_show.json")
            lotMain.imageAssetsFolder = "personal_video_speech_show"
            lotMain.repeatCount = 0
            lotMain.visibility = View.VISIBLE
            // When the one-shot entry animation ends, the bubble starts and the hold animation
            // takes over lotMain in an infinite loop.
            lotMain.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lotTips.playAnimation()
                    executeStandby()
                }
            })
            lotMain.playAnimation()

            //提示气泡
            lotTips.setAnimation("personal_video_speech_feedback_listen.json")
            lotTips.imageAssetsFolder = "personal_video_speech_feedback_listen"
            lotTips.repeatCount = 0
            lotTips.visibility = View.VISIBLE
            lotTips.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lotTips.release()
                    lotTips.visibility = View.INVISIBLE
                    updateStandbyStatus()
                    updateStandbyStatusUI()
                }
            })
        }
    }

    /**事务控制**/
    //---------------------------------------------------------------
    /**
     * 标记流程中断
     */
    private fun interruptFlow() {
        // Only raises the flag. Running animations and open dialogs are left alone, and
        // checkPermissionEnd acts on the flag later.
        interruptFlow = true
    }

    /**
     * 所有事务清理
     */
    private fun releaseAll() {
        // Does not remove the view or reset flags. It runs from executeAppear, onDestroy and
        // onDetachedFromWindow.
        mLog.i("[个性视频发言]releaseAll","清理动画与计时器")
        releaseTimer()
        releaseAnimations()
        showMyStreamRunnable?.let {
            removeCallbacks(it)
            showMyStreamRunnable = null
        }
    }

    /**
     * 释放动画资源
     */
    private fun releaseAnimations() {
        try {
            mLog.i("[个性视频发言]releaseAnimations","清理动画")
            // Each animation is cancelled before release and then hidden, so a looping hold or
            // face animation stops drawing at once.
            lotMain.cancelAnimation()
            lotMain.release()
            lotMain.visibility = View.GONE

            lotTips.cancelAnimation()
            lotTips.release()
            lotTips.visibility = View.GONE

            lot_psl_face.cancelAnimation()
            lot_psl_face.release()
            lot_psl_face.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            mLog.e("[个性视频发言]releaseAnimations","释放动画资源时出错: ${e.message}")
        }
    }

    /**
     * 释放计时器资源
     */
    private fun releaseTimer() {
        try {
            // Cancelling the Timer ends its thread, and a cancelled Timer cannot schedule again.
            // This is why each start method builds a new Timer after releasing the old one.
            timerTask?.cancel()
            timer?.cancel()
            timerTask = null
            timer = null
        } catch (e: java.lang.Exception) {
            mLog.e("[个性视频发言]releaseTimer","释放计时器资源时出错: ${e.message}")
        }
    }

    /**
    * 恢复UI
    */
    private fun resetUI() {
        try {
            // executeExit slides the panel down by its own height. Resetting the translation keeps
            // the next appearance from starting off screen.
            translationY = 0f
            translationX = 0f
            lotMain.visibility = View.GONE
            lotTips.visibility = View.GONE
            iv_psl_hold.visibility = View.GONE
            iv_psl_face.visibility = View.GONE
            iv_psl_tips.visibility = View.GONE
            iv_psl_feed_back.visibility = View.GONE
            lot_psl_face.visibility = View.GONE
            iv_psl_stream_container_def.visibility = View.GONE
            stopPermissionIconAnimation()
        } catch (e: java.lang.Exception) {
            mLog.e("[个性视频发言]resetUI","重置UI时出错: ${e.message}")
        }
    }

    /**
     * 2s后主动退出计时器
     */
    private fun startFeedBackTimer() {
        // Calls executeExit FEEDBACK_DURATION, 2000 ms, after feedback. If the Activity is
        // finishing or destroyed when the timer fires, nothing is posted.
        releaseTimer()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                if (!mContext.isFinishing && !mContext.isDestroyed) {
                    handler.post {
                        executeExit()
                    }
                }
            }
        }
        timer?.schedule(timerTask, FEEDBACK_DURATION)
    }

    /**
     * 权限icon震动动画
     */
    private fun startPermissionIconAnimation() {
        // On recommended devices, the icon moves up 5 dp over 750 ms, back over 750 ms, and then
        // restarts, giving a 1.5 s loop that continues until stopPermissionIconAnimation cancels
        // it.
        if (!isNotRecommend) {
            val top = ScreenDensityUtil.dpToPx(5f)
            iv_psl_permission.animate()
                .translationY(-top.toFloat())
                .setDuration(750)
                .withEndAction {
                    iv_psl_permission.animate()
                        .translationY(0f)
                        .setDuration(750)
                        .withEndAction { startPermissionIconAnimation() }
                        .start()
                }
                .start()
        }
        // The icon is shown on both device paths; only the bounce depends on the device type.
        iv_psl_permission.visibility = View.VISIBLE
    }

    /**
     * 提示气泡的计时器
     */
    private fun startTipsTimer() {
        // After TIPS_DURATION it hides the standby tip image and builds the permission-dependent
        // UI, in that order.
        releaseTimer()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                if (!mContext.isFinishing && !mContext.isDestroyed) {
                    handler.post {
                        iv_psl_tips.visibility = View.GONE
                        updateStandbyStatus()
                        updateStandbyStatusUI()
                    }
                }
            }
        }
        timer?.schedule(timerTask, TIPS_DURATION)
    }

    /**
     *权限icon动画停止
     */
    private fun stopPermissionIconAnimation() {
        // ViewPropertyAnimator runs withEndAction only when an animation ends normally, so
        // cancelling here breaks the bounce loop. Resetting translationY lets the next start
        // bounce from rest.
        iv_psl_permission.animate().cancel()
        iv_psl_permission.translationY = 0f
        iv_psl_permission.visibility = View.GONE
    }

    /**
     * 立即停止个性视频发言
     */
    fun killSelf() {
        // Tears down at once with no exit slide: timer, pending preview attach, parent removal and
        // UI reset. checkPermissionEnd calls it when feedback has interrupted the round.
        mLog.i("[个性视频发言]UI流程 强制结束","退出")
        releaseTimer()
        showMyStreamRunnable?.let {
            removeCallbacks(it)
            showMyStreamRunnable = null
        }
        try{
            if (parent != null) {
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeView(this)
                }
            }
        }catch (e: java.lang.Exception){
            mLog.e("[个性视频发言]killSelf","移除视图时出错: ${e.message}")
        }
        resetUI()
    }

    /**
     * 检查权限变化-----其他地方主动触发权限变化
     * @return true-权限有变化，false-权限无变化
     */
    fun checkPermissionChange(): Boolean {
        // Compares the live permission state with the stored flags. Only on a difference does it
        // store the new values, recompute the state, notify the callback and redraw. For example,
        // a camera grant made in settings turns (mic true, camera false) into ALL_OPEN and hides
        // the icon.
        val newCameraPermission = PermissionCheckUtil.hasCameraPermissions(mContext)
        val newMicPermission = PermissionCheckUtil.hasAudioPermissions(mContext)
        if(newCameraPermission==cameraPermissionRead&&newMicPermission==micPermissionRead){
            return false
        }else{
            cameraPermissionRead = newCameraPermission
            micPermissionRead = newMicPermission
            updateStandbyStatus()
            updateStandbyStatusUI()
            return true
        }
    }

    /**
     * 处理摄像头权限
     * @param fromInit 是否直接播放动画
     */
    fun dealCameraPermission(fromInit: Boolean) {
        // The guard applies only to taps. In the start chain, dealMicPermission has already set
        // the flag, so checking it here would stop the chain before the panel appears.
        if (!fromInit) {
            if (requestPermissionIng) {
                mLog.i("[个性视频发言]dealCameraPermission","权限申请中 拦截流程")
                return
            }
            requestPermissionIng = true
        }
        if (!PermissionCheckUtil.hasCameraPermissions(mContext)) {
            permissionHelper.applyTipsCameraPermissionWithDialog(
                mContext,
                permissionVideoTips,
                true,
                object : IApplyPermissionCallback {
                    override fun onPermissionCancel() {
                        PermissionHelper2.applyPermission(this)
                        try {
                            cameraPermissionRead = false
                            // With fromInit true this ends in executeAppear. With false it only
                            // refreshes the standby state.
                            checkPermissionEnd(fromInit)
                            mLog.i("[个性视频发言]dealCameraPermission", "取消相机权限申请---")
                        } catch (e: java.lang.Exception) {
                            mLog.e("[个性视频发言]dealCameraPermission","处理取消相机权限申请时出错: ${e.message}")
                        }
                    }

                    override fun onPermissionSuccess() {
                        try {
                            mLog.i("[个性视频发言]dealCameraPermission", "相机权限success")
                            // Only success and plain failure write the live-room cameraOn value.
                            // Cancel and always-denied leave it as it was.
                            LivingRoomViewModel.getInstance(mContext as FragmentActivity).cameraOn.value = true
                            cameraPermissionRead = true
                            checkPermissionEnd(fromInit)
                        } catch (e: java.lang.Exception) {
                            mLog.e("[个性视频发言]dealCameraPermission","处理权限成功时出错: ${e.message}")
                        }
                    }

                    override fun onPermissionFail() {
                        try {
                            mLog.i("[个性视频发言]dealCameraPermission", "相机权限fail")
                            LivingRoomViewModel.getInstance(mContext as FragmentActivity).cameraOn.value = false
                            cameraPermissionRead = false
                            checkPermissionEnd(fromInit)
                        } catch (e: java.lang.Exception) {
                            mLog.e("[个性视频发言]dealCameraPermission","处理权限失败时出错: ${e.message}")
                        }
                    }

                    override fun onHasAlwaysDeniedPermissionFail() {
                        mLog.i("[个性视频发言]dealCameraPermission", "相机权限failAlways")
                        PermissionCheckUtil.gotoSettingPage(
                            mContext,
                            object : PermissionCheckUtil.PermissionSetCallback {
                                override fun onSetSuccess() {
                                    mLog.e("[个性视频发言]gotoSettingPage onSuccess", "跳转设置页面成功")
                                }

                                override fun onSetFail() {
                                    mLog.e("[个性视频发言]gotoSettingPage onFail", "跳转设置页面失败")
                                }
                            }
                        )
                        cameraPermissionRead = false
                        checkPermissionEnd(fromInit)
                    }
                },
            )
        } else {
            mLog.i("[个性视频发言]dealMicPermission", "已有摄像头权限")
            cameraPermissionRead = true
            checkPermissionEnd(fromInit)
        }
    }

    /**
     * 退场流程
     * 资源释放，动画隐藏，UI移除
     */
    fun executeExit() {
        mLog.i("[个性视频发言]UI流程","退出")
        releaseTimer()
        // Not-recommended devices remove the panel immediately. Others slide it down by its height
        // over 300 ms first. Removal detaches the panel from the window, which also runs
        // releaseAll through onDetachedFromWindow.
        if (isNotRecommend) {
            mParent.removeView(this)
            resetUI()
        } else {
            animate().translationY(height.toFloat())
                .setDuration(300)
                .withEndAction {
                    mParent.removeView(this)
                    resetUI()
                }
                .start()
        }
    }

    /**
     * 反馈UI流程
     * @param isJoin true-播放选中反馈，false-播放下次参与提示后退出
     */
    fun executeFeedBack(isJoin: Boolean) {
        // Marks the round as interrupted, so a permission dialog still open ends in killSelf, and
        // stops the icon bounce. Both device paths then end in executeExit: through the 2 s timer,
        // or through an animation end listener.
        mLog.i("[个性视频发言]UI流程", "反馈 isJoin=$isJoin isNotRecommend=${isNotRecommend}")
        interruptFlow()
        stopPermissionIconAnimation()
        if (isNotRecommend) {
            iv_psl_tips.visibility = View.VISIBLE
            if (isJoin) {
                iv_psl_stream_container_def.visibility = View.GONE
                iv_psl_hold.visibility = View.GONE
                iv_psl_face.visibility = View.GONE
                iv_psl_feed_back.visibility = View.VISIBLE
                iv_psl_tips.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_private_feedback_good)
                )
            } else {
                iv_psl_tips.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_private_feedback_pass)
                )
            }
            startFeedBackTimer()
        } else {
            if (isJoin) {
                //播放反馈动画
                lotMain.release()
                lotMain.setAnimation("personal_video_speech_feedback.json")
                lotMain.imageAssetsFolder = "personal_video_speech_feedback"
                lotMain.repeatCount = 0
                lotMain.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        executeExit()
                    }
                })
                lotMain.playAnimation()
                iv_psl_stream_container_def.visibility = View.GONE
                lotTips.setAnimation("personal_video_speech_feedback_good.json")
                lotTips.imageAssetsFolder = "personal_video_speech_feedback_good"
            } else {
                lotTips.setAnimation("personal_video_speech_feedback_next_join.json")
                lotTips.imageAssetsFolder = "personal_video_speech_feedback_next_join"
            }
            lotTips.repeatCount = 0
            lotTips.visibility = View.VISIBLE
            lotTips.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lotTips.release()
                    lotTips.visibility = View.INVISIBLE
                    //退出动画也是播放退场回调完再清理
                    if (!isJoin) {
                        executeExit()
                    }
                }
            })
            lotTips.playAnimation()
        }
    }

    /**
     * 待机UI流程
     */
    fun executeStandby() {
        mLog.i(
            "[个性视频发言]UI流程",
            "待机 micPermissionRead=$micPermissionRead cameraPermissionRead=$cameraPermissionRead"
        )
        // Shows the base standby look only. The permission-specific icon and face come from
        // updateStandbyStatusUI, which needs nowStandbyStatus to be recomputed first.
        if (isNotRecommend) {
            iv_psl_hold.visibility = View.VISIBLE
            iv_psl_tips.visibility = View.VISIBLE
            iv_psl_stream_container_def.visibility = View.VISIBLE
            iv_psl_tips.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_private_standby)
            )
        } else {
            iv_psl_stream_container_def.visibility = View.VISIBLE
            lotMain.setAnimation("personal_video_speech_hold.json")
            lotMain.imageAssetsFolder = "personal_video_speech_hold"
            // The hold animation loops until releaseAnimations or executeFeedBack releases
            // lotMain.
            lotMain.repeatCount = LottieDrawable.INFINITE
            lotMain.visibility = View.VISIBLE
            lotMain.playAnimation()
        }
    }

    /**
     * 外部启动个性发言UI
     * 先处理麦克风权限
     */
    fun executeStart() {
        // Clears any interruption left from an earlier round before the chain starts.
        // dealMicPermission(true) then leads through the camera check to executeAppear.
        interruptFlow = false
        if (PermissionCheckUtil.hasCameraPermissions(mContext)) {
            cameraPermissionRead = true
        }
        if (PermissionCheckUtil.hasAudioPermissions(mContext)) {
            micPermissionRead = true
        }
        dealMicPermission(true)
    }

    /**
     * Releases timers, animations and the pending preview attach, but leaves the view in its
     * parent.
     */
    fun onDestroy() {
        releaseAll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ensures no timer task or delayed runnable touches the panel after it leaves the window,
        // whether it was removed by exit, by killSelf or by its host.
        releaseAll()
    }

    fun onFirstFrameCaptured() {
        // Hides the face placeholder that updateStandbyStatusUI shows in the ALL_CLOSED state, and
        // in the MICROPHONE_ONLY state on not-recommended devices.
        iv_psl_face.visibility = View.GONE
    }

    fun setPermissionStatusCallback(callback: PermissionStatusCallback) {
        // Only one listener is kept, and a new one replaces the old. It is called on every
        // updateStandbyStatus, even when the flags did not change.
        this.permissionStatusCallback = callback
    }

    @SuppressLint("NewApi")
    fun showMyStream() {
        mLog.i("[个性视频发言]showMyStream", "UI开始展示预览")
        // On recommended devices, any running preview is stopped before a new one is started.
        if (!isNotRecommend) {
            mVideoPresenter.stopPreview()
        }
        //开始预览，拉视频流
        val surfaceView = mVideoPresenter.startPreview()
        // 防止surfaceView挂靠在其他View上
        if (surfaceView != null && surfaceView.parent != null) {
            val parent = surfaceView.parent
            if (parent is ViewGroup) {
                parent.removeView(surfaceView)
            }
        }
        surfaceView?.visibility = View.VISIBLE

        // 在API 25及以下版本使用setZOrderOnTop，更高版本使用setZOrderMediaOverlay
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            surfaceView?.setZOrderOnTop(true)
        } else {
            surfaceView?.setZOrderMediaOverlay(true)
        }

        if (surfaceView != null) {
            // 取消可能存在的延迟任务
            showMyStreamRunnable?.let { removeCallbacks(it) }

            // 延迟显示预览
            showMyStreamRunnable = Runnable {
                // After 200 ms, the surface is added only if the container is still attached and
                // the surface is still free, so a removed panel is not filled and a surface
                // claimed elsewhere is not taken.
                if (fl_psl_stream_container.isAttachedToWindow && surfaceView.parent == null) {
                    fl_psl_stream_container.addView(surfaceView)
                    fl_psl_stream_container.visibility = VISIBLE
                }
            }.also { postDelayed(it, 200) }
        }
    }

    /**
     * 更新待机状态UI
     * */
    fun updateStandbyStatusUI() {
        mLog.i(
            "[个性视频发言]UI流程",
            "待机更新 micPermissionRead=$micPermissionRead cameraPermissionRead=$cameraPermissionRead"
        )
        // Reads only nowStandbyStatus, so updateStandbyStatus must run first. Every caller in this
        // class calls it immediately before.
        when (nowStandbyStatus) {
            // Nothing is left to request, so the icon is hidden and its bounce stopped, and the
            // face animation is released.
            StandbyStatus.ALL_OPEN -> {
                // 禁用权限点击，收起权限提示动画与周边动画
                stopPermissionIconAnimation()
                lot_psl_face.release()
                lot_psl_face.visibility = View.GONE
            }

            // The microphone is on but the camera is off: the icon's tap goes to
            // dealCameraPermission, and a face indicator is shown, static or animated by device
            // type.
            StandbyStatus.MICROPHONE_ONLY -> {
                // 启用摄像头点击 出现周边动画，展示权限提示动画
                iv_psl_permission.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_private_real_time_frame_stars
                    )
                )
                startPermissionIconAnimation()

                if (isNotRecommend) {
                    iv_psl_face.visibility = View.VISIBLE
                    iv_psl_face.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_private_camera_off)
                    )
                } else {
                    lot_psl_face.setAnimation("personal_video_speech_speak.json")
                    lot_psl_face.imageAssetsFolder = "personal_video_speech_speak"
                    lot_psl_face.repeatCount = LottieDrawable.INFINITE
                    lot_psl_face.visibility = View.VISIBLE
                    lot_psl_face.playAnimation()
                }
            }

            // The camera is on but the microphone is off: the icon's tap goes to
            // dealMicPermission, and no face indicator changes.
            StandbyStatus.CAMERA_ONLY -> {
                // 启用麦克风点击 不出现周边动画，展示权限提示动画
                iv_psl_permission.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_private_real_time_frame_microphone_off
                    )
                )
                startPermissionIconAnimation()

            }

            StandbyStatus.ALL_CLOSED -> {
                // 启用麦克风点击 不出现周边动画，展示权限提示动画
                iv_psl_permission.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_private_real_time_frame_microphone_off
                    )
                )
                startPermissionIconAnimation()

                // Unlike the other states, the permission-closed face image is shown on both
                // device paths.
                iv_psl_face.visibility = View.VISIBLE
                iv_psl_face.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_private_img_permission_close)
                )
            }
        }
    }

    /**
     * 更新待机状态
     * */
    private fun updateStandbyStatus() {
        mLog.i(
            "[个性视频发言]UI流程 updateStandbyStatus",
            "micPermissionRead=$micPermissionRead cameraPermissionRead=$cameraPermissionRead"
        )
        // 根据权限状态更新当前状态
        nowStandbyStatus = when {
            // 两项全开
            micPermissionRead && cameraPermissionRead -> StandbyStatus.ALL_OPEN
            // 仅麦克风
            micPermissionRead -> StandbyStatus.MICROPHONE_ONLY
            // 仅摄像头
            cameraPermissionRead -> StandbyStatus.CAMERA_ONLY
            // 双项关闭
            else -> StandbyStatus.ALL_CLOSED
        }

        // 通知权限状态回调
        permissionStatusCallback?.onPermissionStatusChanged(micPermissionRead, cameraPermissionRead)
    }

    companion object {
        /**
         * Both values are in milliseconds and are passed to Timer.schedule: 2000 ms from feedback
         * to exit, 2500 ms from appearance to the standby update on not-recommended devices.
         */
        private const val FEEDBACK_DURATION = 2000L
        private const val TIPS_DURATION = 2500L
    }

}
