/*
 * Shows a tappable prompt for turning on the microphone and camera during the reading-aloud
 * session, and positions it over the classroom video area. showAudioCheck is the entry point: it
 * adds the view to the container once, then checks the audio permission before moving on to
 * showCameraCheck. Each permission request runs through PermissionHelper with a callback that
 * shows the prompt on denial or cancel and hides it on success. The text on the prompt decides
 * which request a tap starts again. isInBookSpeak gates every visibility change, and hideTipsView
 * clears it so that results arriving later leave the prompt hidden.
 */
package com.dradenor.yike.mvp.read

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.baidu.media.ControllerProvider
import com.baidu.media.PermissionHelper2
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter

class CameraPermissionTipsView(
    context: Activity,
    container: FrameLayout,
    videoPresenter: MvpVideoPlayerPresenter,
    streamId: String,
    val courseId: Long,
    val lessonId: Long
) {
    /**
     * Makes setViewParams, and so the addView call, run only once, because adding a view that
     * already has a parent throws.
     */
    var hasAddedAllView = false
    /**
     * Reset by showAudioCheck and set when audio is granted. showCameraCheck reads it to choose
     * between hiding the prompt and showing it.
     */
    var hasAudioPermission = false

    // 在大朗读场景下为true
    var isInBookSpeak = false

    // 提示视图
    val view: View = LayoutInflater.from(context).inflate(2131560089, null)

    // 日志对象
    private val mLog = TaggedLogger("CameraPermissionTipsView", true)

    /**
     * The init block replaces both values with pixel sizes: 66 and 28 dp on phones, or 107 and 52
     * dp on tablets.
     */
    var permissionBottomMargin = 66
    var otherViewLength = 28
    /**
     * Read once when the object is built. Property initializers run in order, so courseId and
     * lessonId are already set here.
     */
    var isBookFeedBack = BigReaderStateUtil.isFeedBackConfig(courseId, lessonId)
    var isPad = ScreenDensityUtil.isTablet(context)

    // 权限工具
    var permissionHelper = PermissionHelper(context)
    var book_camera_permission_tv: TextView = view.findViewById<TextView>(R.id.book_camera_permission_tv)
    var book_camera_tip_container: RelativeLayout = view.findViewById<RelativeLayout>(R.id.book_camera_tip_container)

    init {
        permissionBottomMargin = ScreenDensityUtil.dpToPx(66f)
        otherViewLength = ScreenDensityUtil.dpToPx(28f)
        if (isPad) {
            permissionBottomMargin = ScreenDensityUtil.dpToPx(107f)
            otherViewLength = ScreenDensityUtil.dpToPx(52f)
        }
        // Stays hidden until a permission outcome or showCameraCheck makes it visible.
        view.visibility = View.GONE
        // The label set by showAudioCheck or showCameraCheck picks the request to repeat. Any
        // other text makes a tap do nothing.
        view.setOnClickListener {
            if (book_camera_permission_tv.text == "开启摄像头") {
                dealCameraClick()
            } else if (book_camera_permission_tv.text == "开启麦克风") {
                dealMicClick()
            }
        }
    }

    // 申请摄像头权限，未授予时在大朗读场景下显示提示
    fun dealCameraClick() {
        permissionHelper.applyBookCameraPermissionWithDialog(mContext,
            object : IApplyPermissionCallback {
                // Denial, cancel and failure all leave the prompt showing, so the user can tap it
                // to try again.
                override fun onHasAlwaysDeniedPermissionFail() {
                    if (isInBookSpeak) {
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onPermissionCancel() {
                    if (isInBookSpeak) {
                        view.visibility = View.VISIBLE
                        mLog.i("tag5", "取消视频权限申请+++")
                    }
                }

                override fun onPermissionFail() {
                    if (isInBookSpeak) {
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onPermissionSuccess() {
                    if (isInBookSpeak) {
                        // 隐藏提示
                        view.visibility = View.GONE
                        // The cast throws if the activity is not a FragmentActivity. Setting the
                        // flag tells observers that the camera is now available.
                        ChatShutViewModel.get(mContext as FragmentActivity).hasCameraPermissionChanged.value =
                            true
                    }
                }
            })
    }

    /**
     * Requests the microphone. The success path and both failure paths all go on to
     * showCameraCheck, so the camera is checked even when audio is refused.
     */
    fun dealMicClick() {
        permissionHelper.applyAudioPermissionWithDialog(mContext,
            object : IApplyPermissionCallback {
                override fun onHasAlwaysDeniedPermissionFail() {
                    showCameraCheck()
                }

                override fun onPermissionCancel() {
                    PermissionHelper2.applyPermission(this)
                    if (isInBookSpeak) {
                        view.visibility = View.VISIBLE
                        mLog.i("tag5", "取消音频权限申请---")
                    }
                }

                // hasAudioPermission is false at this point. If the camera is already granted,
                // showCameraCheck therefore leaves the prompt visible.
                override fun onPermissionFail() {
                    showCameraCheck()
                }

                override fun onPermissionSuccess() {
                    if (isInBookSpeak) {
                        // 将音频权限和可以出现摄像头check的状态置为true
                        hasAudioPermission = true
                        // Signals that the camera check may now appear, before showCameraCheck
                        // runs.
                        ChatShutViewModel.get(mContext as FragmentActivity).canAttendVideoSpeak.value =
                            true
                        showCameraCheck()
                    }
                }
            })
    }

    // 隐藏提示并退出大朗读状态
    fun hideTipsView() {
        view.visibility = View.GONE
        isInBookSpeak = false
    }

    /**
     * Places the prompt relative to the classroom container, which sits centred on the screen.
     * Layout gravity is BOTTOM, so bottomMargin is measured up from the screen bottom.
     */
    fun setViewParams() {
        // 设置提示的位置
        val classRoomContainerService: IClassRoomContainerService =
            ControllerProvider.getInstance()
                .getManager(IClassRoomContainerService::class.java)
        val screenWidth =
            RcdInClassSizeUtils.getScreenWidth()
        val screenHeight =
            RcdInClassSizeUtils.getScreenHeight()
        // Width of the empty side band to the left of the centred container. For example, a 1920
        // px screen with a 1600 px container gives 160.
        var cameraCheckMargin =
            (screenWidth - classRoomContainerService.viewContainerWidth) / 2
        // Splits the container width, less otherViewLength, into six cells. With 1600 and 84 this
        // gives 1516 / 6 = 252, since integer division drops the remainder.
        val cellWidth = (classRoomContainerService.viewContainerWidth - otherViewLength) / 6
        // view 的参数
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (isBookFeedBack) {
            // 设置提示容器和文字的尺寸
            val headLayoutParams =
                book_camera_tip_container.layoutParams as ConstraintLayout.LayoutParams
            // Both casts assume the parent types in the inflated layout: a ConstraintLayout above
            // the container and a RelativeLayout above the text.
            val permissionParams =
                book_camera_permission_tv.layoutParams as RelativeLayout.LayoutParams
            if (isPad) {
                headLayoutParams.width = ScreenDensityUtil.dpToPx(112f)
                headLayoutParams.height = ScreenDensityUtil.dpToPx(38f)
                permissionParams.width = ScreenDensityUtil.dpToPx(112f)
                permissionParams.height = ScreenDensityUtil.dpToPx(36f)
                book_camera_permission_tv.textSize = 12f
            } else {
                headLayoutParams.width = ScreenDensityUtil.dpToPx(80f)
                headLayoutParams.height = ScreenDensityUtil.dpToPx(27.5f)
                permissionParams.width = ScreenDensityUtil.dpToPx(80f)
                permissionParams.height = ScreenDensityUtil.dpToPx(25.5f)
                book_camera_permission_tv.textSize = 12f
            }
            book_camera_permission_tv.layoutParams = permissionParams
            book_camera_tip_container.layoutParams = headLayoutParams
            params.gravity = Gravity.BOTTOM
            if (isPad) {
                // Adds 2 dp, the strip below the container, and half the container height, then a
                // dp offset. This lifts the prompt above the container's vertical middle.
                params.bottomMargin =
                    ScreenDensityUtil.dpToPx(2f) + (screenHeight - classRoomContainerService.viewContainerHeight) / 2 + classRoomContainerService.viewContainerHeight / 2 + ScreenDensityUtil.dpToPx(17.5f) + ScreenDensityUtil.dpToPx(123.5f) / 2
                // Starts at the container's right edge and moves back by 134 dp plus half of 84
                // dp, about 176 dp in total.
                params.leftMargin = (screenWidth - classRoomContainerService.viewContainerWidth)/2 + classRoomContainerService.viewContainerWidth - ScreenDensityUtil.dpToPx(134f + 84f) + ScreenDensityUtil.dpToPx(84f)/2
            } else {
                // As in the tablet branch, the gap below the container is added here.
                params.bottomMargin =
                    ScreenDensityUtil.dpToPx(2f) + (screenHeight - classRoomContainerService.viewContainerHeight) / 2 + classRoomContainerService.viewContainerHeight / 2 + ScreenDensityUtil.dpToPx(89.5f) / 2
                params.leftMargin = (screenWidth - classRoomContainerService.viewContainerWidth) / 2 + classRoomContainerService.viewContainerWidth - ScreenDensityUtil.dpToPx(104f + 59f) + ScreenDensityUtil.dpToPx(59f) / 2
            }
        } else {
            params.gravity = Gravity.BOTTOM
            if (isPad) {
                // These offsets are added in raw pixels, unlike the dp-converted values above.
                cameraCheckMargin += 39
                params.leftMargin = cameraCheckMargin + cellWidth / 2 - 28
                params.bottomMargin =
                    permissionBottomMargin + (screenHeight - classRoomContainerService.viewContainerHeight) / 2
            } else {
                cameraCheckMargin += 24
                // Continuing the example on a phone: 160 + 24 + 126 − 41 = 269 px from the left.
                params.leftMargin = cameraCheckMargin + cellWidth / 2 - 41
                params.bottomMargin =
                    permissionBottomMargin + (screenHeight - classRoomContainerService.viewContainerHeight) / 2
            }
        }
        // Called only through the hasAddedAllView guard in showAudioCheck.
        mContainer.addView(view, params)
    }

    /**
     * Starts or restarts the flow. It assumes the audio permission is missing until it is checked.
     */
    fun showAudioCheck() {
        isInBookSpeak = true
        hasAudioPermission = false
        if (!hasAddedAllView) {
            hasAddedAllView = true
            setViewParams()
        }
        // 首先要判断是否给了录音权限
        if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
            // The label must match the text compared in the click listener, or tapping stops
            // retrying.
            book_camera_permission_tv.text = "开启麦克风"
            dealMicClick()
        } else {
            hasAudioPermission = true
            showCameraCheck()
        }
    }

    // 进行摄像头权限的检查
    fun showCameraCheck() {
        // Does nothing once hideTipsView has ended the session.
        if (isInBookSpeak) {
            // 音频权限和摄像头权限都给予后则不弹了
            if (!PermissionCheckUtil.hasCameraPermissions(mContext)) {
                mLog.i("tag5", "展示开启摄像头权限弹窗")
                book_camera_permission_tv.text = "开启摄像头"
                dealCameraClick()
            } else {
                // With both permissions granted the prompt hides. If the camera is granted but
                // audio is not, the prompt stays visible, still carrying its last label.
                if (hasAudioPermission) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * These properties are assigned after the init block runs, because Kotlin initializes in
     * textual order. They are safe to use in methods called later, but not during construction.
     */
    var mContainer: FrameLayout = container
    var mStreamId: String = streamId
    var mContext: Activity = context
    var mVideoPresenter: MvpVideoPlayerPresenter = videoPresenter
}
