/*
 * Runs a photo capture screen that takes a picture (or picks one from the gallery), compresses and
 * previews it, uploads it, and then asks a server check whether it matches the image URL passed in
 * the launching intent. The capture and gallery paths both go through showAddPhotoWithoutAnimation
 * and then ocrCheck, whose two chained network calls end in showOcrResult. The result panel either
 * returns the uploaded pid to the caller or goes back to the camera. Shared state ties the flow
 * together: cameraDisable blocks camera controls while a check is loading or shown,
 * mOperationCount lets backCamera invalidate in-flight callbacks, and curVerify counts failed
 * checks until the "verify" extra forces a pass. Separately, an OrientationEventListener snaps the
 * device angle to a multiple of 90 so the icons stay upright, and a Handler blinks the flash icon
 * in low light.
 */
package com.dradenor.yk.camera.wrapper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.baidu.media.CoroutineDispatchers
import com.baidu.media.ToastUtils
import com.baidu.media.ResultCallback16
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yk.camera.CameraInterface
import com.dradenor.yk.camera.CameraSetting
import com.dradenor.yk.camera.PhotoId
import com.dradenor.yk.camera.wrapper.cache.CameraWrapperCacheManager
import com.dradenor.yk.camera.wrapper.cache.JYPhotoCacheManager
import com.dradenor.yk.camera.wrapper.event.JYEvent
import com.dradenor.yk.camera.wrapper.net.OcrCheckRequest
import com.dradenor.yk.camera.wrapper.sensor.CachedSensorProvider
import com.dradenor.yk.camera.wrapper.utils.GalleryUtil
import com.dradenor.yk.camera.wrapper.utils.ImageUtils
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import com.dradenor.fusesearch.RotateViewAnimUtils
import com.dradenor.yk.camera.wrapper.utils.SensorHelper
import com.dradenor.yk.camera.wrapper.utils.setDebouncedClickListener
import com.dradenor.yk.camera.wrapper.widget.CameraFloatViewController
import com.dradenor.yk.camera.wrapper.widget.RotateAnimImageView
import com.dradenor.yk.camera.wrapper.widget.RotateAnimTextView
import com.dradenor.yk.utils.ArcLog
import com.dradenor.yk.utils.ExifUtils
import com.dradenor.yk.utils.HWMultWindowMagicUtil
import com.dradenor.yk.view.CameraPreview

import java.io.File
import java.net.URLEncoder

import kotlin.math.abs

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 讲义批改拍照相机 activity
 */
class CorrectCameraActivity: ZybBaseActivity() {

    private val TAG = "CorrectCameraActivity"

    /***对焦 bounds 长边长度。*/
    private val FOCUS_LENGTH = ScreenDensityUtil.dpToPx(55f)
    /**
     * Hidden one second after initView by tipHideRunnable; until then showCameraHorizontalTip
     * ignores sensor states.
     */
    private val tvCenterTips: FrameLayout by lazy { findViewById(R.id.yk_lecture_tv_center_tips) }
    private val mHorizontalTipImg by lazy { findViewById<RotateAnimImageView>(R.id.yk_lecture_img_horizontal_tip) }
    private val mTipsView: RotateAnimTextView by lazy { findViewById(R.id.yk_lecture_tv_tips) }
    private val btnTakePhoto: ImageView by lazy { findViewById(R.id.yk_lecture_btn_take_photo) }

    /** 传感器组件。 */
    private val sensorProvider: CachedSensorProvider by lazy {
        CachedSensorProvider(this)
    }
    /**
     * Built on the activity's content root and used only by showCameraHorizontalTip.
     */
    private val mFloatViewController by lazy {
        CameraFloatViewController(findViewById<View>(android.R.id.content))
    }

    /**
     * Path of the last compressed image sent to ocrCheck; the retry button on a network-error
     * result submits it again.
     */
    private var submitPicPath = ""
    //Loading view
    private val loadingView: LinearLayout by lazy { findViewById(R.id.loading_layout) }
    private val loadingIcon: ImageView by lazy { findViewById(R.id.loading_icon) }
    private val previewImg: ImageView by lazy { findViewById(R.id.yk_correct_camera_preview_img) }
    //Result view
    private val ocrResultView: LinearLayout by lazy { findViewById(R.id.ocr_result_root) }
    private val ivResultBack: ImageView by lazy { findViewById(R.id.iv_result_back) }
    private val btResult: Button by lazy { findViewById(R.id.bt_result) }
    private val tvResultTips: TextView by lazy { findViewById(R.id.tv_result_tip) }
    private val ivResultTips: ImageView by lazy { findViewById(R.id.iv_result_tip) }
    /******* 批改相关 ********/
    //上传的图片在服务中的 userImgPid
    private var userImgPid = ""

    // 大屏设备按平板处理
    private val isPad: Boolean by lazy {
        (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /** 当前方向。 */
    private var current_orientation = OrientationEventListener.ORIENTATION_UNKNOWN
    /**
     * Snapped device orientation plus display rotation, mod 360; for example, orientation 270 with
     * display rotation 1 (90 degrees) gives 0.
     */
    internal var rotateAngle = 0
    /**
     * Set by showLoading and cleared only by backCamera; while true, shutter, close, flash and
     * gallery clicks do nothing and Back returns to the camera instead of closing.
     */
    private var cameraDisable = false

    /**
     * Gate for the flashHandler blink loop; startFlashAnim and stopFlashAnim are the only places
     * that change it.
     */
    var isFlashAnimOn = false
    /**
     * 0 or 1, meaning the blink loop last showed the off icon or the on icon.
     */
    private var flashState = 0
    private var cameraView: CameraPreview? = null
    /**
     * Message id and the blink interval in milliseconds used by flashHandler and startFlashAnim.
     */
    private val CAMERA_FLASH_MSG = 123
    private val CAMERA_FLASH_TIME = 500L

    private var ivFlash: RotateAnimImageView? = null
    private var ivGallery: RotateAnimImageView? = null
    private var ivFocus: ImageView? = null
    private var mFocusAnimation: Animation? = null
    /**
     * Incremented by backCamera; ocrCheck captures it before the requests, and each callback drops
     * its result if the value changed in the meantime.
     */
    @Volatile
    var mOperationCount  = 0
    /**
     * 打开相机监听手机方向与手机水平方式 传感器
     */
    private var mSensorHelper: SensorHelper? = null //手机传感器辅助类

    /**
     * Number of failed checks: a status other than 0 and a check request error (-1) each add one,
     * and an upload error (-2) does not; showOcrResult compares it with the "verify" extra, which
     * defaults to 3.
     */
    internal var curVerify = 0

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. Each
     * CAMERA_FLASH_MSG swaps the flash icon and re-posts itself after CAMERA_FLASH_TIME, and
     * clearing the queue first keeps at most one pending message. Once isFlashAnimOn is false, the
     * next message empties the queue and the loop ends.
     */
    private var flashHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!isFlashAnimOn) {
                this.removeCallbacksAndMessages(null)
                return
            }
            if (msg.what == CAMERA_FLASH_MSG) {
                this.removeCallbacksAndMessages(null)
                if (flashState == 0) {
                    flashState = 1
                    ivFlash?.setImageResource(R.drawable.camer_flash_on_icon)
                } else {
                    flashState = 0
                    ivFlash?.setImageResource(R.drawable.camer_flash_off_icon)
                }
                val flashMsg = Message.obtain()
                flashMsg.what = CAMERA_FLASH_MSG
                this.sendMessageDelayed(flashMsg, CAMERA_FLASH_TIME)
            }
        }
    }
    /**
     * Created in onCreate, enabled in onResume, and disabled in onStop and onDestroy; every
     * reading goes to setOrientationChanged.
     */
    private var rotateChangeListener: OrientationEventListener? = null
    /**
     * Becomes true only in tipHideRunnable and is never reset.
     */
    var tvCenterTipsHide = false

    /**
     * Called from each onResume. It creates the SensorHelper only once, and only after initCamera
     * has set cameraView. A constructor exception is swallowed, which leaves the helper null, so
     * no horizontal tips appear and the resume call is skipped.
     */
    private fun configureSensor() {
        // InitSensor
        if (mSensorHelper == null && cameraView != null) {
            try {
                mSensorHelper = SensorHelper(sensorProvider, this)
            }catch (e:Exception) {

            }
            mSensorHelper?.let {
                it.setSensorChangeListener(object : SensorHelper.SensorChangeListener {
                    override fun onSensorChange(state: Int) {
                        // States 0 to 3 show the horizontal tip, 4 hides it, and any other value
                        // leaves it unchanged.
                        if (state == 0 || state == 1) {
                            showCameraHorizontalTip(true)
                        } else if (state == 2 || state == 3) {
                            showCameraHorizontalTip(true)
                        } else if (state == 4) {
                            showCameraHorizontalTip(false)
                        }
                    }
                })
            }
        }

        // Resume Sensor
        mSensorHelper?.onResume()
    }

    private fun enableGallery(enable: Boolean) {
        ivGallery?.isEnabled = enable
    }

    /**
     * On large screens it sets CameraSetting's orientation before the preview is created, so the
     * preview is built with it. The preview is then added to the layout container, and capture,
     * status and focus callbacks are wired to this activity.
     */
    private fun initCamera() {
        val content = findViewById<FrameLayout>(R.id.yk_ocr_camera_preview_layout)
        if (isPad) {
            CameraSetting.setOritation(1)
        }
        cameraView = CameraPreview(this, PhotoId.WEBVIEW)
        content.addView(cameraView)
        cameraView?.setPictreTakenCallback(object : CameraInterface.TakePictureCallback {
            override fun onShutter() {
            }

            // The saved file is rotated 90 degrees in place, and a failure there is only printed.
            // The callback then starts ocrCheck only when compression produced a path. It always
            // resets the camera, records the original path in the photo cache, and stops sensor
            // event dispatch until backCamera turns it back on.
            override fun onPictureTaken(path: String?) {
                ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]批改拍照成功")
                try {
                    ExifUtils.rotateImage90DegreeAndReplace(BaseAppManager.getApplication(), path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showAddPhotoWithoutAnimation(path, true) { s ->
                    if (s != null) {
                        ocrCheck(s)
                    }
                    cameraView?.resetCamera()
                    path?.let { JYPhotoCacheManager.instance.addPhoto(it) }
                    // 停止分发传感器事件
                    CameraViewModel.get(this@CorrectCameraActivity).shouldDispatchSensorEventLiveData.value = false
                }

            }

            override fun onSDCardError() {
            }
        })

        cameraView?.setCameraStatusCallback(object : CameraInterface.CameraStatusCallback {
            override fun onCameraOpenFailed(msg: String?) {
                ToastUtils.showShortToast("相机启动异常!")
            }

            // Blinking happens only while the flash mode is exactly FLASH_MODE_OFF and the scene
            // is dark. Any other mode, a null mode, or enough light stops it.
            override fun onCameraLightChange(isLowLight: Boolean) {
                Log.d(TAG, "onCameraLightChange:isLow=" + isLowLight + " ," + Thread.currentThread().name)
                val mode: String? = cameraView?.currentFlashMode
                if (mode != null && Camera.Parameters.FLASH_MODE_OFF == mode) {
                    if (isLowLight == true) {
                        startFlashAnim()
                    } else {
                        stopFlashAnim()
                    }
                } else {
                    stopFlashAnim()
                }
            }

            override fun onFocusFailed() {
            }

            override fun onCameraOpenComplete() {
            }
        })

        cameraView?.setFocusCallback(object : CameraInterface.FocusCallback {

            // The margins place the indicator's top-left corner half of FOCUS_LENGTH before the
            // touch point, so it is centred there; for example, x=300 with FOCUS_LENGTH 165 gives
            // leftMargin 300-82=218. A pending hide is removed first so that an earlier focus
            // cannot hide this one mid-animation.
            override fun onFocusStart(isTouch: Boolean, x: Float, y: Float) {
                ivFocus?.let { view ->
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    params.topToTop = 0
                    params.leftToLeft = 0
                    params.leftMargin = x.toInt() - FOCUS_LENGTH / 2
                    params.topMargin = y.toInt() - FOCUS_LENGTH / 2
                    view.layoutParams = params
                    view.removeCallbacks(mFocusHideRunnable)
                    view.visibility = View.VISIBLE
                    view.clearAnimation()
                    mFocusAnimation?.let { an -> view.startAnimation(an) }
                }
            }

            // Moves the indicator to the final focus point and sets it GONE at once; the hide
            // runnable posted 300 ms later also clears any animation left on it.
            override fun onFocusEnd(x: Float, y: Float, success: Boolean) {
                ivFocus?.postDelayed(mFocusHideRunnable, 300)
                val params = ivFocus?.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = 0
                params.leftToLeft = 0
                params.leftMargin = x.toInt() - FOCUS_LENGTH / 2
                params.topMargin = y.toInt() - FOCUS_LENGTH / 2
                ivFocus?.layoutParams = params
                ivFocus?.visibility = View.GONE
            }

            // Clears the pending hide and the animation so a cancelled focus leaves no indicator
            // behind.
            override fun onFocusCancle() {
                ivFocus?.let {
                    it.removeCallbacks(mFocusHideRunnable)
                    it.clearAnimation()
                    it.visibility = View.GONE
                }
            }
        })
    }

    private val mFocusHideRunnable = Runnable {
        ivFocus?.clearAnimation()
        ivFocus?.visibility = View.GONE
    }

    /**
     * Posted one second after initView; once it runs, sensor-driven horizontal tips are allowed.
     */
    private val tipHideRunnable = Runnable {
        tvCenterTips?.visibility = View.GONE
        tvCenterTipsHide = true
    }

    private fun initResultView() {
        ivResultBack.setOnClickListener {
            backCamera()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Close works only while no check is loading or shown.
        findViewById<ImageView>(R.id.yk_lecture_iv_close).setOnClickListener {
            if (!cameraDisable) {
                closePage()
            }
        }
        findViewById<LinearLayout>(R.id.yk_lecture_view_guide_container).setOnClickListener {
            showGuideDialog()
        }
        ivFlash = findViewById(R.id.iv_flash)
        ivFlash?.setOnClickListener {
            openFlash()
        }
        ivGallery = findViewById(R.id.iv_gallery)
        ivGallery?.setOnClickListener {
            openGallery()
        }
        // Dims the shutter to 0.7 alpha while pressed; returning false lets the click listener
        // still receive the tap.
        btnTakePhoto.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.alpha = 0.7f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                v.alpha = 1f
            }
            false
        }
        // Each shot asks JYPhotoUtils for a file based on the current photo cache size, points the
        // preview at it, and then takes the picture; the result arrives in onPictureTaken.
        btnTakePhoto.setOnClickListener {
            if (!cameraDisable) {
                val absFile: File = JYPhotoUtils.getPhotoFile(JYPhotoCacheManager.instance.photoSize)
                cameraView?.setPhotoPath(absFile.absolutePath)
                cameraView?.takePicture(true)
                ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]拍照")
                StatisticsBase.onNlogStatEvent(JYEvent.TMC_TAKE_PHOTO.statName)
            }
        }
        ivFocus = findViewById(R.id.iv_focus)
        try {
            // If loading fails the animation stays null, and onFocusStart shows the indicator
            // without animating it; fillAfter keeps the last frame visible.
            mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.focus_anim_set)
            mFocusAnimation?.fillAfter = true
        } catch (t: Throwable) {

        }
        tvCenterTips.postDelayed(tipHideRunnable, 1000)
    }

    /**
     * After changeFlashMode, the icon shows the opposite state: torch mode gets the off icon and
     * every other mode gets the on icon.
     */
    private fun openFlash() {
        if (!cameraDisable) {
            ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]闪光灯点击")
            cameraView?.changeFlashMode()
            val mode = cameraView?.currentFlashMode
            if (!TextUtils.isEmpty(mode) && Camera.Parameters.FLASH_MODE_TORCH == mode) {
                ivFlash?.setImageResource(R.drawable.camer_flash_off_icon)
            } else {
                ivFlash?.setImageResource(R.drawable.camer_flash_on_icon)
            }
        }
    }

    private fun openGallery() {
        if (cameraDisable) {
            return
        }
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]相册上传唤起")
        openGallerySdk()
    }

    /**
     * Request code 101 is matched in onActivityResult, and the second argument asks for one image.
     */
    private fun openGallerySdk() {
        GalleryUtil.startSelectedImagesActivity(this, 1, 101)
        overridePendingTransition(R.anim.activity_slide_in_from_bottom, 0)
    }

    /**
     * Example: current_orientation 90 with display rotation 0 gives rotateAngle 90 and icon
     * rotation 270, which turns the icons back against the device tilt. Any exception leaves the
     * previous angles in place.
     */
    private fun renderUI() {
        try {
            val degree = windowManager.defaultDisplay.rotation * 90
            val tempRotateAngle = (current_orientation + degree) % 360
            val rotation = (360 - tempRotateAngle) % 360
            rotateAngle = tempRotateAngle
            rotateIcons(rotation)
        } catch (e: Exception) {

        }
    }

    /**
     * 旋转所有 icon，保持正向显示。
     */
    private fun rotateIcons(rotation: Int) {
        // On API 24 and later in multi-window mode, the icons are reset to 0 instead.
        val rotate = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInMultiWindowMode) rotation else 0
        RotateViewAnimUtils.setRotation(ivFlash, rotate.toFloat())
        RotateViewAnimUtils.setRotation(ivGallery, rotate.toFloat())
        RotateViewAnimUtils.setRotation(mHorizontalTipImg, rotate.toFloat())
        RotateViewAnimUtils.setRotation(mTipsView, rotate.toFloat())
    }

    /**
     * Compression runs on the IO dispatcher, and the coroutine resumes in lifecycleScope to load
     * the preview with Glide and call back with the compressed path. A null input path or a null
     * compression result calls back with null and shows no preview. Because the coroutine is tied
     * to the lifecycle, the callback does not run if the activity is destroyed first.
     */
    internal fun showAddPhotoWithoutAnimation(path: String?, prepare: Boolean, callBack: ResultCallback16<String>) {
        lifecycleScope.launch {
            var picPath: String? = withContext(CoroutineDispatchers.io) {
                //预处理图片
                path?.let { PicPathCompressTask(it, prepare, this@CorrectCameraActivity).compress() }
            }
            picPath?.let{
                GlideApp.with(this@CorrectCameraActivity)
                    .load(it)
                    .into(previewImg)
                previewImg.visibility = View.VISIBLE
                callBack.callback(it)
            }

            if (picPath == null) {
                callBack.callback(null)
            }
        }
    }

    /**
     * Horizontal tips are shown through the float view controller only after the centre tip has
     * been hidden.
     */
    private fun showCameraHorizontalTip(isShow: Boolean) {
        if (tvCenterTipsHide) {
            mFloatViewController.showCameraHorizontalTip(isShow)
        }
    }

    private fun showGuideDialog() {
        JYCorrectExampleDialog.newInstance()
            .show(supportFragmentManager, "AicorrectExampleDialog")
    }

    /**
     * Besides showing the spinner, this disables the camera controls until backCamera runs. The
     * spinner turns once a second around its own centre and repeats without end.
     */
    private fun showLoading() {
        ArcLog.e("--YkCorrectCameraTag---","[讲义批改] loading展示")
        loadingView.visibility = View.VISIBLE
        cameraDisable = true
        val anim: Animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 1 * 1000L
        anim.repeatCount = -1
        loadingIcon.startAnimation(anim)
    }

    /**
     * Hides only the spinner; cameraDisable stays true because the result panel follows.
     */
    internal fun hideLoading() {
        ArcLog.e("--YkCorrectCameraTag---","[讲义批改] loading消失")
        loadingIcon.clearAnimation()
        loadingView.visibility = View.GONE
    }

    /**
     * The operation count is captured before anything is sent. The image is uploaded first to get
     * userImgPid, and then the check request sends the URL-encoded "originImgUrl" extra with that
     * pid. A check request error is reported as -1 and an upload error as -2. Each callback
     * ignores its result if backCamera ran in between. The logged size decodes the file, and a
     * decode failure logs 0.
     */
    internal fun ocrCheck(submitPicPath: String) {
        val tempOperationCount = this.mOperationCount
        showLoading()
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]上传 图片尺寸 width: ${BitmapFactory.decodeFile(File(submitPicPath).path)?.width ?: 0}, height: ${BitmapFactory.decodeFile(File(submitPicPath).path)?.height ?: 0}")
        this.submitPicPath = submitPicPath
        Net.post(this, Picture.Input.buildInput(), "image", File(submitPicPath),
            object : Net.SuccessListener<Picture>() { override fun onResponse(response: Picture) {
                userImgPid = response.pid
                ArcLog.i("--YkCorrectCameraTag---", "[讲义批改] 上传成功")
                val realImgUrl = URLEncoder.encode(intent.getStringExtra("originImgUrl"),"UTF-8")
                ArcLog.i("--YkCorrectCameraTag---", "[讲义批改] ocr请求结果 originImgUrl:${realImgUrl}, userImgPid:${userImgPid}")
                Net.post(BaseAppManager.getApplication(),
                    OcrCheckRequest.Input.buildInput(realImgUrl, userImgPid),
                    object : Net.SuccessListener<OcrCheckRequest>() { override fun onResponse(result: OcrCheckRequest) {
                        // 期间已返回相机则不再展示本次结果
                        if (tempOperationCount != mOperationCount) {
                            return
                        }
                        hideLoading()
                        showOcrResult(result.status, result.btnText, result.promptText)
                    } },
                    object : Net.ErrorListener() { override fun onErrorResponse(it: com.baidu.homework.common.net.NetError) {
                        if (tempOperationCount != mOperationCount) {
                            return
                        }
                        hideLoading()
                        showOcrResult(-1, "点击重试", "网络异常，请检查网络后重试")
                    } }
                )
            } },
            object : Net.ErrorListener() { override fun onErrorResponse(e: NetError) {
            if (tempOperationCount != mOperationCount) {
                return
            }
            hideLoading()
            showOcrResult(-2, "点击重试", "网络异常，请检查网络后重试")
            ArcLog.e("--YkCorrectCameraTag---", "[讲义批改] 上传失败")
        } })
    }

    /**
     * Status 0 means success, and its button saves the pid under the "interactId" extra and
     * returns to the caller. Any other status is turned into success once curVerify has reached
     * the limit, because the check runs before any increment. For example, with the default limit
     * of 3, three failed results raise curVerify to 3, and the fourth non-zero result calls this
     * method again with type 0 and returns.
     */
    internal fun showOcrResult(type: Int, btnStr: String, desStr: String) {
        if (type == 0) {
            ivResultTips.setImageResource(R.drawable.camer_result_tip_icon)
            btResult.setDebouncedClickListener {
                ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]识别成功 提交返回")
                CameraWrapperCacheManager.instance.savePidByInteractId(intent.getStringExtra("interactId") ?: "", userImgPid)
                backFePage()
            }
            //识别成功
            StatisticsBase.onNlogStatEvent(JYEvent.TMC_RESULT.statName, "status", "1")
            ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]识别成功 展现")
        } else if (curVerify >= intent.getIntExtra("verify", 3)) {
            //识别失败了多次
            showOcrResult(0, "提交图片", "内容校验通过，请提交图片吧～")
            StatisticsBase.onNlogStatEvent(JYEvent.TMC_RESULT.statName, "status", "3")
            ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]识别失败多次 展现")
            return
        } else if (type == -1 || type == -2) {
            //异常 -1 的时候curVerify++
            if (type == -1) {
                curVerify++
            }
            ivResultTips.setImageResource(R.drawable.camer_result_warn_icon)
            btResult.setDebouncedClickListener {
                ocrCheck(submitPicPath)
            }
            ArcLog.e("--YkCorrectCameraTag---", "[讲义批改]网络异常，接口请求失败")
        } else {
            curVerify++
            ivResultTips.setImageResource(R.drawable.camer_result_error_icon)
            btResult.setDebouncedClickListener {
                backCamera()
            }
            //识别失败
            StatisticsBase.onNlogStatEvent(JYEvent.TMC_RESULT.statName, "status", "2")
            ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]识别失败 展现")
        }
        // Shared tail for the non-forced branches; in the forced branch the recursive call has
        // already shown the panel.
        btResult.setText(btnStr)
        tvResultTips.setText(desStr)
        ocrResultView.setVisibility(View.VISIBLE)
        ivResultBack.setVisibility(View.VISIBLE)
    }

    /**
     * Incrementing the count makes callbacks from any check still in flight ignore their results.
     * It then hides the result panel and the preview, re-enables the camera controls, and resumes
     * sensor event dispatch.
     */
    private fun backCamera() {
        this.mOperationCount++
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]结果页返回相机")
        hideLoading()
        ocrResultView.visibility = View.GONE
        ivResultBack.visibility = View.GONE
        previewImg.visibility = View.GONE
        cameraDisable = false
        previewImg.setImageResource(android.R.color.transparent)
        // 恢复分发传感器事件
        CameraViewModel.get(this).shouldDispatchSensorEventLiveData.value = true
    }

    /**
     * photo_result is "1" when curVerify has reached the limit, meaning the pass was forced. The
     * local intent shadows the launching one and carries only userImgPid back with RESULT_OK.
     */
    private fun backFePage() {
        val verify: Int = intent.getIntExtra("verify", 3)
        val photoResult = curVerify >= verify
        StatisticsBase.onNlogStatEvent(JYEvent.IUK_004.statName, *arrayOf<String>(
            "courseID", intent.getStringExtra("courseId").toString(),
            "lesson_ID", intent.getStringExtra("lessonId").toString(),
            "pagination", intent.getIntExtra("pagination", 0).toString(),
            "photo_result", if (photoResult) "1" else "0"
        ))
        val intent = Intent()
        intent.putExtra("userImgPid", userImgPid)
        setResult(Activity.RESULT_OK, intent)
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]业务回传数据并关闭：userImgPid: ${userImgPid}")
        finish()
    }

    /**
     * Finishes with RESULT_CODE_BACK (400) and no data, so the caller can tell this exit apart
     * from a submitted result.
     */
    private fun closePage() {
        StatisticsBase.onNlogStatEvent(JYEvent.TMC_CANCEL.statName)
        setResult(RESULT_CODE_BACK)
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]用户直接关闭页面")
        finish()
    }

    private val RESULT_CODE_BACK = 400

    /**
     * In the multi-window mode reported by HWMultWindowMagicUtil, the orientation is re-fed as 0
     * and the icons are redrawn. On the device family that DeviceHelper checks for, the
     * configuration's orientation value is passed on only when it equals
     * CameraSetting.currentOritation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (HWMultWindowMagicUtil.isHwMultiwindowMagic()) {
            rotateChangeListener?.onOrientationChanged(0)
            renderUI()
        }
        if (DeviceHelper.isMeizu()) {
            val orientation: Int = newConfig.orientation
            val cameraOrientation = CameraSetting.currentOritation
            //只有configuration内的方向，与相机内部方法获取方向一致，才允许更改
            if (orientation == cameraOrientation) {
                setOrientationChanged(orientation)
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isPad) {
            setContentView(R.layout.yk_lecture_activity_camera_pad)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            setContentView(R.layout.yk_lecture_activity_camera)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        initCamera()
        initView()
        initResultView()
        //配置方向
        rotateChangeListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                this@CorrectCameraActivity.setOrientationChanged(orientation)
            }
        }

        StatisticsBase.onNlogStatEvent(JYEvent.TMC_SHOW.statName)
        ArcLog.i("--YkCorrectCameraTag---", "[讲义批改]打开拍照页面")
    }

    /**
     * Stops sensor dispatch, pauses and drops the sensor helper, closes the camera, and removes
     * every pending runnable and message so that none runs against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 销毁时使得传感器失效
        CameraViewModel.get(this).shouldDispatchSensorEventLiveData.value = false
        mSensorHelper?.onPause()
        mSensorHelper = null
        cameraView?.closeCamera()
        cameraView = null
        flashHandler?.removeCallbacksAndMessages(null)
        tvCenterTips.removeCallbacks(tipHideRunnable)
        ivFocus?.removeCallbacks(mFocusHideRunnable)
        ivFocus?.clearAnimation()
        rotateChangeListener?.disable()
        // Removes compressed files and clears the photo cache that onPictureTaken filled.
        ImageUtils.clearCompressedFiles()
        JYPhotoCacheManager.instance.clear()
    }

    override fun onPause() {
        super.onPause()
        cameraView?.onPause()
        mSensorHelper?.onPause()
    }

    /**
     * Feeding orientation 0 gives a start value. With current_orientation still unknown it snaps
     * to 0, because (0+45)/90*90 = 0, and CameraSetting gets 0 before the listener is enabled.
     */
    override fun onResume() {
        super.onResume()

        cameraView?.onResume()
        configureSensor()
        rotateChangeListener?.onOrientationChanged(0)
        rotateChangeListener?.enable()
        renderUI()
    }

    /**
     * Stops the blink loop and the orientation listener while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        stopFlashAnim()
        rotateChangeListener?.disable()
    }

    /**
     * Cancels pending blinks and restores the icon for the real flash mode; the flag is cleared
     * only while cameraView exists.
     */
    fun stopFlashAnim() {
        if (isFlashAnimOn) {
            flashHandler?.removeCallbacksAndMessages(null)
            if (cameraView != null) {
                val mode = cameraView?.currentFlashMode
                if (!TextUtils.isEmpty(mode) && Camera.Parameters.FLASH_MODE_TORCH == mode) {
                    ivFlash?.setImageResource(R.drawable.camer_flash_off_icon)
                } else {
                    ivFlash?.setImageResource(R.drawable.camer_flash_on_icon)
                }
                isFlashAnimOn = false
            }
        }
    }

    /**
     * Sets the flag before posting, so repeated low-light callbacks start only one loop; the first
     * swap happens after 500 ms.
     */
    private fun startFlashAnim() {
        if (!isFlashAnimOn) {
            isFlashAnimOn = true
            val flashMsg: Message = Message.obtain()
            flashMsg.what = CAMERA_FLASH_MSG
            flashHandler?.sendMessageDelayed(flashMsg, CAMERA_FLASH_TIME)
        }
    }

    /** 设置屏幕方向。 */
    fun setOrientationChanged(setOrientation: Int) {
        // Small changes are ignored. For example, with current 0, a reading of 50 is ignored,
        // while 70 snaps to (115/90)*90 = 90. With current 270, a reading of 10 has a wrapped
        // distance of 100, so it snaps to (55/90)*90 = 0.
        if (setOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            //不知道方向直接返回
            return
        }
        // 只检测是否有四个方向的变化
        val diff = abs((setOrientation - current_orientation).toDouble()).toInt()
        // Shortest angular distance, so 0 and 350 are 10 degrees apart rather than 350.
        val buildIn = if (diff > 180) 360 - diff else diff
        // 与当前方向角度相差60度以上或当前方向未知时才改变
        if (buildIn > 60 || current_orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // 为了保证是四个方向的值
            val tempChange = ((setOrientation + 45) / 90 * 90) % 360
            // Only a change of snapped quadrant updates the camera orientation and redraws the
            // icons.
            if (tempChange != current_orientation) {
                current_orientation = tempChange
                // 让相机也调整方向。
                CameraSetting.cameraOrientation = current_orientation
                renderUI()
            }
        }
    }

    override fun translucentFull(): Boolean {
        return true
    }

    /**
     * Every finish, from submit, close or Back, plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_from_bottom)
    }

    /**
     * While a check is loading or shown, Back returns to the camera instead of closing the page.
     */
    override fun onBackPressed() {
       if(cameraDisable){
           backCamera()
       } else {
           closePage()
       }
    }

    /**
     * Only the first selected URI's path is used. With no network, a toast is shown and the method
     * returns before compressing and before the slide-out transition. The gallery image skips the
     * rotation and photo caching applied to camera shots, and it is compressed with prepare set to
     * false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            val uris = GalleryUtil.getUrisForResult(data)
            if (uris.isNotEmpty()) {
                if (!NetUtils.isNetworkConnected()) {
                    DialogUtil.showToast("请检查网络")
                    return
                }
                lifecycleScope.launch {
                    uris[0].path?.let { path ->
                        showAddPhotoWithoutAnimation(path, false) { s ->
                            if (s != null) {
                                ocrCheck(s)
                            }
                        }
                    }
                }
            }
            overridePendingTransition(0, R.anim.activity_slide_out_from_bottom)
        }
    }
}
