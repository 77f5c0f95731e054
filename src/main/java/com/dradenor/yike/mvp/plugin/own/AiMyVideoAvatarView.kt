/*
 * Shows the student's own camera preview in an AI class, or a placeholder image when the room is
 * in fast mode or camera permission is missing. Construction inflates the layout, reads the
 * courseware ratio from the cached room config to stretch the views for 16:9, may install
 * IdentifyYellowComponentServiceImpl, sets the first image and registers listeners. After that,
 * the player's onInitSuccess callback and the observer of LivingRoomViewModel's playing value
 * start or stop the preview through the presenter. The flags hasInitSuccessEd, mIsInFastModel and
 * isAvatarShowMic are shared by these paths and decide what each one does. The host calls
 * dealLifeResumePreview and dealLifeStopPreview on lifecycle changes.
 */
package com.dradenor.yike.mvp.plugin.own

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.hx.previewscreenshot.service.IdentifyYellowComponentServiceImpl
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.video.VideoListenerImpl

import org.json.JSONObject

/**
 * @ClassName AiMyVideoAvatarView
 * @Description AI上课,学生端头像
 **/
class AiMyVideoAvatarView @JvmOverloads constructor(context: Context, videoPlayerPresenter: MvpVideoPlayerPresenter, courseId: Long, lessonId: Long, uploadStep: Long, uploadToken: String, censorshipSwitch: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val log: TaggedLogger = TaggedLogger("AiMyVideoAvatarView", true)
    private var mVideoPlayerPresenter: MvpVideoPlayerPresenter
    private var mContext: FragmentActivity
    /**
     * Key for this view's listener registration with the presenter, taken from this instance's
     * hash code with its sign flipped.
     */
    private val videoListenerKey: Int = -this.hashCode() //videoListener key
    /**
     * Set to true only in onInitSuccess; preview start and stop calls are skipped until then.
     */
    var hasInitSuccessEd = false //rtc是否初始化成功
    /**
     * True only while the no-camera placeholder is shown; the avatar click asks for permission
     * only in that state.
     */
    var isAvatarShowMic = false //是否展示初始状态图标
    /**
     * Mirrors LivingRoomViewModel's playing value, with null read as false.
     */
    var mIsInFastModel = false  //是否处于白板模式下

    //上传时间间隔
    var mUploadTimeInterval: Long = 124
    //上传文件的token
    var mUploadFileToken: String = ""
    var mCourseId: Long = 0
    var mLessonId: Long = 0
    var mCensorshipSwitch = 0//照片上传审核开关
    /**
     * Set by adaptPreviewLayoutIfNeed; it picks the 16:9 drawables and scale type for the
     * placeholder images.
     */
    private var mIs16By9: Boolean = false

    var permissionHelper: PermissionHelper

    var ai_preview_container: FrameLayout
    var ai_my_avatar_iv_view: ImageView
    var ai_my_avatar_bottom_container: RelativeLayout
    var ai_my_avatar_name: TextView
    var ai_my_avatar_camera: ImageView

    /**
     * Set only by dealLifeResumePreview and cleared at the end of every dealStartPreview call, so
     * the screen-status check runs on the resume path only.
     */
    var isNeedDealCocosZOrder = false  //恢复预览时是否需要按普屏状态处理预览的显隐
    init {
        // Throws ClassCastException unless the view is created with a FragmentActivity, which the
        // permission helper and the LiveData observer need.
        mContext = context as FragmentActivity
        permissionHelper = PermissionHelper(mContext)
        mCourseId = courseId
        mLessonId = lessonId
        mUploadTimeInterval = uploadStep
        mUploadFileToken = uploadToken
        mCensorshipSwitch = censorshipSwitch
        View.inflate(context, R.layout.ai_layout_my_people_avatar, this)
        ai_preview_container = findViewById<FrameLayout>(R.id.ai_preview_container)
        ai_my_avatar_iv_view = findViewById<ImageView>(R.id.ai_my_avatar_iv_view)
        ai_my_avatar_bottom_container = findViewById<RelativeLayout>(R.id.ai_my_avatar_bottom_container)
        ai_my_avatar_name = findViewById<TextView>(R.id.ai_my_avatar_name)
        ai_my_avatar_camera = findViewById<ImageView>(R.id.ai_my_avatar_camera)
        // This must run after the ids are stored and the views are found, because
        // getCoursewareRatio looks up the room cache by mCourseId and mLessonId and the layout
        // update changes those views.
        adaptPreviewLayoutIfNeed()
        mVideoPlayerPresenter = videoPlayerPresenter
        ai_my_avatar_name.text = LiveCommonHelper.getInstance().uname
        log.i("tag5", "mUploadTimeInterval= ${mUploadTimeInterval} mCensorshipSwitch= ${mCensorshipSwitch}")
        initPeoplePicService()
        initPreview()
        // The presenter is assigned above because initPeoplePicService and initListener both pass
        // or use it.
        initListener()
    }

    private fun adaptPreviewLayoutIfNeed() {
        val ratio = getCoursewareRatio()
        this.mIs16By9 = COURSEWARE_RATIO_16_9.equals(ratio, ignoreCase = true)
        log.e("layout", "[AI-MY] courseware_ratio=$ratio is16By9=$mIs16By9")
        // A null or blank ratio, or any value other than 16:9, keeps the layout as inflated.
        if (!mIs16By9) return
        updatePreviewLayout(ai_preview_container)
        updatePreviewLayout(ai_my_avatar_iv_view)
        ai_my_avatar_iv_view.setBackgroundResource(
            R.drawable.component_circle_transparent
        )
    }

    //处理摄像头点击事件
    private fun dealCameraClick() {
        // Set before the request, whatever the user answers.
        AiMyViewUtil.hasClickPermissionCameraPeople = true
        permissionHelper.applyBookCameraPermissionWithDialog(mContext, object : IApplyPermissionCallback{
            override fun onPermissionSuccess() {
                // If the player is not ready yet, the preview starts later from onInitSuccess,
                // which is only reached after permission is granted here.
                if (hasInitSuccessEd) {
                    dealStartPreview()
                }
                updateCameraIconStatus()
            }

            override fun onHasAlwaysDeniedPermissionFail() {
            }

            override fun onPermissionFail() {

            }

            override fun onPermissionCancel() {

            }
        })
    }

    //处理预览 初始化成功且有摄像头权限
    private fun dealStartPreview() {
        if (!PermissionCheckUtil.hasCameraPermissions(mContext)) {
            // The flag is also cleared on this early return, so a later call does not apply the
            // resume-only screen check.
            isNeedDealCocosZOrder = false
            return
        }
        log.i("tag5", "ai people dealStartPreview ")
        ai_my_avatar_iv_view.visibility = View.GONE
        ai_preview_container.visibility = View.VISIBLE
        val previewView = mVideoPlayerPresenter.startPreview()
        previewView.apply {
            // The presenter may return a view that is still attached elsewhere, and addView throws
            // IllegalStateException for a child that already has a parent.
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            visibility = View.VISIBLE
            // On API 25 and below the surface is only taken off top z-order; on newer versions it
            // is taken off the media overlay layer.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                setZOrderOnTop(false)
            } else {
                setZOrderMediaOverlay(false)
            }
            // Clips the preview to an outline built by TextureVideoViewOutlineProvider from 6dp
            // converted to pixels.
            outlineProvider = TextureVideoViewOutlineProvider(
                    ScreenDensityUtil.dpToPx(
                            6f
                    )
            )
            clipToOutline = true
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            ai_preview_container.addView(this, params)
        }
        // On resume the preview stays visible only if the animation service exists and reports
        // normal-screen status; otherwise it is hidden.
        if (isNeedDealCocosZOrder) {
            val service = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            if (service != null && service.isInNormalScreenStatus) {
                previewView.visibility = View.VISIBLE
                log.i("tag5", "is In NormalScreenStatus")
            } else {
                previewView.visibility = View.GONE
                log.i("tag5", "not In NormalScreenStatus")
            }
        }
        isNeedDealCocosZOrder = false
        updateCameraIconStatus()
    }

    private fun getCoursewareRatio(): String? {
        return try {
            // Any failure, including a JSON parse error, gives null, which means the non-16:9
            // layout.
            val initRoom = InitRoomCache.getInstance().getValue(mCourseId, mLessonId)
            val interactConf = initRoom?.studentTplConf?.interactConf
            if (interactConf.isNullOrBlank()) {
                null
            } else {
                parseCoursewareRatio(JSONObject(interactConf))
            }
        } catch (throwable: Throwable) {
            log.e("layout", "[AI-MY] parse courseware_ratio failed error=${throwable.message}")
            null
        }
    }

    private fun initListener() {
        mVideoPlayerPresenter.addListeners(videoListenerKey, object : VideoListenerImpl() {
            override fun onInitSuccess() {
                super.onInitSuccess()
                hasInitSuccessEd = true
                // The current playing value decides whether to start the preview right away; in
                // fast mode the observer starts it later when playing turns false.
                mIsInFastModel = LivingRoomViewModel.getInstance(mContext).playing.value ?: false
                log.i("tag5", "AiMyVideoAvatarView onInitSuccess fast= ${mIsInFastModel}")
                if (!mIsInFastModel) {
                    dealStartPreview()
                }
            }
        })
        ai_my_avatar_iv_view.setOnClickListener {
            // The click only asks for permission in the no-camera placeholder state, outside fast
            // mode, while permission is still missing.
            if (isAvatarShowMic) {
                //初始状态
                if (!mIsInFastModel  && !PermissionCheckUtil.hasCameraPermissions(
                                mContext
                        )
                ) {
                    dealCameraClick()
                }
            }
        }
        // The observer is bound to the activity's lifecycle, so it stops with the activity.
        LivingRoomViewModel.getInstance(mContext).playing.observe(mContext, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean) {
                log.i("tag5", "live room view model fast= ${aBoolean}")

                if (aBoolean) {
                    mIsInFastModel = true
                    if (hasInitSuccessEd) {
                        // The preview is only stopped when the player has initialized; the
                        // placeholder is shown either way.
                        mVideoPlayerPresenter.stopPreview()
                    }
                    ai_my_avatar_iv_view.visibility = View.VISIBLE
                    setFastModeImage()
                    isAvatarShowMic = false
                } else {
                    mIsInFastModel = false
                    if (hasInitSuccessEd) {
                        if (PermissionCheckUtil.hasCameraPermissions(
                                        mContext
                                )
                        ) {
                            // The preview is stopped before it is restarted, so the preview view
                            // is detached and added again with fresh settings.
                            mVideoPlayerPresenter.stopPreview()
                            dealStartPreview()
                        } else {
                            ai_my_avatar_iv_view.visibility = View.VISIBLE
                            setNoCameraPermissionImage()
                            isAvatarShowMic = true
                        }
                    } else {
                        log.i("tag5", "流媒体还未初始化成功")
                        // Returning here also skips the icon update, leaving the icon as it was.
                        return
                    }
                }
                updateCameraIconStatus()
            }
        })
    }
    private fun initPeoplePicService() {
        // Config values are set once while isUpdatePlayerConfig is still null, before the forbid
        // flag below is read.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }
        // The service is installed only when the censorship switch is exactly 1 and the config
        // does not forbid it.
        if(!PlayerConfigUtil.getIsForbidPeopleYellowCheck() && mCensorshipSwitch == 1){
            IdentifyYellowComponentServiceImpl(ControllerProvider.getInstance(),
                    mVideoPlayerPresenter, mCourseId, mLessonId, mUploadTimeInterval, mUploadFileToken, true).install<IdentifyYellowComponentServiceImpl>()
        }
    }

    private fun initPreview() {
        val hasCameraPermission = PermissionCheckUtil.hasCameraPermissions(mContext)
        mIsInFastModel = LivingRoomViewModel.getInstance(mContext).playing.value ?: false
        log.i("tag5", "AiMyVideoAvatarView fast= ${mIsInFastModel}")
        // Fast mode takes priority over permission; with permission and not in fast mode nothing
        // changes here, and the preview waits for onInitSuccess.
        if (mIsInFastModel) {
            setFastModeImage()
        } else if (!hasCameraPermission) {
            ai_preview_container.visibility = View.INVISIBLE
            setNoCameraPermissionImage()
            isAvatarShowMic = true
        }
        updateCameraIconStatus()
    }

    private fun setNoCameraPermissionImage() {
        // Only the 16:9 branch changes the scale type; otherwise the scale type from the layout is
        // kept.
        if (mIs16By9) {
            ai_my_avatar_iv_view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ai_my_avatar_iv_view.setImageResource(R.drawable.ai_me_preview_16by9)
            return
        }
        ai_my_avatar_iv_view.setImageResource(R.drawable.me_preview_icon)
    }

    private fun setFastModeImage() {
        if (mIs16By9) {
            ai_my_avatar_iv_view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ai_my_avatar_iv_view.setImageResource(R.drawable.ai_me_preview_nocamera_bg)
            return
        }
        ai_my_avatar_iv_view.setImageResource(R.drawable.like_class_self_me_fastmode)
    }

    // 根据当前摄像头状态来更新icon上显示的状态
    private fun updateCameraIconStatus() {
        // The speaking icon appears only when permission is granted, fast mode is off and the
        // player has initialized.
        if (PermissionCheckUtil.hasCameraPermissions(mContext) && !mIsInFastModel  && hasInitSuccessEd) {
            ai_my_avatar_camera.visibility = View.VISIBLE
            ai_my_avatar_camera.setImageResource(R.drawable.like_class_speaking)
        } else {
            ai_my_avatar_camera.visibility = View.GONE
        }
    }

    private fun updatePreviewLayout(view: View) {
        // Views whose params are not ConstraintLayout params are left unchanged. Width and height
        // of 0 with all four edges tied to the parent make the view fill the parent, and clearing
        // dimensionRatio removes any fixed aspect ratio.
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.width = 0
        params.height = 0
        params.dimensionRatio = null
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        view.layoutParams = params
    }

    /**
     * Accepts several shapes, traced as examples: "16:9" gives "16:9"; {"cwRatio":"16:9"} gives
     * "16:9"; {"value":"{\"cwRatio\":\"16:9\"}"} gives "16:9". A value string that is not JSON is
     * returned as is. An object with neither key returns its JSON text, and other types return
     * their toString.
     */
    private fun parseCoursewareRatio(interactConf: JSONObject): String? {
        val raw = interactConf.opt("courseware_ratio") ?: return null
        return when (raw) {
            is String -> raw
            is JSONObject -> {
                // optString returns an empty string for a missing key, and the blank check catches
                // that.
                val directRatio = raw.optString("cwRatio")
                if (directRatio.isNullOrBlank()) {
                    val nestedValue = raw.optString("value")
                    if (nestedValue.isNullOrBlank()) {
                        raw.toString()
                    } else {
                        try {
                            // If the nested object has no cwRatio, this gives an empty string,
                            // which never matches 16:9.
                            JSONObject(nestedValue).optString("cwRatio")
                        } catch (throwable: Throwable) {
                            log.e(
                                "layout",
                                "[AI-MY] parse nested courseware_ratio failed error=${throwable.message}"
                            )
                            nestedValue
                        }
                    }
                } else {
                    directRatio
                }
            }
            else -> raw.toString()
        }
    }

    fun dealLifeResumePreview() {
        // If the room is in neither fast mode nor initialized state, nothing happens and
        // onInitSuccess starts the preview later.
        if (mIsInFastModel) {
            ai_my_avatar_iv_view.visibility = View.VISIBLE
            setFastModeImage()
            isAvatarShowMic = false
        } else if (hasInitSuccessEd) {
            isNeedDealCocosZOrder = true
            dealStartPreview()
        }
    }

    fun dealLifeStopPreview() {
        // This is called whether or not the player has initialized.
        mVideoPlayerPresenter.stopPreview()
    }

    companion object {
        /**
         * Compared ignoring case against the parsed courseware ratio.
         */
        private const val COURSEWARE_RATIO_16_9 = "16:9"
    }
}
