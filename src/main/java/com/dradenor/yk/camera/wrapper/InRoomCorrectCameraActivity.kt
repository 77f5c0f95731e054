/*
 * Runs a full-screen camera page where the user photographs handout pages one at a time, uploads
 * each shot, and finally submits the collected notes back to the caller through setResult.
 * onCreate parses a NoteDataManager from the launching intent, builds the CameraPreview in
 * initCamera and wires the page strip in initView, and every later step reads and changes that
 * shared dataManager. A capture runs from the shutter click through takePicture, onPictureTaken,
 * background compression in showAddPhotoWithoutAnimation and a multipart post in startUpload,
 * whose success inserts the returned pid and moves nextTakePage on. The flags isShowPreview and
 * isShowLoading gate touches, back presses and button looks, and updateSelect plus
 * updatePageContent re-sync the strip, counters and submit prompt after each change. Lifecycle
 * callbacks pause and resume the camera, sensor helper and orientation listener, and report
 * home-key or background exits to a weakly held ProcessCallback.
 */
package com.dradenor.yk.camera.wrapper

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.media.BlurTransform
import com.baidu.media.CallbackDispatcher2
import com.baidu.media.CenterCropTransform
import com.baidu.media.DpSizeSpec
import com.baidu.media.NamedValue
import com.baidu.media.NetRequestSender
import com.baidu.media.ResultCallback16
import com.baidu.media.StatLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.baidu.homework.common.utils.DeviceHelper
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.app.ApplicationService
import com.dradenor.yk.camera.CameraInterface
import com.dradenor.yk.camera.CameraSetting
import com.dradenor.yk.camera.PhotoId
import com.dradenor.yk.camera.wrapper.inroom.ClassNoteAdapter
import com.dradenor.yk.camera.wrapper.inroom.HomeKeyBroadcastReceiver
import com.dradenor.yk.camera.wrapper.inroom.NoteDataManager
import com.dradenor.yk.camera.wrapper.inroom.UserPageInfo
import com.dradenor.yk.camera.wrapper.inroom.addListener
import com.dradenor.yk.camera.wrapper.inroom.getCameraHeight
import com.dradenor.yk.camera.wrapper.inroom.getPageText
import com.dradenor.yk.camera.wrapper.inroom.removeListener
import com.dradenor.yk.camera.wrapper.inroom.setCameraSize
import com.dradenor.yk.camera.wrapper.net.ClassNoteSubmitRequest
import com.dradenor.yk.camera.wrapper.sensor.CachedSensorProvider
import com.dradenor.yk.camera.wrapper.utils.ImageUtils
import com.dradenor.yk.camera.wrapper.utils.SensorHelper
import com.dradenor.yk.utils.ExifUtils
import com.dradenor.yk.utils.HWMultWindowMagicUtil
import com.dradenor.yk.view.CameraPreview

import java.io.File
import java.lang.ref.WeakReference

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also implements DpSizeSpec through the three fixed overrides at the end of the class; being
 * open, a subclass may replace those or any lifecycle method below.
 */
open class InRoomCorrectCameraActivity : ZybBaseActivity(),
    DpSizeSpec {
    val TAG = "InRoomCamera"
    /**
     * Side of the focus indicator in pixels; the focus callbacks subtract half of it from the
     * focus point so the indicator is centred there. For example, if it converts to 110 px, a tap
     * at x = 300 gives leftMargin 300 - 55 = 245.
     */
    private val FOCUS_LENGTH = ScreenDensityUtil.dpToPx(55.0f)
    /**
     * Overlay that shows the compressed shot while it uploads; showLoading makes it visible only
     * for uploads, not submits, and hideLoading hides it again.
     */
    private val cameraPreviewImg by lazy { findViewById<ImageView>(R.id.zyb_camera_locus_bg) }
    /**
     * Built on first access, which is the first configureSensor call that creates a SensorHelper.
     */
    private val sensorProvider by lazy { CachedSensorProvider(this) }

    companion object {
                /**
                 * Extra key under which backFePage stores the submit response in the result
                 * intent; the caller must read the result with the same key.
                 */
                const val RESPONSE_KEY = "RESPONSE_KEY"

        /**
         * Holds the callback only through a WeakReference, so this class keeps no strong reference
         * to it; each use goes through uploader?.get()?, which does nothing once the referent has
         * been collected.
         */
        fun setUploaderValue(uploaderRef: ProcessCallback?) {
            uploader = WeakReference(uploaderRef)
        }
                var uploader: WeakReference<ProcessCallback>? = null

                /**
                 * Stat events, each logged with courseID and lessonID pairs: J9A_001 in onCreate,
                 * J9A_002 on a shutter click, J9A_003 in startSubmit and J9A_005 on the back
                 * button.
                 */
                val J9A_001 = NamedValue("课中课堂笔记-页面展现", "J9A_001")

                val J9A_002 = NamedValue("课中课堂笔记-点击拍照按钮", "J9A_002")

                val J9A_003 = NamedValue("课中课堂笔记-点击提交笔记", "J9A_003")

                val J9A_004 = NamedValue("课中课堂笔记-删除", "J9A_004")

                val J9A_005 = NamedValue("课中课堂笔记-最小化", "J9A_005")
    }

        /**
         * Created in onCreate, enabled in onResume and disabled in onStop and onDestroy; onResume
         * and onConfigurationChanged also call its onOrientationChanged(0) directly.
         */
        private var orientationEventListener: OrientationEventListener? = null

        /**
         * Last orientation snapped to 0, 90, 180 or 270 by setOrientationChanged; the start value
         * -1 equals OrientationEventListener.ORIENTATION_UNKNOWN, so the first reading that is not
         * unknown is taken without the 60-degree check.
         */
        private var current_orientation = -1

        private val btnTakePhoto by lazy { findViewById<ImageView>(R.id.zyb_camera_id_btn_takephoto) }

        private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }

        private val emptyView by lazy { findViewById<TextView>(R.id.emptyView) }

        private val pageNumberText by lazy { findViewById<TextView>(R.id.page_number_text) }

        private val loadingView by lazy { findViewById<FrameLayout>(R.id.loading_view) }

        private val loadingViewCenter by lazy {
                findViewById<LinearLayout>(
                R.id.zyb_camera_locus_center
            )
        }

        private val loadingIcon by lazy { findViewById<ImageView>(R.id.loading_icon) }

        private val loadingText by lazy { findViewById<TextView>(R.id.loading_text) }

        /**
         * Path of the most recent compressed photo passed to startUpload.
         */
        private var submitPicPath: String = ""

        private val previewLayout by lazy { findViewById<FrameLayout>(R.id.previewLayout) }

        private val previewClose by lazy { findViewById<ImageView>(R.id.previewClose) }

        private val previewImg by lazy { findViewById<ImageView>(R.id.previewImg) }

        private val titleTextView by lazy { findViewById<TextView>(R.id.titleTextView) }

        private val pageTextView by lazy { findViewById<TextView>(R.id.pageTextView) }

        /**
         * Evaluated once on first use; onConfigurationChanged reads it to decide whether to show
         * the orientation toast.
         */
        private val isPad by lazy {
                InRoomCorrectCameraIsPad() }

        /**
         * Assigned in onCreate before initCamera and initView, which both read it; any access
         * before that throws UninitializedPropertyAccessException.
         */
        internal lateinit var dataManager: NoteDataManager

        internal var cameraView: CameraPreview? = null

        /**
         * Snapped device orientation plus display rotation in degrees, modulo 360, recomputed by
         * renderUI.
         */
        internal var rotateAngle: Int = 0

        /**
         * Page highlighted in the strip and named in pageTextView; null clears the highlight and
         * hides the label.
         */
        internal var selectPageInfo: UserPageInfo? = null

        /**
         * Page whose uploaded photo is shown in the preview overlay; a second strip click on this
         * same page is ignored while the preview is open.
         */
        private var previewPageInfo: UserPageInfo? = null

        /**
         * True between showLoading and hideLoading; while set, the back button, onBackPressed and
         * the shutter's touch feedback do nothing.
         */
        internal var isShowLoading = false

        /**
         * One-shot flag: set when no page is left to shoot, and updatePageContent shows the
         * completion dialog and clears it, so each set yields one dialog.
         */
        private var isShowSubmitDialog = false

        /**
         * Mirrors dataManager.nextTakePage == null as of the last updatePageContent call.
         */
        internal var isComplete = false

        /**
         * Set in initView; updateSelect and updatePageContent use it, so they must not run before
         * initView.
         */
        internal lateinit var classNoteAdapter: ClassNoteAdapter

        internal var isShowPreview: Boolean = false

    private var ivFocus: ImageView? = null

    private var mFocusAnimation: Animation? = null

    /**
     * Posted 300 ms after a focus ends, and removed when a new focus starts or focus is cancelled,
     * so a hide left over from an earlier focus cannot hide the indicator of a newer one.
     */
    private val mFocusHideRunnable = Runnable {
                ivFocus?.clearAnimation()
                ivFocus?.visibility = View.GONE
    }

        private var mHomeKeyEventReceiver: HomeKeyBroadcastReceiver? = null

        /**
         * Ends the page with RESULT_OK and the submit response under RESPONSE_KEY; the response
         * type has to fit one of the putExtra overloads, such as Serializable or Parcelable, for
         * this call to compile.
         */
        private fun backFePage(data: ClassNoteSubmitRequest) {
                NoteDataManager.log.i(TAG, "[讲义批改]业务回传数据并关闭")
                val intent = Intent()
                intent.putExtra(RESPONSE_KEY, data)
                setResult(RESULT_OK, intent)
                finish()
    }

    /**
     * Finishes without setResult, so the caller receives the platform default, RESULT_CANCELED
     * with no data.
     */
    private fun closePage() {
        NoteDataManager.log.i(TAG, "[讲义批改]用户直接关闭页面")
        finish()
    }

        /**
         * Hides the overlay and restores the page label and full shutter opacity, but leaves
         * selectPageInfo and nextTakePage alone; each caller sets the selection itself afterwards.
         */
        internal fun closePreview() {
                previewPageInfo = null
                previewLayout.visibility = View.GONE
                pageTextView.visibility = View.VISIBLE
                this.isShowPreview = false
                titleTextView
                btnTakePhoto.alpha = 1f
    }

        private var mSensorHelper: SensorHelper? = null

        /**
         * Creates the SensorHelper on the first call after a camera view exists, then resumes it
         * on every call; onPause pauses it and onDestroy drops it. If the constructor throws, the
         * field stays null, the safe calls after it do nothing, and the next onResume tries again.
         */
        private fun configureSensor() {
                if (mSensorHelper == null && cameraView != null) {
                        try {
                                mSensorHelper = SensorHelper(sensorProvider, this)
                    } catch (e: Exception) {
                    }
                        mSensorHelper?.setSensorChangeListener(object : SensorHelper.SensorChangeListener {
                                override fun onSensorChange(direction: Int) {
                                        // Directions 0 to 3 pass true and 4 passes false; any
                                        // other value is ignored.
                                        when (direction) {
                                0, 1 -> {
                                                        showCameraHorizontalTip(true)
                                        }
                                                2, 3 -> {
                                                        showCameraHorizontalTip(true)
                                        }
                                                4 -> {
                                                        showCameraHorizontalTip(false)
                                        }
                                }
                        }
                    })
            }
            mSensorHelper?.onResume()
    }

        /**
         * Reverses showLoading, and also sets the view model's shouldDispatchSensorEventLiveData
         * back to true after onPictureTaken set it to false while the upload started. It runs
         * after a submit as well as after an upload.
         */
        private fun hideLoading() {
                isShowLoading = false
                cameraPreviewImg.visibility = View.GONE
                NoteDataManager.log.e(TAG, "[讲义批改] loading消失")
                loadingIcon.clearAnimation()
                loadingView.visibility = View.GONE
                CameraViewModel.get(this).shouldDispatchSensorEventLiveData.value = true
                btnTakePhoto.alpha = 1f
    }

        /**
         * Lays out the page and (re)creates the camera preview; onCreate calls it once and
         * onConfigurationChanged calls it again on each change. The title bar is pushed below the
         * status bar and the bottom panel starts right under the camera area, whose height
         * getCameraHeight gives.
         */
        private fun initCamera() {
                val statusBarHeight = ScreenDensityUtil.getStatusBarHeight(this)

                // Size computed for the current screen; it becomes the new preview's size below.
                val point = setCameraSize(statusBarHeight, findViewById<FrameLayout>(R.id.frameLayout1), loadingViewCenter)

                (findViewById<LinearLayout>(R.id.titleView).layoutParams as FrameLayout.LayoutParams).topMargin =
                statusBarHeight

                // Title comes from the parsed handout data, so dataManager must be set before this
                // point.
                titleTextView.text = dataManager.netData.handoutInfo.title

                (findViewById<FrameLayout>(R.id.bottomLayout).layoutParams as FrameLayout.LayoutParams).topMargin =
                statusBarHeight + getCameraHeight()

                val cameraContainer = findViewById<FrameLayout>(R.id.zyb_camera_frame)

                // On a repeat call the old preview is closed and detached first; otherwise a
                // second preview would be added to the container beside the first.
                if (cameraView != null) {
                        cameraView?.closeCamera()
                        ViewUtils.removeView(cameraView)
                        cameraView = null
        }

            cameraView = CameraPreview(this, PhotoId.WEBVIEW).apply {
                setPreviewSize(point)
        }

            cameraContainer.addView(cameraView)

        // Callbacks must be set on each new CameraPreview, since initCamera replaces the view on
        // every configuration change.
        cameraView?.setPictreTakenCallback(object : CameraInterface.TakePictureCallback {
            override fun onShutter() {

            }

            // Passes the saved file to ExifUtils.rotateImage90DegreeAndReplace (an exception there
            // is only printed and the flow goes on with the file as it is), then compresses it off
            // the main thread. A non-null compressed path starts the upload, and the camera is
            // reset in either case.
            override fun onPictureTaken(path: String?) {
                NoteDataManager.log.i(TAG, "[讲义批改]批改拍照成功")
                try {
                    ExifUtils.rotateImage90DegreeAndReplace(BaseAppManager.getApplication(), path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                showAddPhotoWithoutAnimation(path) { result ->
                    result?.let {
                        startUpload(result)
                    }
                    cameraView?.resetCamera()
                    // Set to false after startUpload has already shown the loading view;
                    // hideLoading sets it back to true when that upload ends.
                    CameraViewModel.get(this@InRoomCorrectCameraActivity).shouldDispatchSensorEventLiveData.value = false
                }
            }

            override fun onSDCardError() {
                
            }

        })

        // An open failure shows a short toast; light changes are only logged and the other status
        // events do nothing.
        cameraView?.setCameraStatusCallback(object : CameraInterface.CameraStatusCallback {
            override fun onCameraOpenFailed(msg: String?) {
                ToastUtils.showShortToast("相机启动异常!")
            }

            override fun onCameraOpenComplete() {
                
            }

            override fun onFocusFailed() {
                
            }

            override fun onCameraLightChange(isLow: Boolean) {
                Log.d(TAG, "onCameraLightChange:isLow=${isLow} ,${Thread.currentThread().name}")
            }

        })

        cameraView?.setFocusCallback(object : CameraInterface.FocusCallback {
            // Centres the indicator on the focus point, cancels any pending hide so an earlier
            // focus end cannot hide this one, and restarts the animation from its beginning.
            override fun onFocusStart(focused: Boolean, x: Float, y: Float) {
                ivFocus?.let {
                    val params = it.layoutParams as FrameLayout.LayoutParams;
                    params.leftMargin = x.toInt() - FOCUS_LENGTH / 2
                    params.topMargin = y.toInt() - FOCUS_LENGTH / 2
                    it.layoutParams = params
                    it.removeCallbacks(mFocusHideRunnable)
                    it.visibility = View.VISIBLE
                    it.clearAnimation()
                    mFocusAnimation?.let {
                        ivFocus?.startAnimation(it)
                    }
                }
            }

            // Moves the indicator to the end point and hides it at once; the hide runnable queued
            // 300 ms later then also clears the animation that onFocusStart started.
            override fun onFocusEnd(x: Float, y: Float, autoTake: Boolean) {
                ivFocus?.postDelayed(mFocusHideRunnable, 300L)
                val params = ivFocus?.layoutParams as FrameLayout.LayoutParams
                params.leftMargin = x.toInt() - FOCUS_LENGTH / 2
                params.topMargin = y.toInt() - FOCUS_LENGTH / 2
                ivFocus?.layoutParams = params
                ivFocus?.visibility = View.GONE
            }

            // Drops any pending hide and clears the indicator at once.
            override fun onFocusCancle() {
                ivFocus?.removeCallbacks(mFocusHideRunnable)
                ivFocus?.clearAnimation()
                ivFocus?.visibility = View.GONE
            }
        })
        
    }

        /**
         * Registers at most one HomeKeyBroadcastReceiver for ACTION_CLOSE_SYSTEM_DIALOGS; while
         * the field holds one, later calls return early. onDestroy unregisters it and clears the
         * field.
         */
        private fun initHomeKeyEventReceiver() {
                mHomeKeyEventReceiver?.let {
            return
        }
            val receiver = HomeKeyBroadcastReceiver(this)
            mHomeKeyEventReceiver = receiver
        addListener(this, receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

        /**
         * Wires the back button, shutter, focus animation and page strip, then sets the starting
         * selection; it reads dataManager, so onCreate calls it after NoteDataManager.parse and
         * initCamera.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun initView() {

            findViewById<ImageView>(R.id.back).setOnClickListener {
                // Ignored while loading, so an upload or submit in flight cannot be left through
                // this button.
                if (!isShowLoading) {
                    StatLogger.logEvent(
                        J9A_005, "courseID", dataManager.courseId.toString(),
                        "lessonID", dataManager.lessonId.toString())
                    closePage()
                }
        }

            // After the preview closes, the selection moves to the next page still to shoot,
            // freshly computed by getNextPageInfo, rather than staying on the previewed page.
            previewClose.setOnClickListener {
                closePreview()
                dataManager.nextTakePage = dataManager.getNextPageInfo()
                selectPageInfo = dataManager.nextTakePage
                updateSelect()
                updatePageContent()
        }

            // Dims the shutter to 0.7 on press and restores 1.0 on release or cancel, but only
            // when no preview or loading is showing, because those states hold it at 0.4.
            // Returning false lets the click listener still receive the event.
            val onTouchListener = View.OnTouchListener { view, motionEvent ->
                if (!isShowPreview && !isShowLoading) {
                        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        view.alpha = 0.7f
                        } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                        view.alpha = 1.0f
                    }
                }
                    false
            }

            btnTakePhoto.setOnTouchListener(onTouchListener)

             // Logs the click, builds a save config that points into the in-room photo directory
             // with a timestamped file name, and asks the camera to shoot; the result comes back
             // through onPictureTaken.
             val onClickListener = View.OnClickListener {
                 CallbackDispatcher2.dispatch {
                     StatLogger.logEvent(
                             J9A_002, "courseID", dataManager.courseId.toString(),
                             "lessonID", dataManager.lessonId.toString())

                     val takePictureConfig = CameraInterface.TakePictureConfig().apply {
                                         saveDir = CameraUtils.getInRoomPhotoSavePath(this@InRoomCorrectCameraActivity)
                                 strSavePath = "mark-photo-+" + System.currentTimeMillis() + ".jpg"

                             }
                     cameraView?.takePicture(takePictureConfig)
                }
            }

            btnTakePhoto.setOnClickListener(onClickListener)

            // 自动对焦动画
            ivFocus = findViewById(R.id.id_camera_iv_focus)
            // If loading the animation throws, mFocusAnimation stays null and the focus indicator
            // is shown with no animation.
            try {
                mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.zybui_right_slidein_new)
                // Keeps the animation's end state on screen after it finishes, until
                // clearAnimation runs.
                mFocusAnimation?.fillAfter = true
            } catch (throwable: Throwable) {
            }

            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // On a strip click, a repeat click on the page already previewed returns early;
            // otherwise any preview closes, a page with a non-empty userImgPid opens in preview,
            // and a page without one becomes the next page to shoot. In both cases the clicked
            // page becomes the selection.
            classNoteAdapter = ClassNoteAdapter(dataManager.userData.pageInfos, { pageInfo ->
                if (isShowPreview && previewPageInfo?.pageId == pageInfo.pageId) return@ClassNoteAdapter

                closePreview()
                if (pageInfo.userImgPid.isNotEmpty()) {
                    showPreview(pageInfo)
                } else {
                    dataManager.nextTakePage = pageInfo
                }
                selectPageInfo = pageInfo
                updateSelect()
                updatePageContent()
            }) { _, pageInfo ->
                dialogUtil.showDialog(this, "确认删除这张笔记吗？", "取消", "确认",
                    object : DialogUtil.ButtonClickListener {
                        override fun OnRightButtonClick() {
                            // Deletion runs whether or not a page is selected. It removes the
                            // long-pressed pageInfo, which need not be the selected one, and then
                            // moves the selection to nextTakePage.
                            pageInfo.let {
                                // selectPageInfo is read from nextTakePage after removePageInfo,
                                // so whatever removePageInfo leaves there is what gets selected.
                                dataManager.removePageInfo(pageInfo)
                                selectPageInfo = dataManager.nextTakePage
                                // The whole strip is refreshed, since a removal shifts every later
                                // position.
                                classNoteAdapter.notifyDataSetChanged()
                                updateSelect()
                                updatePageContent()
                            }
                        }

                        override fun OnLeftButtonClick() {}
                    }, "删除后需重新拍摄", true, false, null,
                    BaseDialogModifier().setRightTitleIconAsClose())
            }
            recyclerView.adapter = classNoteAdapter

            // If the parsed data has no page left to shoot, the completion dialog is queued for
            // the updatePageContent call at the end of initView; otherwise the first page to shoot
            // starts selected.
            if (dataManager.nextTakePage == null) {
                isShowSubmitDialog = true
            } else {
                selectPageInfo = dataManager.nextTakePage
            }

            // Setting even a null listener makes the overlay clickable, so taps on it are consumed
            // instead of reaching the views beneath.
            previewLayout.setOnClickListener(null)

        updateSelect()

        updatePageContent()

    }

        /**
         * display.rotation is 0 to 3 for ROTATION_0 to ROTATION_270, so angle is 0, 90, 180 or
         * 270; for example orientation 270 with ROTATION_90 gives (270 + 90) % 360 = 0. An
         * exception leaves the previous rotateAngle.
         */
        private fun renderUI() {
                try {
                val display = windowManager.defaultDisplay
                val angle: Int = display.rotation * 90
                rotateAngle = (current_orientation + angle) % 360
        } catch (e: Exception) {
        }
    }

        /**
         * Compresses on Dispatchers.Default, then back on lifecycleScope's main dispatcher loads
         * the result into cameraPreviewImg and hands the path to callBack; a null input path or
         * null compression result calls back with null. The coroutine is cancelled when the
         * activity is destroyed, and callBack may then not run.
         */
        private fun showAddPhotoWithoutAnimation(path: String?, callBack: ResultCallback16<String>) {

            lifecycleScope.launch {
                    val sPath = withContext(Dispatchers.Default) {
                        path?.let { compressPicPath(it, this@InRoomCorrectCameraActivity) }
                }
                sPath?.let {
                        GlideApp.with(this@InRoomCorrectCameraActivity).load(it).into(cameraPreviewImg)
                        callBack.callback(sPath)
                } ?: run {
                        callBack.callback(null)
                }
            }

    }

        /**
         * isSubmit picks the label and hides the shot overlay for submits, while uploads keep the
         * shot visible behind the spinner. The spinner turns once per second around its own centre
         * with repeatCount -1 (INFINITE) until hideLoading clears it.
         */
        private fun showLoading(isSubmit: Boolean) {
                isShowLoading = true
                cameraPreviewImg.visibility = if (!isSubmit) View.VISIBLE else View.GONE
                loadingText.text = if (isSubmit) "提交中..." else "上传中..."
                NoteDataManager.log.e(TAG, "[讲义批改] loading展示")
                loadingView.visibility = View.VISIBLE
                val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                rotate.duration = 1000
                rotate.repeatCount = -1
                loadingIcon.startAnimation(rotate)
                btnTakePhoto.alpha = 0.4f
    }

        /**
         * Loads the page's uploaded image by its pid through TextUtil.getBigPic, centre-cropped
         * and passed through BlurTransform with 8 dp in pixels; the page label is hidden and the
         * shutter dimmed while it shows.
         */
        private fun showPreview(userPageInfo: UserPageInfo) {
                previewPageInfo = userPageInfo
                previewLayout.visibility = View.VISIBLE
                pageTextView.visibility = View.GONE
                isShowPreview = true
                GlideApp.with(this)
                .load(TextUtil.getBigPic(userPageInfo.userImgPid))
                .transform(CenterCropTransform(), BlurTransform(
                    ScreenDensityUtil.dpToPx(8f)))
                .into(previewImg)
                btnTakePhoto.alpha = 0.4f
    }

        /**
         * Posts dataManager.buildSubmitInput() with the submit loading view up. Success hands the
         * response to backFePage, which closes the page; failure shows a dialog whose right button
         * calls startSubmit again, so each retry logs J9A_003 once more.
         */
        internal fun startSubmit() {
                StatLogger.logEvent(
                        J9A_003, "courseID", dataManager.courseId.toString(),
                        "lessonID", dataManager.lessonId.toString())
                showLoading(true)
                NetRequestSender.send(this,
                dataManager.buildSubmitInput(),
                object : Net.SuccessListener<ClassNoteSubmitRequest>() {
                    override fun onResponse(response: ClassNoteSubmitRequest) {
                        hideLoading()
                        backFePage(response)
                    }
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError?) {
                        hideLoading()
                        dialogUtil.showDialog(this@InRoomCorrectCameraActivity, "笔记提交失败", "", "重新提交",
                            object : DialogUtil.ButtonClickListener {
                                override fun OnLeftButtonClick() {}
                                override fun OnRightButtonClick() {
                                    startSubmit()
                                }
                            }, "请检查数据后重试", true, false, null,
                            BaseDialogModifier().setRightTitleIconAsClose())
                    }
                })
    }

        /**
         * Shows upload loading, logs the decoded image size (0 for a side when decoding fails) and
         * posts the file as the "image" part. On failure only the loading ends and a toast
         * appears; nothing is inserted, so the same page stays next to shoot.
         */
        private fun startUpload(path: String) {
                showLoading(false)
                NoteDataManager.log.i(TAG, "[讲义批改]上传 图片尺寸 width: ${BitmapFactory.decodeFile(File(path).path)?.width ?: 0}, height: ${BitmapFactory.decodeFile(File(path).path)?.height ?: 0}")
                submitPicPath = path
            val iPath = Picture.Input.buildInput()
            Net.post(this@InRoomCorrectCameraActivity, iPath, "image", File(path),
                object : Net.SuccessListener<Picture>() {
                    override fun onResponse(response: Picture) {
                        hideLoading()
                        // Stores the returned pid as a new page, then recomputes the next page to
                        // shoot; when none remain, the completion dialog is queued for the
                        // updatePageContent call just below.
                        dataManager.insertNewPage(response.pid)
                        dataManager.nextTakePage = dataManager.getNextPageInfo()
                        if (dataManager.nextTakePage == null) {
                            isShowSubmitDialog = true
                    }
                        selectPageInfo = dataManager.nextTakePage
                        updateSelect()
                        updatePageContent()
                        // Full strip refresh after updateSelect, so the inserted page and the new
                        // highlight both show.
                        classNoteAdapter.notifyDataSetChanged()
                        NoteDataManager.log.i(TAG, "[讲义批改] 上传成功")
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    hideLoading()
                    ToastUtils.showShortToast("图片上传失败，请重试")
                    NoteDataManager.log.e(TAG, "[讲义批改] 上传失败")
                }
            })
    }

        /**
         * Re-derives all page-dependent UI from dataManager. With no pages yet, the empty text
         * shows the handout's total page count; otherwise the counter shows pages with a non-empty
         * userImgPid out of that total, e.g. 3 uploaded of 5 pages fills the string resource with
         * 3 and 5.
         */
        internal fun updatePageContent() {
            if (dataManager.userData.pageInfos.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                emptyView.text = "共需上传${dataManager.netData.handoutInfo.pageInfos.size}页讲义"
                pageNumberText.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                pageNumberText.visibility = View.VISIBLE
                pageNumberText.text = getString(R.string.zyb_camera_in_page_number,
                    dataManager.userData.pageInfos.count {
                        !it.userImgPid.isNullOrEmpty()
                },
                dataManager.netData.handoutInfo.pageInfos.size)
        }

            // The shutter icon switches to the finished icon once no page is left to shoot.
            if (dataManager.nextTakePage != null) {
                isComplete = false
                btnTakePhoto.setImageResource(R.drawable.zyb_camera_in_ic_take_photo)
            } else {
                isComplete = true
                btnTakePhoto.setImageResource(R.drawable.zyb_camera_in_ic_photo_end)
        }

            // The label stays hidden while a preview is open, even though a page is selected.
            if (selectPageInfo != null) {
                pageTextView.text = getPageText(selectPageInfo!!.pageNo)
                pageTextView.visibility = if (isShowPreview) View.GONE else View.VISIBLE
            } else {
                pageTextView.visibility = View.GONE
        }

            // Cleared before the dialog shows, so a later updatePageContent call does not open it
            // a second time.
            if (isShowSubmitDialog) {
                isShowSubmitDialog = false
                dialogUtil.showDialog(this, "所有笔记拍摄完成", "", "提交笔记",
                    object : DialogUtil.ButtonClickListener {
                        override fun OnRightButtonClick() {
                            startSubmit()
                    }
                    override fun OnLeftButtonClick() {
                    }
                }, "已完成${dataManager.netData.handoutInfo.pageInfos.size}张笔记的拍摄", true, false, null,
                    BaseDialogModifier().setRightTitleIconAsClose())
        }

    }

        /**
         * Highlights selectPageInfo's index in the strip; a null selection, or one no longer in
         * pageInfos (indexOf gives -1, as after a deletion), clears the highlight.
         */
        internal fun updateSelect() {
            if (selectPageInfo == null) {
                classNoteAdapter.clearCurrentPos()
                return
        }
            val index = dataManager.userData.pageInfos.indexOf(selectPageInfo)
            if (index != -1) {
                classNoteAdapter.setCurrentPos(index)
        } else {
                classNoteAdapter.clearCurrentPos()
    }

    }

        /**
         * Closes the camera after super.finish and plays the left-in, right-out transition;
         * onDestroy calls closeCamera again later.
         */
        override fun finish() {
        super<ZybBaseActivity>.finish()
            cameraView?.closeCamera()
            overridePendingTransition(com.baidu.homework.livecommon.R.anim.left_in,com.baidu.homework.livecommon.R.anim.right_out)
    }

        override fun onBackPressed() {
            // While a preview is showing, one press only closes the preview. Otherwise the page
            // closes when no loading is showing.
            if (isShowPreview) {
                closePreview()
                return
        }

            if (!isShowLoading) {
                closePage()
        }
    }

        /**
         * Rebuilds and resets the preview for the new screen size. On a pad, a long toast appears
         * when both the current width and height are at most the screenHeight stored in
         * dataManager.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val width = ScreenDensityUtil.getScreenWidth()
        val height = ScreenDensityUtil.getScreenHeight()
        NoteDataManager.log.e(TAG, "onConfigurationChanged width = $width, height = $height, input height = ${dataManager.screenHeight}")
        initCamera()
            cameraView?.resetCamera()

            if (isPad && width <= dataManager.screenHeight && height <= dataManager.screenHeight) {
                ToastUtils.showLongToast("横屏拍照区域不全，请竖屏使用")
        }
            // In the mode HWMultWindowMagicUtil detects, orientation is forced through
            // setOrientationChanged(0) and rotateAngle is recomputed.
            if (HWMultWindowMagicUtil.isHwMultiwindowMagic()) {
                orientationEventListener?.onOrientationChanged(0)
                renderUI()
        }
            // newConfig.orientation is a Configuration constant (1 portrait, 2 landscape) rather
            // than degrees, and setOrientationChanged rounds either value to 0.
            if (DeviceHelper.isMeizu()
                && newConfig.orientation == CameraSetting.currentOritation) {
                setOrientationChanged(newConfig.orientation)
        }

    }

        /**
         * The order matters: the layout must be set before any lazy view is read, and dataManager
         * before initCamera and initView. The orientation listener is only created here and is
         * first enabled in onResume.
         */
        @SuppressLint("MissingInflatedId")
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.zyb_camera_activity_camera)
        setSwapBackEnabled(false)
            dataManager = NoteDataManager.parse(intent)
            initCamera()
            initView()
            orientationEventListener = object : OrientationEventListener(this) {
                override fun onOrientationChanged(setOrientation: Int) {
                    setOrientationChanged(setOrientation)
            }
        }
        NoteDataManager.log.i(TAG, "[讲义批改]打开拍照页面")
            initHomeKeyEventReceiver()
            StatLogger.logEvent(
                J9A_001, "courseID", dataManager.courseId.toString(),
                "lessonID", dataManager.lessonId.toString())
    }

        /**
         * Releases the camera, sensor, focus animation, orientation listener and ImageUtils'
         * compressed files; the receiver field is cleared only when unregistering succeeds.
         */
        override fun onDestroy() {
        super.onDestroy()
            CameraViewModel.get(this).shouldDispatchSensorEventLiveData.value = false
            mSensorHelper?.onPause()
            mSensorHelper = null
            cameraView?.closeCamera()
            cameraView = null
            ivFocus?.removeCallbacks(mFocusHideRunnable)
            ivFocus?.clearAnimation()
            orientationEventListener?.disable()
            ImageUtils.clearCompressedFiles()
        
        mHomeKeyEventReceiver?.let {
            try {
                removeListener(this, it)
                mHomeKeyEventReceiver = null
            } catch (e: Exception) {
            }
        }
    }

        /**
         * Set by onHomeKeyEvent and cleared on each onResume; onStop checks it so an exit that
         * onHomeKeyEvent already reported is not reported a second time.
         */
        private var homeKeyClicked = false

        /**
         * Marks the home key as seen and notifies the uploader callback if it is still referenced.
         */
        fun onHomeKeyEvent() {
        NoteDataManager.log.e("onHomeKeyEvent", "点击了Home键")
            homeKeyClicked = true
            uploader?.get()?.onTestHomeKey()
    }

        fun onLongHomeKeyEvent() {

    }

        /**
         * Pauses the camera and sensor and calls setInTesting(false) on the uploader; onResume
         * sets it back to true.
         */
        override fun onPause() {
        super.onPause()
            cameraView?.onPause()
            mSensorHelper?.onPause()
            NoteDataManager.log.d(TAG, "onPause")
            uploader?.get()?.setInTesting(false)
    }

        /**
         * The camera resumes 200 ms later on the main looper. The orientation is seeded with 0
         * before the listener is enabled, so rotateAngle has a value before the first sensor
         * reading.
         */
        override fun onResume() {
        super.onResume()
            Handler(Looper.getMainLooper()).postDelayed( {
                cameraView?.onResume()
        }, 200)
            configureSensor()
            orientationEventListener?.apply {
                onOrientationChanged(0)
                enable()
        }
            renderUI()
            NoteDataManager.log.d(TAG, "onResume")
            homeKeyClicked = false
            uploader?.get()?.setInTesting(true)
    }

        override fun onStop() {
        super.onStop()
            orientationEventListener?.disable()
            NoteDataManager.log.d(TAG, "onStop")
            // If the app has left the foreground and no home key was seen since the last resume,
            // the uploader is notified the same way onHomeKeyEvent does.
            val isAppInForground =
                ServiceProvider.get(ApplicationService::class.java).isAppInForground()
            if (!isAppInForground) {
                NoteDataManager.log.e(TAG, "onStop, 当前页面不在前台了，需要做停留处理")
        }

            // home键已经执行了此处理
            // 回到桌面的onstop处理
            if (!isAppInForground && !homeKeyClicked) {
                NoteDataManager.log.e(TAG, "onStop，非home键的onstop处理")
                uploader?.get()?.onTestHomeKey()
        }
    }

        /**
         * Ignores unknown readings and any change of 60 degrees or less, measured the short way
         * round the circle, so jitter near a boundary does not flip the orientation. With current
         * 0, a reading of 350 differs by 10 and 300 folds to 60, both ignored; 290 differs by 70
         * and snaps to (290 + 45) / 90 * 90 = 270.
         */
        fun setOrientationChanged(setOrientation: Int) {
            if (setOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
                var differenceAngle = abs(setOrientation - current_orientation)
                differenceAngle = if (differenceAngle > 180) 360 - differenceAngle
                else differenceAngle

            if (differenceAngle > 60 || current_orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Rounds to the nearest multiple of 90 and wraps 360 to 0, e.g. 350 gives 395 / 90
                // * 90 = 360, then 0.
                val roundedAngle = (setOrientation + 45) / 90 * 90 % 360
                if (roundedAngle != current_orientation) {
                    current_orientation = roundedAngle
                    // Also written to the shared CameraSetting, so code that reads
                    // cameraOrientation sees the new value.
                    CameraSetting.cameraOrientation = current_orientation
                    renderUI()
            }
        }
    }

        private fun showCameraHorizontalTip(isHorizontal: Boolean) {
        
    }
    /**
     * Fixed DpSizeSpec answers: 960 from getSizeInDp, width as the base dimension, and
     * translucentFull true.
     */
    override fun getSizeInDp(): Int = 960

    override fun isBaseOnWidth(): Boolean = true

    override fun translucentFull(): Boolean = true
}
