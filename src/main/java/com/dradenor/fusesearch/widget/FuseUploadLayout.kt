/*
 * Shows a photo during upload, with an outline scan overlay, a circular progress view and an error
 * tip. onFinishInflate looks up the inflated child views and wires the back button. setPhotoImage
 * rotates the bitmap by its EXIF code and scales it to fit screen width and container height. The
 * owner then drives showLoadingAnim, showProgressAnim, onResponseFinish or handleError, and tears
 * down with onStop or onDestroy. handleError posts mFinishRunnable on mErrorView, and the other
 * end-of-flow methods remove it. Almost every method first asks PatchProxy whether the call is
 * handled and returns early if it is.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.media.AnimationComposition
import com.baidu.homework.common.ui.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.RotateViewAnimUtils
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.parent.widget.OutLineScanView

class FuseUploadLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Pixel height reserved at the page bottom; modifyBitmapSize subtracts it from screen
         * height when the container has no measured height yet.
         */
        val pageBottomBlackViewHeight = ScreenUtil.dp2px(132f)
    }

    /**
     * Set by setPhotoImage; modifyBitmapSize reads it to decide whether to add the extra 0.05 to
     * the scale.
     */
    private var isDemoImg = false
    private var compositionVertical: AnimationComposition? = null
    private var mOutLineScanView: OutLineScanView? = null
    internal var mCancelUpload: ImageView? = null
    var uploadBtClickListener: UploadBtClickListener? = null
    private var mUploadProgress: CircleProgressView? = null
    private var mErrorView: TextView? = null
    var mUploadImage: ImageView? = null
    private var mBackgroundView: View? = null
    private var mUploadBottomBg: View? = null
    /**
     * Created once in initWaitAlert so the same instance can be posted by handleError and later
     * removed by onResponseFinish, onStop and onDestroy.
     */
    private var mFinishRunnable: Runnable? = null

    /**
     * With attachToRoot true, the layout's views become children of this FrameLayout, so the
     * findViewById calls in initView can find them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.fuse_upload_layout, this, true)
    }

    private fun initListener() {
        // If PatchProxy reports the call as handled (isSupported), the body is skipped; most
        // methods below open with this same guard.
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50935, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        mCancelUpload?.setOnClickListener {
            log("CAMERA_UPLOAD_PAGE_BACK_CLICK")
            uploadBtClickListener?.cancelUploadClick()
        }
    }

    private fun initView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50934, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        mBackgroundView = this.findViewById(R.id.mask_pic)
        mUploadProgress = this.findViewById(R.id.progress_upload)
        mUploadBottomBg = this.findViewById(R.id.iv_upload_bottom_bg)
        mErrorView = this.findViewById(R.id.upload_pic_tips)
        mCancelUpload = this.findViewById(R.id.back_camera)
        mCancelUpload?.setImageResource(R.drawable.icon_back_svg)
        mUploadImage = this.findViewById(R.id.edit_img)
        mOutLineScanView = findViewById(R.id.outLineScanView)
        mUploadImage?.isEnabled = false
        // Setting any click listener makes this background clickable, so taps on it are consumed
        // instead of reaching views beneath.
        mUploadBottomBg?.setOnClickListener {}
    }

    private fun initWaitAlert() {
        mFinishRunnable = Runnable { uploadBtClickListener?.forceCloseUpload() }
    }

    /**
     * Scales with the smaller of the width and height ratios. For example, a 1000x2000 rotated
     * bitmap on a 1080 px wide screen with a 1600 px container gives 1.08 and 0.8. The 0.8 is
     * kept, and a non-demo image adds 0.05 to make 0.85, so the image view becomes 850x1700.
     */
    private fun modifyBitmapSize(bitmap: Bitmap, orientationExif: Int, containerViewHeight: Int) {
        if (PatchProxy.proxy(arrayOf(bitmap, Integer.valueOf(orientationExif), Integer.valueOf(containerViewHeight)), this, changeQuickRedirect, false, 50938, arrayOf(Bitmap::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val matrix = Matrix()
        val rotateBitmap = rotateBitmap(orientationExif, bitmap)
        val width = rotateBitmap.width
        val height = rotateBitmap.height
        // A zero-sized bitmap leaves the image view and scan view untouched.
        if (height > 0 && width > 0) {
            var width2 = (SafeScreenUtil.getScreenWidth().toFloat() / rotateBitmap.width.toFloat())
            // A containerViewHeight of zero or less means the container is not measured yet, so
            // screen height minus pageBottomBlackViewHeight is used instead.
            var height2 = if (containerViewHeight <= 0) (SafeScreenUtil.getScreenHeight() - pageBottomBlackViewHeight).toFloat() / rotateBitmap.height.toFloat() else containerViewHeight.toFloat() / rotateBitmap.height.toFloat()
            if (width2 > height2) {
                width2 = height2
            }
            if (!isDemoImg) {
                width2 += 0.05f
            }
            // One factor on both axes keeps the aspect ratio, and the view's layout size is set to
            // the same scaled size the matrix draws.
            matrix.postScale(width2, width2)
            var layoutParams = mUploadImage?.layoutParams
            layoutParams?.width = (width.toFloat() * width2).toInt()
            layoutParams?.height = (height.toFloat() * width2).toInt()
            mUploadImage?.layoutParams = layoutParams
            mUploadImage?.imageMatrix = matrix
            mUploadImage?.scaleType = ImageView.ScaleType.MATRIX
            mUploadImage?.setImageBitmap(rotateBitmap)
            mOutLineScanView?.visibility = View.VISIBLE
            // Errors from the scan view setters are printed and swallowed, so the photo stays
            // shown even if the overlay fails.
            try {
                mOutLineScanView?.setMatrix(matrix)
                mOutLineScanView?.setBitmap(rotateBitmap)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    private fun releaseLoadingAnim() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50937, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        mOutLineScanView?.releaseData()
    }

    private fun removeWaitAlertCallback() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50944, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        mErrorView?.removeCallbacks(mFinishRunnable)
    }

    /**
     * Returns the input bitmap as is for -1, meaning no EXIF orientation. EXIF codes 3, 6 and 8
     * map to 180, 90 and 270 degrees. Any other value still goes through createBitmap with a
     * zero-degree rotation. With code 6, a 1000x2000 bitmap comes back as 2000x1000.
     */
    private fun rotateBitmap(orientationExif: Int, bitmap: Bitmap): Bitmap {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(Integer.valueOf(orientationExif), bitmap), this, changeQuickRedirect, false, 50940, arrayOf(Integer.TYPE, Bitmap::class.java), Bitmap::class.java)
        if (proxy.isSupported) {
            return proxy.result as Bitmap
        }
        val matrix = Matrix()
        if (orientationExif == -1) {
            return bitmap
        }
        val rotation = when (orientationExif) {
            3 -> 180
            6 -> 90
            8 -> 270
            else -> 0
        }
        matrix.postRotate(rotation.toFloat(), 0.5f, 0.5f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Shared by onResponseFinish, onStop and onDestroy. It pauses the progress animation and hides
     * the scan view after stopping it.
     */
    private fun stopLoadingAnim() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50936, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        mUploadProgress?.pauseAnimation()
        mOutLineScanView?.stopAnim()
        mOutLineScanView?.visibility = View.GONE
    }

    /**
     * Shows tips at once. With isFinish true, forceCloseUpload reaches the listener 3000 ms later
     * unless one of the end-of-flow methods removes the runnable first; with false, only the tip
     * is shown.
     */
    fun handleError(tips: String, isFinish: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(tips, java.lang.Boolean.valueOf(isFinish)), this, changeQuickRedirect, false, 50942, arrayOf(String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        mErrorView?.text = tips
        mErrorView?.visibility = View.VISIBLE
        if (isFinish) {
            mErrorView?.postDelayed(mFinishRunnable, 3000)
        }
    }

    /**
     * Stops the scan animation before releasing its data, then drops the composition and cancels
     * any pending forced close.
     */
    fun onDestroy() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50946, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        stopLoadingAnim()
        releaseLoadingAnim()
        compositionVertical = null
        mErrorView?.removeCallbacks(mFinishRunnable)
        mErrorView?.visibility = View.GONE
        removeWaitAlertCallback()
    }

    /**
     * View lookup must follow super.onFinishInflate. initView runs before initListener because
     * mCancelUpload is null until initView assigns it.
     */
    public override fun onFinishInflate() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50928, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        initView()
        initListener()
        initWaitAlert()
    }

    /**
     * Cancels any pending forced close and hides the tip. The progress view is reset only when the
     * response had an error.
     */
    fun onResponseFinish(hasError: Boolean) {
        if (PatchProxy.proxy(arrayOf(java.lang.Boolean.valueOf(hasError)), this, changeQuickRedirect, false, 50945, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        removeWaitAlertCallback()
        stopLoadingAnim()
        mErrorView?.visibility = View.GONE
        if (hasError) {
            mUploadProgress?.resetProgress()
        }
    }

    fun onStop() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50947, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        stopLoadingAnim()
        mErrorView?.removeCallbacks(mFinishRunnable)
        mErrorView?.visibility = View.GONE
        removeWaitAlertCallback()
    }

    /**
     * Rotates only the progress view by uiRotation degrees; the photo and scan view keep their
     * orientation.
     */
    fun rotation(uiRotation: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(uiRotation)), this, changeQuickRedirect, false, 50941, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        RotateViewAnimUtils.setRotation(mUploadProgress, uiRotation.toFloat())
    }

    /**
     * The guard is inverted here: the body runs only when PatchProxy does not handle the call. A
     * null bitmap hides the image view, but the layout is still shown and the background color is
     * still set. The container's measured height is zero before layout, which sends
     * modifyBitmapSize to its screen-height fallback.
     */
    fun setPhotoImage(bitmap: Bitmap?, isDemoImg: Boolean = false, orientationExif: Int = -1, containerView: View) {
        if (!PatchProxy.proxy(arrayOf(bitmap, java.lang.Boolean.valueOf(isDemoImg), java.lang.Integer.valueOf(orientationExif), containerView), this, changeQuickRedirect, false, 50929, arrayOf(Bitmap::class.java, java.lang.Boolean.TYPE, java.lang.Integer.TYPE, View::class.java), Void.TYPE).isSupported) {
            this.isDemoImg = isDemoImg
            setVisibility(View.VISIBLE)
            mUploadImage?.visibility = if (bitmap == null) View.GONE else View.VISIBLE
            if (bitmap != null && mUploadImage != null) {
                modifyBitmapSize(bitmap, orientationExif, containerView.getMeasuredHeight())
            }
            mBackgroundView?.setBackgroundColor(Color.parseColor(if (isDemoImg) "#FFFEFA" else "#FFFFFF"))
        }
    }

    /**
     * Only makes the scan view visible; orientation is passed to PatchProxy and not otherwise
     * read.
     */
    fun showLoadingAnim(orientation: Int = 0) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(orientation)), this, changeQuickRedirect, false, 50931, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        mOutLineScanView?.visibility = View.VISIBLE
    }

    /**
     * Animates the progress view from 0 to 90; any throwable from playAnimation is ignored.
     */
    fun showProgressAnim() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 50933, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        try {
            mUploadProgress?.playAnimation(0f, 90f)
        } catch (unused: Throwable) {
        }
    }

    /**
     * cancelUploadClick is fired by the back button, and forceCloseUpload by the runnable that
     * handleError posts.
     */
    interface UploadBtClickListener {
        fun cancelUploadClick()

        fun forceCloseUpload()
    }
}
