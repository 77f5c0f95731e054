/*
 * Runs a landscape camera page where the user takes a photo or picks one from the gallery, marks a
 * region on it with a selection overlay, and gets back the search result for that region.
 * Confirming crops the marked region off the main thread, compresses it, and uploads it as an
 * image. The returned pid is then posted to the single-search request, and the JSON "data" is
 * returned to the caller through a result intent and AiTopicResultMemoryCache. The flags
 * inCaptureState and isUploadingSelection decide which panel is shown and whether late network
 * callbacks are still applied. The global camera orientation is forced to 1 while the page is in
 * front and restored on pause and destroy.
 */
package com.dradenor.yk.camera.wrapper

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.DpSizeSpec
import com.baidu.media.ToastUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dradenor.yk.camera.CameraInterface
import com.dradenor.yk.camera.CameraSetting
import com.dradenor.yk.camera.PhotoId
import com.dradenor.yk.camera.wrapper.cache.AiTopicResultMemoryCache
import com.dradenor.yk.camera.wrapper.event.CameraWrapperLog
import com.dradenor.yk.camera.wrapper.event.CameraWrapperStat
import com.dradenor.yk.camera.wrapper.net.SingleSearchRequest
import com.dradenor.yk.camera.wrapper.utils.GalleryUtil
import com.dradenor.yk.camera.wrapper.utils.ImageUtils
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import com.dradenor.yk.camera.wrapper.widget.AiQuestionSelectionOverlayView
import com.dradenor.yk.view.CameraPreview
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class AiQuestionCameraActivity : ZybBaseActivity(), DpSizeSpec {

    companion object {
        // 结果码 401 表示用户取消拍照并退出
        const val RESULT_CODE_BACK = 401
        // 透传给单次搜题接口的附加参数
        const val EXTRA_ACTION_EXTRA = "extra_action_extra"
        // 年级 ID 透传单次搜题接口
        const val EXTRA_GRADE_ID = "extra_grade_id"
        /**
         * Read as a Long and passed to every stat call; unlike the grade ID and extra, it is not
         * sent to the single-search request.
         */
        const val EXTRA_COURSE_ID = "extra_course_id"
        // 是否需要直接进入裁剪识别页
        const val EXTRA_SHOW_RECOGNIZE_UI = "extra_show_recognize_ui"
        // 是否显示错误提示
        const val EXTRA_SHOW_ERROR_TOAST = "extra_show_error_toast"
        /**
         * Key under which the RESULT_OK intent carries the cached result string after a search
         * with errNo 0.
         */
        const val EXTRA_RESULT_JSON = "extra_result_json"

        private const val REQUEST_CODE_ALBUM_PERMISSION_SETTING = 402
        /**
         * These two error numbers take the "no question" branch, which records statRecognizeResult
         * with 0 before showing the toast.
         */
        private const val SINGLE_SEARCH_ERR_NO_QUESTION_1 = 9200018
        private const val SINGLE_SEARCH_ERR_NO_QUESTION_2 = 9200022
        private const val LOG_TAG = "AiQuestionCameraActivity"
    }

    /**
     * The lazy lookups resolve on first access, so none of these views may be touched before
     * setContentView runs in onCreate.
     */
    private val captureRoot: View by lazy { findViewById(R.id.ai_question_capture_root) }
    private val recognizeRoot: View by lazy { findViewById(R.id.ai_question_preview_panel) }
    private val errorToast: TextView by lazy { findViewById(R.id.ai_question_tips) }
    private val captureButton: ImageView by lazy { findViewById(R.id.ai_question_capture_btn) }
    private val retakeButton: LinearLayout by lazy { findViewById(R.id.ai_question_retake_btn) }
    private val confirmButton: ImageView by lazy { findViewById(R.id.ai_question_confirm_btn) }
    private val flashButton: ImageView by lazy { findViewById(R.id.ai_question_flash_btn) }
    private val captureBackButton: View by lazy { findViewById(R.id.ai_question_back_btn) }
    private val previewImage: ImageView by lazy { findViewById(R.id.ai_question_preview_image) }
    private val selectionOverlay: AiQuestionSelectionOverlayView by lazy {
        findViewById(R.id.ai_question_selection_overlay)
    }

    /**
     * True while the capture panel is shown; the delayed resume in onResume checks it, and
     * canHandleSelectionRequestResult requires it to be false.
     */
    private var inCaptureState = true
    private var cameraView: CameraPreview? = null
    /**
     * Set on each capture click and cleared by statCaptureResultOnce, so only the first of
     * onPictureTaken or onSDCardError reports the capture result.
     */
    private var hasPendingCaptureStat = false
    private var requestExtra = ""
    private var requestGradeId = 0
    private var requestCourseId = 0L
    /**
     * Holds the shared CameraSetting orientation from before this page took over; onPause and
     * onDestroy write it back because this page sets 1 while visible.
     */
    private var previousCameraOrientation = CameraSetting.currentOritation
    /**
     * Path of the image currently offered for selection, either a camera shot or a gallery copy;
     * startSelectionUpload refuses to run while it is empty.
     */
    private var lastCapturePath: String? = null
    /**
     * Gallery images are shown fit-center, full size, with the overlay's end margin; camera shots
     * are shown center-crop at the camera view's size.
     */
    private var isGalleryPreviewMode = false
    /**
     * Stays true across the whole crop, upload and search chain; it blocks a second confirm and
     * gates every network callback.
     */
    private var isUploadingSelection = false
    private var confirmLoadingAnimator: ObjectAnimator? = null
    /**
     * Filled on upload success and cleared by both showRecognizeUi and showCaptureUi, so values
     * never carry over to another image.
     */
    private var uploadedSelectionPid: String? = null
    private var uploadedSelectionPath: String? = null
    private var uploadedSelectionUrl: String? = null
    // View state taken on the main thread at confirm, read by the background crop.
    private var selectionCropDrawable: Drawable? = null
    private var selectionCropMatrix: Matrix? = null
    private var selectionCropRect: RectF? = null

    override fun getSizeInDp(): Int {
        // The products reduce to 621 on tablets and 360 on other devices.
        return if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) 1080 * 621 / 1080 else 612 * 360 / 612
    }

    override fun translucentFull(): Boolean = true

    override fun translucentStatusBar(): Boolean = true

    override fun isBaseOnWidth(): Boolean = true

    override fun onBackPressed() {
        closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-reads the shared orientation at creation, replacing the value taken when the field
        // was initialised.
        previousCameraOrientation = CameraSetting.currentOritation
        requestExtra = intent.getStringExtra(EXTRA_ACTION_EXTRA).orEmpty()
        requestGradeId = intent.getIntExtra(EXTRA_GRADE_ID, 0)
        requestCourseId = intent.getLongExtra(EXTRA_COURSE_ID, 0L)
        // Landscape is requested before the layout is inflated, and the window is made fullscreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_ai_question_camera)
        // Whenever the system bars become visible, the immersive flags are applied again.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            hideSystemUi()
        }
        hideSystemUi()
        initCamera()
        initView()
        // When EXTRA_SHOW_RECOGNIZE_UI is set, the page opens on the selection panel with
        // lastCapturePath still null, so confirm shows the "image not found" toast until an image
        // is taken or picked.
        if (intent.getBooleanExtra(EXTRA_SHOW_RECOGNIZE_UI, false)) {
            showRecognizeUi()
        } else {
            showCaptureUi()
        }
        showErrorToast(intent.getBooleanExtra(EXTRA_SHOW_ERROR_TOAST, false))
        CameraWrapperStat.statPageShow(requestCourseId)
    }

    /**
     * Tear-down order: stop the spinner, close and drop the camera, release the preview bitmap,
     * then restore the saved orientation.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopConfirmLoadingAnimation()
        confirmLoadingAnimator = null
        cameraView?.closeCamera()
        cameraView = null
        previewImage.setImageDrawable(null)
        CameraSetting.setOritation(previousCameraOrientation)
    }

    override fun onPause() {
        super.onPause()
        cameraView?.onPause()
        CameraSetting.setOritation(previousCameraOrientation)
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // onPause restored the previous orientation, so it is forced back to 1 each time the page
        // returns.
        CameraSetting.setOritation(1)
        if (inCaptureState) {
            // The camera resumes 200 ms later, and only if the page is not finishing and is still
            // on the capture panel, since either can change during the delay.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isFinishing || !inCaptureState) return@postDelayed
                cameraView?.onResume()
                syncFlashButtonState()
            }, 200)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Applied on create, resume, focus gain and every system UI visibility change, so the bars are
     * hidden again after an edge swipe.
     */
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (// 保持布局稳定
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // 保持根布局可以进入导航栏下方
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // 保持根布局可以进入状态栏下方
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // 支持时隐藏导航栏图标/手势区域
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // 支持时隐藏状态栏
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        // 边缘手势唤出系统栏后自动恢复沉浸态
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun initCamera() {
        CameraSetting.setOritation(1)
        findViewById<FrameLayout>(R.id.ai_question_camera_view).run {
            // Inserting at index 0 places the preview beneath the frame's other children.
            cameraView = CameraPreview(this@AiQuestionCameraActivity, PhotoId.WEBVIEW)
            addView(cameraView, 0)
        }
        cameraView?.setPictreTakenCallback(object : CameraInterface.TakePictureCallback {
            override fun onShutter() = Unit

            override fun onPictureTaken(path: String?) {
                // A null or empty path reports result 1 (failure); any other path reports 0.
                val captureResult = if (path.isNullOrEmpty()) 1 else 0
                statCaptureResultOnce(captureResult)
                lastCapturePath = path
                // Cleared before binding so the new shot is shown center-crop at the camera size.
                isGalleryPreviewMode = false
                bindPreviewImage(lastCapturePath)
                showRecognizeUi()
            }

            override fun onSDCardError() {
                statCaptureResultOnce(1)
                ToastUtils.showShortToast("存储空间不足")
            }
        })
        cameraView?.setCameraStatusCallback(object : CameraInterface.CameraStatusCallback {
            override fun onCameraOpenComplete() {
                syncFlashButtonState()
            }

            override fun onCameraOpenFailed(error: String?) {
                ToastUtils.showShortToast("相机启动异常")
            }

            override fun onCameraLightChange(isLow: Boolean) = Unit

            override fun onFocusFailed() = Unit
        })
    }

    private fun initView() {
        findViewById<View>(R.id.ai_question_close_btn).setOnClickListener {
            CameraWrapperStat.statCloseReturnHome(requestCourseId)
            closePage()
        }
        captureBackButton.setOnClickListener {
            backToCaptureUi()
        }
        captureButton.setOnClickListener {
            // With no camera, failure 1 is reported directly and the pending flag is never set.
            if (cameraView == null) {
                CameraWrapperStat.statClickCaptureButton(requestCourseId, 1)
                ToastUtils.showShortToast("相机未准备好，请稍后重试")
                return@setOnClickListener
            }
            hasPendingCaptureStat = true
            // The millisecond clock modulo Int.MAX_VALUE keeps the file index a non-negative Int;
            // the path is handed to the camera before takePicture so the shot is written there.
            lastCapturePath = JYPhotoUtils.getPhotoFile((System.currentTimeMillis() % Int.MAX_VALUE).toInt()).absolutePath
            cameraView?.setPhotoPath(lastCapturePath)
            cameraView?.takePicture(false)
        }
        retakeButton.setOnClickListener {
            CameraWrapperStat.statRetakeButton(requestCourseId)
            backToCaptureUi()
        }
        confirmButton.setOnClickListener {
            CameraWrapperStat.statConfirmSubmit(requestCourseId)
            startSelectionUpload()
        }
        flashButton.setOnClickListener {
            statFlashClick()
            cameraView?.changeFlashMode()
            syncFlashButtonState()
        }
        findViewById<View>(R.id.ai_question_gallery_btn).setOnClickListener {
            CameraWrapperStat.statClickGalleryButton(requestCourseId)
            openGallery()
        }
    }

    /**
     * Used by both back press and the close button. It saves a cancel result in the memory cache
     * and sets result code 401 before finishing.
     */
    private fun closePage() {
        CameraWrapperLog.L_QC.i(LOG_TAG, "<ui> 用户退出拍照页")
        AiTopicResultMemoryCache.saveCancelResult()
        setResult(RESULT_CODE_BACK)
        finish()
    }

    private fun statCaptureResultOnce(captureResult: Int) {
        if (!hasPendingCaptureStat) return
        hasPendingCaptureStat = false
        CameraWrapperStat.statClickCaptureButton(requestCourseId, captureResult)
    }

    private fun statFlashClick() {
        // Read before changeFlashMode runs in the click handler, so the reported value is the mode
        // before the toggle: "off" gives 0, "torch" gives 1, and any other mode is only logged.
        val currentFlashMode = cameraView?.currentFlashMode
        val flickerMode = when {
            TextUtils.equals(currentFlashMode, "off") -> 0
            TextUtils.equals(currentFlashMode, "torch") -> 1
            else -> null
        }
        if (flickerMode == null) {
            CameraWrapperLog.L_QC.i(
                LOG_TAG,
                "<ui> 手电筒状态未知，跳过埋点 currentFlashMode=${currentFlashMode ?: "null"}",
            )
            return
        }
        CameraWrapperStat.statFlashClick(requestCourseId, flickerMode)
    }

    /**
     * inCaptureState is cleared first, so a pending delayed camera resume skips itself. The upload
     * state and stored upload results are reset, the selection is reset, and the camera is paused
     * while the still image covers it.
     */
    private fun showRecognizeUi() {
        inCaptureState = false
        updatePreviewPresentation()
        updateSelectionUploadState(false)
        uploadedSelectionPid = null
        uploadedSelectionPath = null
        uploadedSelectionUrl = null
        captureRoot.visibility = View.GONE
        recognizeRoot.visibility = View.VISIBLE
        selectionOverlay.resetSelection()
        cameraView?.onPause()
    }

    private fun backToCaptureUi() {
        CameraWrapperLog.L_QC.i(LOG_TAG, "<ui> 用户从裁剪返回拍照页")
        showCaptureUi()
        // The camera is reset after the panel switch, then the flash icon is refreshed from its
        // new mode.
        cameraView?.resetCamera()
        syncFlashButtonState()
    }

    /**
     * Clears gallery mode, upload state and error tip, and drops the preview bitmap, leaving
     * nothing from the previous image on the selection panel.
     */
    private fun showCaptureUi() {
        inCaptureState = true
        isGalleryPreviewMode = false
        updatePreviewPresentation()
        updateSelectionUploadState(false)
        uploadedSelectionPid = null
        uploadedSelectionPath = null
        uploadedSelectionUrl = null
        captureRoot.visibility = View.VISIBLE
        recognizeRoot.visibility = View.GONE
        showErrorToast(false)
        previewImage.setImageDrawable(null)
    }

    /**
     * Both Glide caches are skipped, so each load decodes the file at this path afresh. The Glide
     * transform matches the scale type set by updatePreviewPresentation. Confirm waits for this
     * load, because startSelectionUpload needs previewImage.drawable.
     */
    private fun bindPreviewImage(path: String?) {
        updatePreviewPresentation()
        if (path.isNullOrEmpty()) {
            previewImage.setImageDrawable(null)
            return
        }
        GlideApp.with(this)
            .load(File(path))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply {
                if (isGalleryPreviewMode) {
                    fitCenter()
                } else {
                    centerCrop()
                }
            }
            .into(previewImage)
    }

    /**
     * In camera mode the preview takes the camera view's positive width and height with no end
     * margin; for example, 1280x720 camera params give a 1280x720 preview. Gallery mode, or
     * missing or non-positive camera sizes, gives MATCH_PARENT; gallery mode also copies the
     * overlay's marginEnd.
     */
    private fun updatePreviewPresentation() {
        previewImage.scaleType = if (isGalleryPreviewMode) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        }
        val cameraParams = previewImage.layoutParams as? FrameLayout.LayoutParams ?: return
        val previewWidthParams = cameraView?.layoutParams as? FrameLayout.LayoutParams
        val selectionPadding = (selectionOverlay.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        val targetWidth = when {
            isGalleryPreviewMode -> ViewGroup.LayoutParams.MATCH_PARENT
            previewWidthParams == null -> ViewGroup.LayoutParams.MATCH_PARENT
            previewWidthParams.width > 0 -> previewWidthParams.width
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        val targetHeight = when {
            isGalleryPreviewMode -> ViewGroup.LayoutParams.MATCH_PARENT
            previewWidthParams == null -> ViewGroup.LayoutParams.MATCH_PARENT
            previewWidthParams.height > 0 -> previewWidthParams.height
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        val targetPadding = if (isGalleryPreviewMode) {
            selectionPadding
        } else {
            0
        }
        // Layout params are reassigned only when something differs, avoiding a layout pass on
        // every call.
        if (cameraParams.width != targetWidth || cameraParams.height != targetHeight || cameraParams.marginEnd != targetPadding) {
            cameraParams.width = targetWidth
            cameraParams.height = targetHeight
            cameraParams.marginEnd = targetPadding
            previewImage.layoutParams = cameraParams
        }
    }

    /**
     * Confirm stays fully opaque because its icon becomes the spinning loader, while retake is
     * dimmed to 0.6 along with the disabled state.
     */
    private fun updateSelectionUploadState(uploading: Boolean) {
        isUploadingSelection = uploading
        confirmButton.isEnabled = !uploading
        retakeButton.isEnabled = !uploading
        captureBackButton.isEnabled = !uploading
        selectionOverlay.isEnabled = !uploading
        confirmButton.alpha = 1f
        retakeButton.alpha = if (uploading) 0.6f else 1f
        if (uploading) {
            startConfirmLoadingAnimation()
        } else {
            stopConfirmLoadingAnimation()
        }
    }

    private fun startSelectionUpload() {
        if (isUploadingSelection) return
        if (lastCapturePath.isNullOrEmpty()) {
            ToastUtils.showShortToast("未找到待上传图片")
            return
        }
        if (previewImage.drawable == null) {
            ToastUtils.showShortToast("图片加载中，请稍后")
            return
        }

        // Upload state is entered before the async work, so repeated taps return at the
        // isUploadingSelection guard.
        updateSelectionUploadState(true)
        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 图片上传开始 path=$lastCapturePath selectionRect=${selectionOverlay.selectionRect}")
        // The drawable, a copy of the image matrix and a copy of the selection rect are taken here
        // on the main thread, so the background crop reads fixed values rather than live views.
        selectionCropDrawable = previewImage.drawable
        selectionCropMatrix = Matrix(previewImage.imageMatrix)
        selectionCropRect = RectF(selectionOverlay.selectionRect)
        lifecycleScope.launch {
            val uploadFile = withContext(Dispatchers.Default) {
                prepareSelectionUploadFile()
            }
            // A null or missing file ends the chain here, re-enabling the buttons and showing a
            // toast.
            if (uploadFile == null || !uploadFile.exists()) {
                updateSelectionUploadState(false)
                CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 图片上传前图片处理失败")
                ToastUtils.showShortToast("图片处理失败，请重试")
                return@launch
            }
            uploadSelectionCrop(uploadFile)
        }
    }

    private fun startConfirmLoadingAnimation() {
        confirmButton.setImageResource(R.drawable.ai_question_upload_loading_new)
        // One animator is created lazily and reused: 900 ms per full turn, repeating forever, at
        // constant speed. The isStarted check keeps a running spin from restarting.
        val animator = confirmLoadingAnimator
            ?: ObjectAnimator.ofFloat(confirmButton, View.ROTATION, 0f, 360f).apply {
                duration = 900L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                confirmLoadingAnimator = this
            }
        if (animator.isStarted) return
        confirmButton.rotation = 0f
        animator.start()
    }

    private fun stopConfirmLoadingAnimation() {
        // Cancel can stop mid-turn, so rotation is reset to 0 and the upload icon is restored.
        confirmLoadingAnimator?.cancel()
        confirmButton.rotation = 0f
        confirmButton.setImageResource(R.drawable.ai_question_upload_icon)
    }

    /**
     * Runs on Dispatchers.Default. The JPEG crop is compressed, and the crop file is deleted on
     * every path unless compression returned that same path. The returned file is what gets
     * uploaded.
     */
    internal fun prepareSelectionUploadFile(): File? {
        val cropFile = createSelectionCropFile() ?: return null
        val compressedPath = ImageUtils.compressImage(
            cropFile.absolutePath,
            false,
            0
        )
        if (compressedPath.isNullOrEmpty()) {
            CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 图片压缩失败 crop=${buildImageDebugInfo(cropFile)}")
            cropFile.delete()
            return null
        }
        val compressedFile = File(compressedPath)
        // A missing or zero-length compressed file is treated the same as a failed compression.
        if (!compressedFile.exists() || compressedFile.length() <= 0) {
            CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 图片压缩结果无效 crop=${buildImageDebugInfo(cropFile)}")
            cropFile.delete()
            return null
        }
        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 图片压缩完成 before=${buildImageDebugInfo(cropFile)} after=${buildImageDebugInfo(compressedFile)}")
        if (cropFile.absolutePath != compressedFile.absolutePath) {
            cropFile.delete()
        }
        return compressedFile
    }

    private fun uploadSelectionCrop(cropFile: File) {
        val input = Picture.Input.buildInput()
        // The file is posted under the field name "image"; success passes the returned pid on to
        // the search, and failure re-enables the UI with a toast.
        Net.post(
            this,
            input,
            "image",
            cropFile,
            object : Net.SuccessListener<Picture>() {
                override fun onResponse(response: Picture) {
                    // Responses arriving after retake, finish or destroy are dropped here without
                    // touching the UI.
                    if (!canHandleSelectionRequestResult()) {
                        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 图片上传成功回调被忽略，当前页面状态不可处理")
                        return
                    }
                    uploadedSelectionPid = response.pid
                    uploadedSelectionPath = cropFile.absolutePath
                    uploadedSelectionUrl = response.url
                    CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 图片上传成功 pid=${response.pid} url=${response.url} cropPath=${cropFile.absolutePath}")
                    requestSingleSearch(response.pid)
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    if (!canHandleSelectionRequestResult()) {
                        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 图片上传失败回调被忽略，当前页面状态不可处理")
                        return
                    }
                    updateSelectionUploadState(false)
                    CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 图片上传失败 error=$e")
                    ToastUtils.showShortToast("截图上传失败，请重试")
                }
            },
        )
    }

    private fun requestSingleSearch(questionPid: String?) {
        // An empty pid ends the chain: upload state is reset and a toast asks for a new photo.
        if (questionPid.isNullOrEmpty()) {
            updateSelectionUploadState(false)
            ToastUtils.showShortToast("无法加载题目，请重新拍照")
            CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 拍照接口成功回调被忽略，当前页面状态不可处理")
            return
        }
        Net.post(
            this,
            SingleSearchRequest.Input.buildInput(questionPid, requestExtra, requestGradeId),
            object : Net.SuccessListener<String>() {
                override fun onResponse(response: String?) {
                    if (!canHandleSelectionRequestResult()) {
                        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 拍照接口成功回调被忽略，当前页面状态不可处理")
                        return
                    }
                    // Upload state is reset before parsing, so every outcome of
                    // handleSingleSearchResponse leaves the buttons enabled.
                    updateSelectionUploadState(false)
                    handleSingleSearchResponse(questionPid, response)
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    if (!canHandleSelectionRequestResult()) {
                        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 拍照接口失败回调被忽略，当前页面状态不可处理")
                        return
                    }
                    updateSelectionUploadState(false)
                    CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 拍照接口失败 pid=$questionPid error=$e")
                }
            },
        )
    }

    /**
     * True only while an upload chain is live, the selection panel is shown, and the activity is
     * alive. A retake clears isUploadingSelection through showCaptureUi, so late callbacks are
     * ignored.
     */
    private fun canHandleSelectionRequestResult(): Boolean {
        return isUploadingSelection && !inCaptureState && !isFinishing && !isDestroyed
    }

    /**
     * Maps the bitmap bounds through the image matrix into view coordinates, clamps the selection
     * (view coordinates) into them, and scales back to bitmap pixels. Example: a 2000x1000 bitmap,
     * matrix scale 0.5 and x offset 40, gives imageRect (40,0,1040,500). Selection
     * (140,100,640,300) then gives scale 2 and a crop from (200,200) to (1200,600), which is
     * 1000x400 pixels.
     */
    private fun createSelectionCropFile(): File? {
        // The snapshot fields are preferred, and the live view state is used only when no snapshot
        // exists.
        val drawable = selectionCropDrawable ?: previewImage.drawable ?: return null
        val sourceBitmap = ImageUtils.drawable2Bitmap(drawable) ?: return null
        val imageRect = RectF(0f, 0f, sourceBitmap.width.toFloat(), sourceBitmap.height.toFloat())
        (selectionCropMatrix ?: previewImage.imageMatrix).mapRect(imageRect)
        // A zero-sized mapped image, such as an empty bitmap, produces no crop.
        if (imageRect.width() <= 0f || imageRect.height() <= 0f) {
            return null
        }

        val selectionRect = selectionCropRect ?: selectionOverlay.selectionRect
        val clampedSelection = RectF(
            selectionRect.left.coerceIn(imageRect.left, imageRect.right),
            selectionRect.top.coerceIn(imageRect.top, imageRect.bottom),
            selectionRect.right.coerceIn(imageRect.left, imageRect.right),
            selectionRect.bottom.coerceIn(imageRect.top, imageRect.bottom),
        )
        // A selection lying wholly outside the shown image collapses to zero width or height after
        // clamping and is rejected.
        if (clampedSelection.width() <= 0f || clampedSelection.height() <= 0f) {
            return null
        }

        val scaleX = sourceBitmap.width / imageRect.width()
        val scaleY = sourceBitmap.height / imageRect.height()
        // The coercions keep the crop inside the bitmap and at least one pixel wide and tall, even
        // after rounding.
        val cropLeft = ((clampedSelection.left - imageRect.left) * scaleX).roundToInt().coerceIn(0, sourceBitmap.width - 1)
        val cropTop = ((clampedSelection.top - imageRect.top) * scaleY).roundToInt().coerceIn(0, sourceBitmap.height - 1)
        val cropRight = ((clampedSelection.right - imageRect.left) * scaleX).roundToInt().coerceIn(cropLeft + 1, sourceBitmap.width)
        val cropBottom = ((clampedSelection.bottom - imageRect.top) * scaleY).roundToInt().coerceIn(cropTop + 1, sourceBitmap.height)

        val cropBitmap = Bitmap.createBitmap(
            sourceBitmap,
            cropLeft,
            cropTop,
            cropRight - cropLeft,
            cropBottom - cropTop,
        )
        val targetFile = JYPhotoUtils.getPhotoFile((System.currentTimeMillis() % Int.MAX_VALUE).toInt())
        // The crop is saved as JPEG at quality 95; any exception while writing returns null
        // instead of the file.
        return runCatching {
            FileOutputStream(targetFile).use { output ->
                cropBitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)
                output.flush()
            }
        }.map { targetFile }.getOrNull()
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixels are allocated; an undecodable file
     * leaves width and height at -1.
     */
    private fun buildImageDebugInfo(file: File): String {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return "path=${file.absolutePath},size=${file.length()},width=${options.outWidth},height=${options.outHeight}"
    }

    /**
     * A missing or JSON-null "data" field becomes "{}"; any other value, object, array or scalar,
     * is returned in its string form.
     */
    private fun extractSingleSearchDataJson(responseJson: JSONObject): String {
        val data = responseJson.opt("data") ?: return "{}"
        return when (data) {
            JSONObject.NULL -> "{}"
            is JSONObject -> data.toString()
            is JSONArray -> data.toString()
            else -> data.toString()
        }
    }

    /**
     * errNo defaults to -1 when absent, and the message falls back from errMsg to errstr. errNo 0
     * returns the data to the caller. The no-question codes record stat 0 and show a toast, and
     * any other code only shows a toast. Except for errNo 0, the page stays on the selection panel
     * so the user can confirm again.
     */
    private fun handleSingleSearchResponse(questionPid: String, response: String?) {
        if (response.isNullOrEmpty()) {
            CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 拍照接口响应为空 pid=$questionPid")
            ToastUtils.showShortToast("搜索结果为空，请重试")
            return
        }

        runCatching {
            JSONObject(response)
        }.onSuccess { jsonObject ->
            val errorNo = jsonObject.optInt("errNo", -1)
            val errorMsg = jsonObject.optString("errMsg").ifEmpty { jsonObject.optString("errstr") }
            val dataJson = extractSingleSearchDataJson(jsonObject)
            CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 拍照接口响应解析 pid=$questionPid errNo=$errorNo errMsg=$errorMsg data=$dataJson")
            when {
                errorNo == 0 -> {
                    backWithSearchResult(dataJson)
                }
                isSingleSearchNoQuestionError(errorNo) -> {
                    CameraWrapperStat.statRecognizeResult(requestCourseId, 0)
                    ToastUtils.showShortToast(errorMsg.ifEmpty { "无法加载题目，请重新拍照" })
                }
                else -> {
                    ToastUtils.showShortToast(errorMsg.ifEmpty { "无法加载题目，请重新拍照" })
                }
            }
        }.onFailure {
            CameraWrapperLog.L_QC.e(LOG_TAG, "<logic> 拍照接口响应解析失败 pid=$questionPid error=$it response=$response")
            ToastUtils.showShortToast("无法加载题目，请重新拍照")
        }
    }

    /**
     * The intent carries what the cache returns after saving, not the raw argument. The page then
     * finishes with RESULT_OK.
     */
    private fun backWithSearchResult(response: String?) {
        if (response.isNullOrEmpty()) {
            ToastUtils.showShortToast("搜索结果为空，请重试")
            return
        }
        CameraWrapperStat.statRecognizeResult(requestCourseId, 1)
        AiTopicResultMemoryCache.saveSuccessResult(response)
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT_JSON, AiTopicResultMemoryCache.getResult())
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun isSingleSearchNoQuestionError(errorNo: Int?): Boolean {
        return errorNo == SINGLE_SEARCH_ERR_NO_QUESTION_1 || errorNo == SINGLE_SEARCH_ERR_NO_QUESTION_2
    }

    private fun openGallery() {
        CameraWrapperLog.L_QC.i(LOG_TAG, "<ui> 打开系统相册选择器")
        openGallerySdk()
    }

    /**
     * Asks for one image with request code 101, which onActivityResult matches.
     */
    private fun openGallerySdk() {
        GalleryUtil.startSelectedImagesActivity(this, 1, 101)
    }

    private fun showErrorToast(isVisible: Boolean) {
        errorToast.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun syncFlashButtonState() {
        val flashMode = cameraView?.currentFlashMode
        if (flashMode == null) {
            flashButton.visibility = View.GONE
            return
        }
        flashButton.visibility = View.VISIBLE
        if ("torch" == flashMode) {
            flashButton.setImageResource(R.drawable.ai_question_flash_open)
        } else {
            flashButton.setImageResource(R.drawable.ai_question_flash_close)
        }
    }

    /**
     * Only the first returned Uri is used. It is copied to a local photo file on
     * Dispatchers.Default so the later crop and upload work from a file path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            val selectedUri = GalleryUtil.getUrisForResult(data).firstOrNull()
            if (selectedUri == null) {
                ToastUtils.showShortToast("未选择图片")
                return
            }
            lifecycleScope.launch {
                val selectedFile = withContext(Dispatchers.Default) {
                    // 将相册选中的图片复制为本地文件
                    runCatching {
                        val targetFile = JYPhotoUtils.getPhotoFile((System.currentTimeMillis() % Int.MAX_VALUE).toInt())
                        contentResolver.openInputStream(selectedUri)?.use { input ->
                            FileOutputStream(targetFile).use { output -> input.copyTo(output) }
                        }
                        targetFile
                    }.getOrNull()
                }
                if (selectedFile == null || !selectedFile.exists()) {
                    ToastUtils.showShortToast("图片读取失败")
                    return@launch
                }
                lastCapturePath = selectedFile.absolutePath
                // Gallery mode is set before binding so the image is shown fit-center at full
                // size, with the overlay margin.
                isGalleryPreviewMode = true
                bindPreviewImage(selectedFile.absolutePath)
                showRecognizeUi()
            }
        }
    }
}
