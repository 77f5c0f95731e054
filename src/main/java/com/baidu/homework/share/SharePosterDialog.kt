/*
 * Shows a full-screen dialog with a poster image that the user can share to one of four targets. A
 * tap on a target button logs a statistics event and calls generateAndShare. That shows a waiting
 * dialog, draws the poster view's drawable into a bitmap and saves it to the cache directory as a
 * JPEG of at most about 200 KB. TaskUtils then gets the file back through post, which closes the
 * waiting dialog and hands the file to ShareUtils.directShare. The context passed in must be an
 * Activity, because both the waiting dialog and the share parameters cast it to one.
 */
package com.baidu.homework.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.media.SheetDialogFactory
import com.baidu.media.ResultCallback16
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.work.TaskUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 海报分享弹框
 */
class SharePosterDialog(
    mContext: Context,
    private val shareUtils: ShareUtils,
) : Dialog(mContext, R.style.main_keyCodeStyle), View.OnClickListener {

    /**
     * Holds the bitmap last drawn from the poster view. It is replaced on each share and recycled
     * when the dialog leaves the window.
     */
    private var posterBitmap: Bitmap? = null
    private val context: Context = mContext

    /** 1=微信好友, 2=微信朋友圈, 3=QQ好友, 4=QQ空间, 0=其他 */
    var resultCallback: ResultCallback16<Int>? = null

    /**
     * Shown in generateAndShare before the poster is built, and hidden in onFileGenerated whether
     * the file was produced or not.
     */
    var loadingHelper: SheetDialogFactory = SheetDialogFactory()
    /**
     * Built on the first share and reused by later ones, so resultCallback is read at the moment
     * onPrepared fires, not when the listener was built.
     */
    private var shareListener: ShareUtils.ShareCallback? = null
    /**
     * Sent as the lastpage value with each share statistics event.
     */
    private var lastPage: String = ""

    private var posterImage: RecyclingImageView? = null
    private lateinit var cancelView: TextView
    private lateinit var wechatView: TextView
    private lateinit var wechatCircleView: TextView
    private lateinit var qqView: TextView
    private lateinit var qqZoneView: TextView
    private var overlayLayout: FrameLayout? = null

    init {
        // The window feature must be requested before setContentView, or Android throws. The
        // layout is stretched to MATCH_PARENT so the overlay layout fills the screen and receives
        // taps outside the poster.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_share_poster)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        posterImage = findViewById(R.id.poster)
        cancelView = findViewById(R.id.cancel_tv)
        cancelView.setOnClickListener(this)
        wechatView = findViewById(R.id.tv_wx)
        wechatView.setOnClickListener(this)
        wechatCircleView = findViewById(R.id.tv_wxcircle)
        qqView = findViewById(R.id.tv_qq)
        qqZoneView = findViewById(R.id.tv_qqzone)
        wechatCircleView.setOnClickListener(this)
        qqView.setOnClickListener(this)
        qqZoneView.setOnClickListener(this)

        overlayLayout = findViewById(R.id.study_lottery_poster_layout)
        // A tap anywhere on the overlay closes the dialog, alongside the cancel button and
        // touch-outside cancelling.
        overlayLayout?.setOnClickListener {
            dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemUi()
    }

    /**
     * At first only the navigation bar is hidden. Once the system UI visibility changes, the
     * listener applies the full sticky immersive set, which hides both bars and lays content out
     * beneath them.
     */
    private fun setupSystemUi() {
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // 系统栏状态变化时重新进入沉浸式全屏
        window?.decorView?.setOnSystemUiVisibilityChangeListener {
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Any exception thrown by dismiss is swallowed, so click handlers and share callbacks can call
     * this without guarding.
     */
    fun dismissDialog() {
        try {
            dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Each share button logs its own event id with lastPage and passes a fixed code to
     * generateAndShare. The codes are 2 for tv_wx, 3 for tv_wxcircle, 0 for tv_qq and 1 for
     * tv_qqzone. Any other view id does nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.cancel_tv -> {
                dismissDialog()
            }

            R.id.tv_wx -> {
                StatisticsBase.onNlogStatEvent("E2T_009", "lastpage", lastPage)
                generateAndShare(2)
            }

            R.id.tv_wxcircle -> {
                StatisticsBase.onNlogStatEvent("E2T_008", "lastpage", lastPage)
                generateAndShare(3)
            }

            R.id.tv_qq -> {
                StatisticsBase.onNlogStatEvent("E2T_007", "lastpage", lastPage)
                generateAndShare(0)
            }

            R.id.tv_qqzone -> {

                StatisticsBase.onNlogStatEvent("E2T_006", "lastpage", lastPage)
                generateAndShare(1)
            }

            else -> {}
        }
    }

    private fun generateAndShare(shareType: Int) {
        loadingHelper.showWaitingDialog(context as Activity, "加载中")

        TaskUtils.doRapidWork(object : TaskUtils.AsyncWorker<File?>() {
            override fun work(): File? = generatePosterFile()

            // If the view has no drawable, posterBitmap becomes null and null is returned. If
            // drawing throws, the error is printed and posterBitmap keeps its previous value.
            fun generatePosterFile(): File? {
                var posterFile: File? = null
                try {
                    posterImage?.isDrawingCacheEnabled = true
                    posterBitmap = (posterImage?.drawable)?.let { drawableToBitmap(it) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (posterBitmap != null && !posterBitmap!!.isRecycled) {
                    posterFile = saveBitmapToFile(posterBitmap)
                }
                return posterFile
            }

            override fun post(o: File?) {
                val file = o
                onFileGenerated(file)
            }

            // File.length is 0 for a file that does not exist. So both a null result and a file
            // that was never written end in the failure toast instead of a share.
            fun onFileGenerated(file: File?) {
                loadingHelper.dismissWaitingDialog()
                if (file == null || file.length() <= 0L) {
                    DialogUtil.showToast("分享失败，请重试")
                    return
                }
                shareFileDirect(shareType, file)
            }
        })
    }

    /**
     * shareType is forwarded only as the single entry of iconResIds. The number reported to
     * resultCallback comes instead from the channel given to onPrepared.
     */
    private fun shareFileDirect(shareType: Int, file: File) {
        if (shareListener == null) {
            shareListener = object : ShareUtils.ShareCallback {
                override fun onPrepared(channel: ShareUtils.SharePlatform) {
                    // onPrepared maps the platform to 1 through 4, or 0 for any other, reports it,
                    // and then closes the poster dialog. The remaining callbacks do nothing.
                    val srcLabel = when (channel) {
                        ShareUtils.SharePlatform.WEIXIN_FRIEND -> 1
                        ShareUtils.SharePlatform.WEIXIN_CIRCLE -> 2
                        ShareUtils.SharePlatform.QQ_FRIEND -> 3
                        ShareUtils.SharePlatform.QQ_CIRCLE -> 4
                        else -> 0
                    }
                    resultCallback?.callback(srcLabel)
                    dismissDialog()
                }

                override fun onStart(channel: ShareUtils.SharePlatform) {
                    when (channel) {
                        ShareUtils.SharePlatform.WEIXIN_FRIEND -> {}
                        ShareUtils.SharePlatform.WEIXIN_CIRCLE -> {}
                        ShareUtils.SharePlatform.QQ_FRIEND -> {}
                        ShareUtils.SharePlatform.QQ_CIRCLE -> {}
                        else -> {}
                    }
                }

                override fun onSuccess(channel: ShareUtils.SharePlatform) {}
                override fun onError(
                    channel: ShareUtils.SharePlatform,
                    errorCode: Int,
                    extraMsg: String,
                ) {
                }

                override fun onCancel() {}
            }
        }

        val iconResIds = mutableListOf<Int>().apply { add(shareType) }
        shareUtils.directShare(
            ShareUtils.ShareParams()
                .setActivity(context as Activity)
                .setExtra("poster")
                .setImageFile(file)
                .setRequestCode(2)
                .setCallback(shareListener)
                .setIconResIds(iconResIds)
                .setShareMode(ShareUtils.ShareMode.SHARE_URL2IMG)
        )
    }

    /**
     * The bitmap takes the drawable's intrinsic size. A drawable that is not opaque needs
     * ARGB_8888 to keep alpha, while an opaque one uses RGB_565 at half the memory per pixel. A
     * drawable with no intrinsic size reports -1, which makes createBitmap throw;
     * generatePosterFile catches that.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val w: Int = drawable.intrinsicHeight
        val i: Int = drawable.intrinsicWidth
        println("Drawable转Bitmap")
        val bitmap = Bitmap.createBitmap(
            i,
            w,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, i, w)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Compression starts at quality 100 and drops by 10 until the truncated kilobyte count is at
     * most 200 or quality reaches 0. Because the count is truncated, 205,000 bytes counts as 200
     * KB and stops the loop, while 206,000 bytes counts as 201 and triggers another pass.
     */
    fun saveBitmapToFile(bitmap: Bitmap?): File? {
        if (bitmap == null) {
            return null
        }
        val baos = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            var options = 100
            // 逐步降低质量, 直到不超过 200KB
            while (options > 0 && (baos.toByteArray().size / 1024) > 200) {
                // Without the reset, each pass would append a new JPEG after the previous one.
                baos.reset()
                options -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // An empty stream means compression produced nothing, so no file is created.
        if (baos.size() == 0) {
            return null
        }
        // The timestamp gives each share a new file name. Write errors are only printed and the
        // file is still returned, so onFileGenerated's length check decides whether to share it.
        val tempFile = File(
            DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE),
            "temp_radio_share_capture_photo_name_" + System.currentTimeMillis() + ".jpg"
        )
        try {
            FileOutputStream(tempFile).use { fos ->
                fos.write(baos.toByteArray())
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return tempFile
    }

    /**
     * Frees the poster bitmap's pixels once the dialog leaves the window. A later share still
     * works because generatePosterFile assigns a fresh bitmap before checking isRecycled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        posterBitmap?.recycle()
        posterBitmap = null
    }
}
