/*
 * Shows download progress: a percent label, a fill bar whose width follows progress, a speed label
 * that becomes a slow-network warning after a stall, and a Lottie animation. inflateView must run
 * first. It binds the views, starts the animation, records the bar width after the first layout
 * and applies an optional preset skin. setProgress and updateSpeed are then called repeatedly and
 * keep their own state: the highest progress seen and when the current stall began.
 */
package com.baidu.media

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.util.AiSkinHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import java.util.Locale

class DownloadingView(activity: LiveBaseActivity?, parentView: ViewGroup?) :
    DownloadView(activity, parentView) {

    private var titleText: TextView? = null
    private var speedText: TextView? = null
    private var percentText: TextView? = null
    /**
     * Highest percent shown so far. It starts at 0, so setProgress only acts on larger values.
     */
    private var progress = 0
    private var progressFill: RoundCornerImageView? = null
    private lateinit var ivProgressBg: ImageView
    /**
     * Width in pixels of the bar background. It stays 0 until the first global layout or the
     * fallback in setProgress sets it.
     */
    private var progressAllWidth = 0

    // ── 下载卡顿检测 ────────────────────────────────────────────
    private var stallStartMillis: Long = -1L
    /**
     * True from the first zero-speed update until a positive one. stallStartMillis holds when that
     * run of zero-speed updates began and is -1 otherwise.
     */
    private var stalled: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.live_virtualman_circleview_download_view_asr
    }

    private var loadingAnimation: SecureLottieAnimationView? = null

    override fun inflateView() {
        super.inflateView()
        getContentView()?.let { contentView ->
            titleText = contentView.findViewById(R.id.download_title_asr)
            speedText = contentView.findViewById(R.id.download_speed_asr)
            percentText = contentView.findViewById(R.id.download_percent_text_asr)
            progressFill = contentView.findViewById(R.id.download_progress_asr)
            ivProgressBg = contentView.findViewById(R.id.live_download_progress_bg_iv)
            loadingAnimation = contentView.findViewById(R.id.downloading_animation_asr)
            loadingAnimation?.playAnimation()
            // The bar width is known only after layout, so a one-shot listener reads it and then
            // removes itself so later layout passes don't run it again.
            contentView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    progressAllWidth = ivProgressBg.width
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            applyPreSkin()
        }
    }

    /**
     * 加载下载页预设肤
     */
    private fun applyPreSkin(): Boolean {
        // Returns false only when no preset skin exists. A missing download page section or a
        // finishing activity still returns true, with nothing applied.
        if (!AiSkinHelper.hasPreSkin) return false
        val preSkinPath = ChangeSkinUtil.getPreSkinPath()
        val downloadPage = ChangeSkinUtil.getPreByJsonObject().downloadPage
        val activity = getActivity()
        if (downloadPage == null || activity == null || activity.isFinishing) {
            return true
        }
        if (!TextUtils.isEmpty(downloadPage.loadingLot)) {
            (loadingAnimation?.layoutParams as? ConstraintLayout.LayoutParams)?.width =
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            loadingAnimation?.requestLayout()
            val loadingJson = ChangeSkinUtil.loadLottie(preSkinPath, downloadPage.loadingLot)
            if (!TextUtils.isEmpty(loadingJson)) {
                try {
                    loadingAnimation?.setImageAssetsFolder("images")
                    loadingAnimation?.setAnimationFromJson(loadingJson, "loadingLot")
                    loadingAnimation?.playAnimation()
                } catch (e: Exception) {
                    AiSkinHelper.L.e("DownloadingView", "加载中动效：" + e.message)
                }
            }
        }
        // The animation and the progress bar are skinned in separate try blocks, so a broken
        // Lottie file still lets the bar images and colour apply.
        try {
            if (!TextUtils.isEmpty(downloadPage.progressFilledImage)) {
                val progressFillBitmap =
                    ChangeSkinUtil.loadPic(preSkinPath + "/" + downloadPage.progressFilledImage + ".png")
                progressFillBitmap?.let {
                    val drawable = BitmapDrawable(activity.resources, it)
                    // The fill gets the bundled progress drawable as background and the skin
                    // bitmap through setIvDrawable. Nothing changes when the bitmap fails to load.
                    progressFill?.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.live_virtualman_draw_progress_asr
                        )
                    )
                    ChangeSkinUtil.setIvDrawable(progressFill, null, null, null, drawable)
                }
            }

            if (!TextUtils.isEmpty(downloadPage.progressBarBgColor)) {
                AiSkinHelper.setShapeBackground(
                    ivProgressBg,
                    downloadPage.progressBarBgColor,
                    12f
                )
            }
        } catch (e: Exception) {
            AiSkinHelper.L.e("DownloadingView", "进度条：" + e.message)
        }
        return true
    }

    /**
     * 设置下载进度
     *
     * @param progress 进度
     */
    fun setProgress(progress: Int) {
        // Equal or lower values are ignored, so repeated or out-of-order callbacks never move the
        // bar backwards.
        if (progress <= this.progress) {
            return
        }
        this.progress = progress
        if (percentText != null) {
            // %2d pads to two characters: 7 gives " 7%", and 100 gives "100%".
            percentText?.setText(String.Companion.format(Locale.CHINA, "%2d%%", progress))
        }
        val percentFloat: Float = this.progress / 100f
        // If no layout has measured the bar yet, the screen width minus 74 dp is used instead.
        if (progressAllWidth == 0) {
            progressAllWidth =
                ScreenDensityUtil.getScreenWidth() - ScreenDensityUtil.dpToPx(74f)
        }
        AiSkinHelper.L.e(
            "DownloadingView",
            "加载中进度条 progressAllWidth=$progressAllWidth percentFloat=$percentFloat"
        )
        val layoutParams = progressFill?.layoutParams
        if (layoutParams != null) {
            // At 100% the width becomes MATCH_PARENT, so the fill covers the whole parent.
            // Otherwise it scales: 37% of 1000 px gives 370 px.
            if (percentFloat == 1f) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                layoutParams.width = (percentFloat * progressAllWidth).toInt()
            }
        }
        progressFill?.requestLayout()
        progressFill?.postInvalidate()
    }

    /**
     * 更新下载速度
     *
     * @param speed 下载速度
     * @param text  格式化后的下载速度
     */
    fun updateSpeed(speed: Long, text: String?) {
        if (speed > 0) {
            // Any positive speed clears the stall state and shows the formatted text, so "1.2MB"
            // becomes "(1.2MB/s)".
            speedText?.setText(String.Companion.format(Locale.CHINA, "(%s/s)", text))
            // 有数据即重置卡顿状态
            stallStartMillis = -1L
            stalled = false
        } else {
            // 首次为0时记录开始时间
            if (!stalled) {
                stallStartMillis = System.currentTimeMillis()
            }
            stalled = true
            // 持续超过 5 秒没有速度，显示提示
            if (System.currentTimeMillis() - stallStartMillis > 5_000L) {
                speedText?.setText("下载速度比平时慢，请检查您的网络～")
                LiveLogDownloadTask.log("下载速度比平时慢，请检查您的网络～")
            } else {
                speedText?.setText(String.Companion.format(Locale.CHINA, "(%s/s)", text))
            }
        }
    }

}
