/*
 * Runs the camera screen of the photo search. It builds its view tree in code, passes on shutter,
 * flash, gallery and orientation events, and routes taken and picked pictures by the current mode.
 * The hosting FuseCameraActivity supplies the mode and request type in onCreate, and later calls
 * refreshView, onSelectedChange, onOrientationChanged and the demo methods. Slow work (copying
 * picked pictures, decoding thumbnails, saving demo bitmaps) runs on Dispatchers.IO inside mScope
 * and comes back to the main thread, where isAdded or mIsUploading is checked again before views
 * are touched. mIsUploading, changed only through showUpload, blocks the shutter and gallery while
 * a single search runs.
 */
package com.dradenor.fusesearch.camera

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.FuseSearchResultActivity
import com.dradenor.fusesearch.search.model.FuseMultiDataManager
import com.dradenor.fusesearch.search.model.FuseMultiModel
import com.dradenor.fusesearch.search.model.FuseSingleDataManager
import com.dradenor.fusesearch.search.model.FuseSingleModel
import com.dradenor.fusesearch.utils.AlbumUtil
import com.dradenor.fusesearch.utils.GovRuleDialogUtil
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import com.dradenor.fusesearch.utils.ToastUtil
import com.dradenor.fusesearch.widget.CameraControlLayout
import com.dradenor.fusesearch.widget.FuseUploadLayout
import com.dradenor.permission.PermissionCheck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The fuse-search camera screen, shown inside [FuseCameraActivity]: the camera preview opened
 * beforehand by [CameraPreOpener], the shutter, flash and gallery buttons, and the demo hooks of
 * [CameraDemoViewController].
 *
 * A photo (taken or picked) goes by mode: whole page / single item is searched at once through
 * [FuseSingleDataManager] and opens [FuseSearchResultActivity]; multiple sheets are queued in
 * [FuseMultiDataManager]; paper diagnosis hands the photos to the web page that opened the camera
 * (it reads them back through FuseMultiDataManager): one page closes the camera at once, several
 * pages are queued until the user leaves it.
 */
class FusePhotographFragment : Fragment(), CameraControlLayout.ControlButtonClickListener,
    CameraInterface.TakePictureCallback, CameraInterface.CameraStatusCallback,
    FuseUploadLayout.UploadBtClickListener, FuseSingleDataManager.OnDataListener {

    companion object {
        /** Album request codes: one picture (searched at once) or several (queued). */
        const val REQUEST_CODE_ALBUM_SINGLE = 2001
        const val REQUEST_CODE_ALBUM_MULTI = 2002

        /** Most pictures picked at once for multiple sheets or paper diagnosis. */
        const val MAX_ALBUM_SELECT = 9

        /** Whether the flash label is playing its "too dark, turn on the flash" animation. */
        @JvmStatic
        var isFlashAnimOn = false

        @JvmStatic
        fun newInstance(): FusePhotographFragment = FusePhotographFragment()
    }

    /**
     * Main-thread scope for every coroutine launched here. It is cancelled in onDestroy, so a copy
     * or decode still running then never resumes on the main thread and never touches the views.
     */
    private val mScope: CoroutineScope = MainScope()

    /**
     * Null before onCreateView and after onDestroyView; playAddPhotoAnim, searchSingle and
     * scanDemoPhoto return early while it is null.
     */
    private var mRootView: FrameLayout? = null
    /**
     * Either the shared preview taken from CameraPreviewUtils or a new one; onDestroyView detaches
     * it from its parent.
     */
    private var mPreview: CameraPreview? = null
    /**
     * Set in onCreateView. Methods the activity may call before that (refreshView,
     * setExampleBtnVisible, onOrientationChanged, the camera callbacks) check isInitialized first.
     */
    lateinit var cameraControl: CameraControlLayout
    private var mUploadLayout: FuseUploadLayout? = null
    private var mShutter: ImageView? = null

    /** Covers the preview while the gallery permission is asked. */
    var cameraShadow: View? = null

    /** The photo being handled, and the rotation (0/90/180/270) the phone had when it was taken. */
    var imagePath: String = ""
    var mDegree = 0
    /**
     * True once playAddPhotoAnim has put a photo on the gallery button; from then on,
     * loadGalleryThumbnail in onResume does nothing.
     */
    var mIsThumbnailLoaded = false

    private var mOrientationListener: FragmentOrientationListener? = null
    /**
     * Device rotation rounded to 0, 90, 180 or 270; takePhoto copies it into mDegree.
     */
    private var mOrientation = 0
    /**
     * Rotation applied to the on-screen controls, opposite to mOrientation, so that they stay
     * upright for the user.
     */
    private var mUiRotation = 0

    /**
     * MODE_TEST_PAPER makes every photo a paper diagnosis photo (see isPaperDiagnosis).
     */
    private var mRequestType = FuseCameraActivity.MODE_CORRECT_CHECK
    private var mModeId = FuseCameraActivity.MODE_WHOLE_PAGE
    /**
     * Passed unchanged into each FuseSingleModel.
     */
    private var mSearchType = 0
    /**
     * Passed to the result page in openResult.
     */
    private var mHomeWorkId = ""
    /**
     * Source of the last handled photo (camera or gallery), passed to the result page.
     */
    private var mPhotoFrom = PhotoUtils.PHOTO_FROM_CAMERA
    private var mIsUploading = false
    private var mDemoViewController: CameraDemoViewController? = null

    /**
     * onCreate replaces this value when the host is a FuseCameraActivity, so a call made before
     * onCreate only lasts for other hosts.
     */
    fun setType(type: Int) {
        mRequestType = type
    }

    fun setSearchType(searchType: Int) {
        mSearchType = searchType
    }

    fun setHomeWorkId(homeWorkId: String) {
        mHomeWorkId = homeWorkId
    }

    fun setDemoViewController(controller: CameraDemoViewController) {
        mDemoViewController = controller
    }

    /**
     * The two checks are independent: paper diagnosis in multiple-sheets mode queues pages instead
     * of closing the camera after one (see handlePhoto).
     */
    private fun isPaperDiagnosis(): Boolean = mRequestType == FuseCameraActivity.MODE_TEST_PAPER

    private fun isMultiSheets(): Boolean = mModeId == FuseCameraActivity.MODE_MULTIPLE_SHEETS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? FuseCameraActivity)?.let {
            mModeId = it.mPageModeId
            mRequestType = it.mRequestType
        }
    }

    /**
     * Children are stacked in this order: preview, black cover, controls, shutter, upload layer.
     * Later children draw on top, so the upload layer hides the controls while it is visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        val match = ViewGroup.LayoutParams.MATCH_PARENT

        // The preview opened before the page started is reused; a fresh one opens its own camera.
        val preview = (CameraPreviewUtils.getInstance().preview as? CameraPreview) ?: CameraPreview(context)
        (preview.parent as? ViewGroup)?.removeView(preview)
        preview.replaceContextForView(context)
        preview.setModeId(mModeId)
        // These calls replace the callbacks of a reused preview, so its pictures and camera events
        // come to this fragment.
        preview.setPictureTakenCallback(this)
        preview.setCameraStatusCallback(this)
        root.addView(preview, FrameLayout.LayoutParams(match, match))
        mPreview = preview

        // Black cover used in two ways: full black over the preview while the storage permission
        // is asked, and a short translucent flash in onShutter.
        val shadow = View(context)
        shadow.setBackgroundColor(Color.BLACK)
        shadow.visibility = View.GONE
        root.addView(shadow, FrameLayout.LayoutParams(match, match))
        cameraShadow = shadow

        cameraControl = CameraControlLayout(context)
        // Called by hand because the layout is built in code; only LayoutInflater calls
        // onFinishInflate on its own.
        cameraControl.onFinishInflate()
        cameraControl.controlButtonClickListener = this
        root.addView(cameraControl, FrameLayout.LayoutParams(match, match))

        // Round white shutter, 72 dp wide with a 4 dp grey ring, 40 dp above the bottom edge.
        val shutterSize = SafeScreenUtil.dp2px(72f)
        val shutter = ImageView(context)
        shutter.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
            setStroke(SafeScreenUtil.dp2px(4f), Color.LTGRAY)
        })
        shutter.contentDescription = "拍照"
        shutter.setOnClickListener { takePhoto() }
        root.addView(shutter, FrameLayout.LayoutParams(shutterSize, shutterSize, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = SafeScreenUtil.dp2px(40f)
        })
        mShutter = shutter

        val upload = FuseUploadLayout(context)
        upload.onFinishInflate()
        upload.uploadBtClickListener = this
        // Stays hidden until showUpload(true).
        upload.visibility = View.GONE
        root.addView(upload, FrameLayout.LayoutParams(match, match))
        mUploadLayout = upload

        mRootView = root
        // Applies the mode again now that cameraControl exists, because a refreshView made earlier
        // could not reach it.
        refreshView(mModeId)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The orientation listener and the notch layout both need the activity. Without one,
        // orientation is never tracked and mDegree stays 0.
        activity?.let {
            cameraControl.handleNotchScreen(it)
            mOrientationListener = FragmentOrientationListener(this, it)
        }
        // Single-search results report to this fragment. searchSingle registers it again before
        // each upload.
        FuseSingleDataManager.getSingleInstance().setDataListener(this)
    }

    override fun onResume() {
        super.onResume()
        mPreview?.onResume()
        // Enabled only where the sensor can report orientation; otherwise mOrientation keeps its
        // last value.
        mOrientationListener?.let { if (it.canDetectOrientation()) it.enable() }
        // Runs on every resume until a thumbnail is loaded, so a picture added to the gallery
        // while away can appear.
        loadGalleryThumbnail()
    }

    override fun onPause() {
        super.onPause()
        mOrientationListener?.disable()
        mPreview?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mUploadLayout?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUploadLayout?.onDestroy()
        (mPreview?.parent as? ViewGroup)?.removeView(mPreview)
        mRootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag lives in the companion and outlives this instance, so it is reset here;
        // otherwise the next fragment would never start the animation.
        isFlashAnimOn = false
        mScope.cancel()
        mDemoViewController = null
    }

    // region modes

    /** A new mode of the picker: the preview and the buttons follow it. */
    fun refreshView(modeId: Int) {
        mModeId = modeId
        mPreview?.setModeId(modeId)
        if (::cameraControl.isInitialized) {
            cameraControl.showGallery(true)
            // The example button is shown in every mode except single item.
            cameraControl.showExample(modeId != FuseCameraActivity.MODE_SINGLE_ITEM)
        }
    }

    /** The picker moved to another position: whatever was in progress for the old mode stops. */
    fun onSelectedChange(position: Int) {
        stopFlashAnim()
        if (mIsUploading) {
            cancelUploadClick()
        }
    }

    fun setExampleBtnVisible(visible: Boolean) {
        if (::cameraControl.isInitialized) {
            cameraControl.showExample(visible && mModeId != FuseCameraActivity.MODE_SINGLE_ITEM)
        }
        // INVISIBLE rather than GONE, so the shutter keeps its space in the layout.
        mShutter?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    // endregion

    // region orientation

    fun onOrientationChanged(orientation: Int) {
        // ORIENTATION_UNKNOWN (phone lying flat) leaves both rotations as they were.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return
        }
        mPreview?.onOrientationChanged(orientation)
        // Rounded to the nearest quarter turn: 44 -> 0, 45 -> 90, 315 -> 0.
        mOrientation = (orientation + 45) / 90 * 90 % 360
        // For example, a phone turned to 90 gives the controls a rotation of 270, and 0 stays 0.
        val uiRotation = (360 - mOrientation) % 360
        // The rotation is applied only when it changes, not on every sensor event.
        if (uiRotation != mUiRotation) {
            mUiRotation = uiRotation
            if (::cameraControl.isInitialized) {
                cameraControl.rotateView(uiRotation.toFloat())
            }
            mUploadLayout?.rotation(uiRotation)
        }
    }

    // endregion

    // region shutter and camera callbacks

    private fun takePhoto() {
        val preview = mPreview ?: return
        // A photo is ignored while an upload is shown, on a click that follows another too
        // closely, or while the camera is not usable.
        if (mIsUploading || !CameraUtil.avoidFastClick() || !preview.isCameraValid) {
            return
        }
        stopFlashAnim()
        // Queued modes pass the queue's current size as the file index, so with two photos queued
        // the next one asks for index 2. A single search always uses index 0.
        val index = if (isMultiSheets() || isPaperDiagnosis()) FuseMultiDataManager.getMultiInstance().modelCount else 0
        preview.setPhotoPath(PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA, index).absolutePath)
        // The rotation is taken at the press, before the capture finishes, so turning the phone
        // while the picture is saved does not change it.
        mDegree = mOrientation
        mPhotoFrom = PhotoUtils.PHOTO_FROM_CAMERA
        preview.takePicture(true)
    }

    override fun onPictureTaken(path: String) {
        imagePath = path
        handlePhoto(path, mDegree, PhotoUtils.PHOTO_FROM_CAMERA)
    }

    override fun onShutter() {
        cameraShadow?.let { shadow ->
            // A short dark flash tells the user the picture was taken.
            shadow.alpha = 0.6f
            shadow.visibility = View.VISIBLE
            // After 100 ms the cover hides again and goes back to full black for the gallery
            // permission case.
            shadow.postDelayed({ shadow.visibility = View.GONE; shadow.alpha = 1f }, 100)
        }
    }

    override fun onSDCardError() {
        ToastUtil.showToast("存储空间不可用，无法保存照片")
    }

    override fun onCameraOpenComplete() {
        if (::cameraControl.isInitialized) {
            cameraControl.enableFlash(true)
            // The flash button shows whatever mode the preview has now, which may be null if the
            // preview reports none.
            cameraControl.setCameraFlashState(mPreview?.currentFlashMode)
        }
    }

    override fun onCameraOpenFailed(cause: String) {
        if (::cameraControl.isInitialized) {
            cameraControl.enableFlash(false)
        }
        // The permission dialog is shown for any failure cause; the flash stays disabled until a
        // later open succeeds.
        GovRuleDialogUtil.permissionAlwaysDenyDialog(activity, GovRuleDialogUtil.CAMERA_TYPE, 1)
    }

    override fun onFocusFailed() {
    }

    /** Too dark: the flash label animates until the flash is used or the photo is taken. */
    override fun onCameraLightChange(b: Boolean) {
        if (!::cameraControl.isInitialized) return
        if (b) {
            // No animation when the torch is already on or the animation was already started.
            if (!isFlashAnimOn && mPreview?.currentFlashMode != "torch") {
                isFlashAnimOn = true
                (cameraControl.setAndGetFlashTxtAnimDrawable() as? Animatable)?.start()
            }
        } else {
            stopFlashAnim()
        }
    }

    fun stopFlashAnim() {
        // Does nothing unless the animation was started and the controls exist. It stops the
        // drawable and shows the real flash state again.
        if (!isFlashAnimOn || !::cameraControl.isInitialized) return
        (cameraControl.cameraFlashTxt?.drawable as? Animatable)?.stop()
        cameraControl.setCameraFlashState(mPreview?.currentFlashMode)
    }

    override fun cameraFlashClick() {
        val preview = mPreview ?: return
        // The preview picks the next flash mode, and the button then reads it back.
        preview.changeFlashMode()
        cameraControl.setCameraFlashState(preview.currentFlashMode)
    }

    override fun cameraExampleClick() {
        if (CameraUtil.avoidFastClick()) {
            (activity as? FuseCameraActivity)?.showDemo(false)
        }
    }

    // endregion

    // region gallery

    override fun cameraGalleryClick() {
        if (mIsUploading || !CameraUtil.avoidFastClick()) return
        // Only multiple sheets opens the multi picker (up to 9 pictures,
        // REQUEST_CODE_ALBUM_MULTI). Every other mode, single-page paper diagnosis included, picks
        // one picture.
        val single = !isMultiSheets()
        val size = if (single) 1 else MAX_ALBUM_SELECT
        val requestCode = if (single) REQUEST_CODE_ALBUM_SINGLE else REQUEST_CODE_ALBUM_MULTI
        val activity = activity ?: return
        if (hasStoragePermission()) {
            toAlbumPage(size, requestCode, single)
        } else {
            // The preview stays covered until toAlbumPage or onActivityResult hides the cover.
            cameraShadow?.visibility = View.VISIBLE
            GovRuleDialogUtil.permissionRequestDialog(
                activity, GovRuleDialogUtil.STORAGE_TYPE, 1,
                SelectedImagesPermissionCallback(this, size, requestCode, single, CameraGalleryClickHandler(this))
            )
        }
    }

    private fun hasStoragePermission(): Boolean {
        val context = context ?: return false
        // From Android 11 (R), read access alone is enough; earlier versions also need write
        // access.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionCheck.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            PermissionCheck.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /** Opens the picture picker; the result comes back to [onActivityResult] with [resultCode]. */
    fun toAlbumPage(size: Int, resultCode: Int, isSingle: Boolean) {
        cameraShadow?.visibility = View.GONE
        AlbumUtil.selectedImagesFragment(this, size, resultCode, false, isSingle)
    }

    /** The newest picture of the gallery on the gallery button, once. */
    private fun loadGalleryThumbnail() {
        if (mIsThumbnailLoaded || mIsUploading) return
        val activity = activity ?: return
        AlbumUtil.getFirstImage(activity) { uri ->
            if (uri != null && isAdded) {
                mScope.launch { AlbumMediaCallbackTask(this@FusePhotographFragment, uri)() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cover is hidden for every result, cancelled ones included, before the checks that
        // may return.
        cameraShadow?.visibility = View.GONE
        if (resultCode != Activity.RESULT_OK || data == null) return
        val uris = AlbumUtil.getUrisForResult(data)
        if (uris.isNullOrEmpty()) return
        when (requestCode) {
            REQUEST_CODE_ALBUM_SINGLE -> mScope.launch {
                val copied = withContext(Dispatchers.IO) {
                    // CancellationException is rethrown so that cancelling mScope is not reported
                    // as a failed copy. Any other failure leads to the toast below.
                    runCatching { ActivityResultCopyTask(this@FusePhotographFragment, uris[0])() }
                        .onFailure { if (it is CancellationException) throw it }.isSuccess
                }
                if (!copied && isAdded) {
                    ToastUtil.showToast("图片读取失败，请重新选择")
                }
                if (copied && isAdded) {
                    // The picked picture is then handled from the default CAMERA photo file, with
                    // rotation 0 because no shutter-time orientation applies.
                    val path = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA).absolutePath
                    imagePath = path
                    mDegree = 0
                    handlePhoto(path, 0, PhotoUtils.PHOTO_FROM_GALLERY)
                }
            }
            REQUEST_CODE_ALBUM_MULTI -> mScope.launch {
                val pathList = ArrayList<String>()
                // Starts at the queue's size (3 when three photos are already queued) and is
                // handed to the copy jobs as one shared AtomicInteger.
                val start = AtomicInteger(FuseMultiDataManager.getMultiInstance().modelCount)
                val launched = withContext(Dispatchers.IO) {
                    // coroutineScope returns once every copy it launched is done.
                    coroutineScope { CopyGalleryUrisAsync(uris, start, this@FusePhotographFragment, pathList)(this) }
                }
                if (launched && isAdded) {
                    // Picked pictures are queued in pathList order, without the add-photo
                    // animation.
                    for (path in pathList) {
                        addMultiPhoto(path, 0, PhotoUtils.PHOTO_FROM_GALLERY)
                    }
                }
            }
        }
    }

    // endregion

    // region photo handling

    private fun handlePhoto(path: String, degree: Int, from: Int) {
        mPhotoFrom = from
        when {
            // This branch is checked first: a paper diagnosis outside multiple-sheets mode queues
            // the page and closes the camera at once.
            isPaperDiagnosis() && !isMultiSheets() -> {
                // Single-page diagnosis: the diagnosis page takes the picture from here on.
                addMultiPhoto(path, degree, from)
                activity?.finish()
            }
            isMultiSheets() -> {
                // Several pages (checked or diagnosed) are queued until the user leaves the camera.
                addMultiPhoto(path, degree, from)
                playAddPhotoAnim(path)
            }
            else -> searchSingle(path, degree, from)
        }
    }

    private fun addMultiPhoto(path: String, degree: Int, from: Int) {
        // The second argument tells the manager whether the photo belongs to paper diagnosis.
        FuseMultiDataManager.getMultiInstance().addModel(
            FuseMultiModel(path = path, from = from, degree = degree), isPaperDiagnosis()
        )
    }

    /** The photo shrinks into the gallery button, which then shows it. */
    private fun playAddPhotoAnim(path: String) {
        val root = mRootView ?: return
        mScope.launch {
            // A failed decode gives no animation and leaves the gallery button unchanged.
            val bitmap = withContext(Dispatchers.IO) { LoadThumbnailBitmap(path)(this) } ?: return@launch
            val target = cameraControl.cameraGallery
            val imageView = ImageView(root.context)
            imageView.setImageBitmap(bitmap)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(imageView, FrameLayout.LayoutParams(root.width, root.height))
            // Moves the image's centre, which starts at the root's centre, onto the button's
            // centre. For example, root width 1080, button x 100 and width 120 give 160 - 540 =
            // -380. Without the button it moves straight down by half the root's height.
            val toX = if (target != null) target.x + target.width / 2f - root.width / 2f else 0f
            val toY = if (target != null) target.y + target.height / 2f - root.height / 2f else root.height / 2f
            val anim = AnimatorSet()
            anim.playTogether(
                ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 0.1f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 0.1f),
                ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0f, toX),
                ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 0f, toY)
            )
            anim.duration = 400
            // The gallery button gets the bitmap only when the animation ends.
            anim.addListener(AddPhotoAnimationEndListener(root, {
                cameraControl.setImageBitmap(bitmap)
                mIsThumbnailLoaded = true
            }, imageView))
            anim.start()
        }
    }

    /** One page searched at once: the upload layout shows the photo until the answer comes. */
    private fun searchSingle(path: String, degree: Int, from: Int) {
        val root = mRootView ?: return
        // The upload state starts before the decode, so the shutter and gallery are blocked at
        // once.
        showUpload(true)
        mScope.launch {
            val bitmap = withContext(Dispatchers.IO) { LoadThumbnailBitmap(path)(this) }
            // If the upload was cancelled during the decode, nothing is shown and no request is
            // made.
            if (!mIsUploading) return@launch
            mUploadLayout?.setPhotoImage(bitmap, false, -1, root)
            mUploadLayout?.showLoadingAnim(mUiRotation)
            mUploadLayout?.showProgressAnim()
            val manager = FuseSingleDataManager.getSingleInstance()
            // Registered again because the singleton keeps one listener, which another screen may
            // have replaced since onViewCreated.
            manager.setDataListener(this@FusePhotographFragment)
            manager.addSingleModel(
                FuseSingleModel(imagePath = path, mPhotoFrom = from, mDegree = degree, searchTYpe = mSearchType, paiPiType = mRequestType)
            )
        }
    }

    private fun showUpload(show: Boolean) {
        // This is the only place that changes mIsUploading; it also hides the shutter and controls
        // and tells the activity.
        mIsUploading = show
        mUploadLayout?.visibility = if (show) View.VISIBLE else View.GONE
        mShutter?.visibility = if (show) View.INVISIBLE else View.VISIBLE
        if (::cameraControl.isInitialized) {
            cameraControl.visibility = if (show) View.INVISIBLE else View.VISIBLE
        }
        (activity as? FuseCameraActivity)?.showUploadView(show)
    }

    override fun blurCheckListener() {
        // Nothing happens when the manager has no result yet.
        val result = FuseSingleDataManager.getSingleInstance().result ?: return
        // blurResult is false when the photo could not be prepared for upload.
        if (!result.blurResult) {
            mUploadLayout?.onResponseFinish(true)
            mUploadLayout?.handleError("图片处理失败，请重新拍摄")
        }
    }

    override fun fuseResponseListener() {
        openResult(null)
    }

    override fun onDiagnoseResultCall(fuseDiagnoseInfo: FuseDiagnoseInfo, picFuseSearch: PigaiSubmitCorrectsearch?) {
        openResult(fuseDiagnoseInfo)
    }

    /**
     * A response that arrives after a cancel (mIsUploading false) is ignored. The result page
     * opens even on a network error, and the error is passed along.
     */
    private fun openResult(diagnoseInfo: FuseDiagnoseInfo?) {
        val activity = activity ?: return
        val result = FuseSingleDataManager.getSingleInstance().result ?: return
        if (!mIsUploading) return
        mUploadLayout?.onResponseFinish(result.netError != null)
        activity.startActivity(
            FuseSearchResultActivity.createIntent(
                activity, result.imagePath.ifEmpty { imagePath }, 0, result.picFuseSearch, diagnoseInfo,
                mPhotoFrom, result.netError, mHomeWorkId
            )
        )
        showUpload(false)
    }

    override fun cancelUploadClick() {
        // The request is cancelled before the layout is reset, so a late answer is also stopped by
        // the mIsUploading check in openResult.
        FuseSingleDataManager.getSingleInstance().cancelRequest()
        mUploadLayout?.onResponseFinish(true)
        showUpload(false)
    }

    override fun forceCloseUpload() {
        cancelUploadClick()
    }

    // endregion

    // region demo

    /** The demo's "try it": its picture plays the upload scan until the demo result opens. */
    fun scanDemoPhoto(bitmap: Bitmap?) {
        // No view or no bitmap means no scan.
        val root = mRootView ?: return
        if (bitmap == null) return
        mScope.launch {
            // The save result is ignored here: the scan is shown either way, and no search request
            // is made.
            withContext(Dispatchers.IO) { DemoPhotoSaver.save(bitmap) }
            if (!isAdded) return@launch
            showUpload(true)
            mUploadLayout?.setPhotoImage(bitmap, true, -1, root)
            mUploadLayout?.showLoadingAnim(mUiRotation)
            mUploadLayout?.showProgressAnim()
        }
    }

    /** The demo result opened: the scan ends. */
    fun finishAnim() {
        // Ends the scan as a success, then shows the camera controls again.
        mUploadLayout?.onResponseFinish(false)
        showUpload(false)
    }

    /** Paper diagnosis demo: its picture is handed to the diagnosis page like a taken photo. */
    fun upDemoPhotoToFe(bitmap: Bitmap?) {
        // The page is queued and the camera closed only when the save succeeded. The picture is
        // read from the same default CAMERA file as a single picked picture.
        if (bitmap == null) return
        mScope.launch {
            val saved = withContext(Dispatchers.IO) { DemoPhotoSaver.save(bitmap) }
            if (saved && isAdded) {
                val path = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA).absolutePath
                imagePath = path
                mDegree = 0
                addMultiPhoto(path, 0, PhotoUtils.PHOTO_FROM_CAMERA)
                activity?.finish()
            }
        }
    }

    // endregion
}
