/*
 * Shows the download status and error panel for a course, choosing an animation or failure image,
 * a status line and the behaviour of one button from the inherited download code. inflateView is
 * the entry point: after the base class inflates the layout, it binds the views and then sets the
 * animation, the text and the button in turn, each switching on the same code. Taps and the
 * countdown leave this view only as events on the DownloadListener2 callback, either a retry or a
 * mobile-network download. Repeated retries are diverted to a diagnostic dialog through the
 * inherited error counter. When a preset skin is active, the skin helpers replace the default
 * animation, failure image and button background, and the defaults are used whenever they return
 * false.
 */
package com.baidu.media

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.data.error.ErrorHintDialog
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper
import com.dradenor.yike.mvp.util.AiSkinHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.util.Locale
import java.util.Objects

/**
 * 下载控件
 */
class CourseDownloadView(
    activity: LiveBaseActivity?,
    parentView: ViewGroup?,
    viewCallBack: DownloadListener2?,
    private val taskInfo: TaskInfo?,
    downloadCode: DownloadErrorCode
) : DownloadView(activity, parentView,downloadCode) {

    override fun getLayoutRes(): Int {
        return R.layout.live_fragment_video_download
    }

    /**
     * Receives every outward event of this view, retry and mobile-network download requests alike;
     * when it is null, those events are dropped.
     */
    private val viewCallback = viewCallBack

    private var animationView: SecureLottieAnimationView? = null

    private var retryButton: Button? = null

    private var statusText: TextView? = null

    private var subtitleView: TextView? = null

    /**
     * Set only in the BLOCK_100 branch; the button click releases it before sending the download
     * request itself.
     */
    private var countDownHelper: ClockCountDownHelper? = null

    /**
     * The super call must run first because it supplies contentView, which every lookup below
     * reads, and the three update calls need the views already bound.
     */
    override fun inflateView() {
        super.inflateView()
        animationView = contentView?.findViewById(R.id.error_animation_view)
        retryButton = contentView?.findViewById(R.id.retry_button)
        statusText = contentView?.findViewById(R.id.status_text_view)
        subtitleView = contentView?.findViewById(R.id.subtitle_view)
        updateAnimation()
        updateStatusText()
        refreshButtonState()
    }

    /**
     * BLOCK_101 and BLOCK_102 get an animation, from the skin if possible or from the bundled raw
     * resource, and it plays in both cases; every other code gets the static failure image unless
     * the skin handled it.
     */
    private fun updateAnimation() {
        when(downloadCodeValue){
            DownloadErrorCode.BLOCK_101 -> {
                if (!applyPreSkinLottie()) {
                    animationView?.setAnimation(R.raw.live_course_clear)
                }
                animationView?.playAnimation()
            }

            DownloadErrorCode.BLOCK_102 -> {
                if (!applyPreSkinLottie()) {
                    animationView?.setAnimation(R.raw.live_course_clear_done)
                }
                animationView?.playAnimation()
            }
            else -> {
                if (!applyPreSkinFailure()) {
                    animationView?.setImageResource(R.drawable.video_download_failure)
                }
            }
        }
    }

    /**
     * BLOCK_101, 102, 800 and 801 hide the button; BLOCK_100 turns it into a countdown for
     * mobile-network loading; any other code makes it a retry button.
     */
    private fun refreshButtonState() {
        when(downloadCodeValue){
            DownloadErrorCode.BLOCK_101 -> {
                retryButton?.visibility = View.GONE
            }

            DownloadErrorCode.BLOCK_102 -> {
                retryButton?.visibility = View.GONE
            }

            DownloadErrorCode.BLOCK_100 -> {
                retryButton?.visibility = View.VISIBLE
                // If the countdown finishes without a tap, the mobile-network download is
                // requested anyway; each tick rewrites the label with the remaining seconds, so
                // allSecond 7 puts (7) in the label.
                countDownHelper = ClockCountDownHelper().apply {
                    setClockAdapter(object : ClockCountDownHelper.ClockAdapter() {
                        override fun countDownFinish() {
                            super.countDownFinish()
                            requestUse4GDownload()
                        }

                        override fun countDownTime(allSecond: Long, times: String?) {
                            super.countDownTime(allSecond, times)
                            retryButton?.text = String.format(Locale.CHINA, "立即加载(%d)", allSecond)
                        }
                    })
                    start(10_000)
                }
                retryButton?.setOnClickListener { view ->
                    onUse4GClick(view)
                }
            }

            DownloadErrorCode.BLOCK_800 -> {
                retryButton?.visibility = View.GONE
            }

            DownloadErrorCode.BLOCK_801 -> {
                retryButton?.visibility = View.GONE
            }
            else -> {
                retryButton?.visibility = View.VISIBLE
                retryButton?.setOnClickListener { view ->
                    onRetryClick(view)
                }
            }
        }
    }

    /**
     * BLOCK_800, BLOCK_801 and the fallback embed the numeric code in the text, and 800 and 801
     * share one message.
     */
    private fun updateStatusText() {
        statusText?.text = when(downloadCodeValue){
            DownloadErrorCode.BLOCK_101 -> {
                "清理缓存中..."
            }

            DownloadErrorCode.BLOCK_102 -> {
                "缓存清理成功"
            }

            DownloadErrorCode.BLOCK_100 -> {
                "你正在使用移动网络加载课件"
            }

            DownloadErrorCode.BLOCK_800 -> {
                "进入教室失败，请关闭页面后重试 (错误码:${this.downloadCodeValue.code})"
            }

            DownloadErrorCode.BLOCK_801 -> {
                "进入教室失败，请关闭页面后重试 (错误码:${this.downloadCodeValue.code})"
            }
            else -> {
                "诶呀，加载失败了，请检查网络及设备后重试～（错误码:${this.downloadCodeValue.code}）"
            }
        }
    }

    /**
     * Builds the diagnostic text from the inherited currentTime and the code, which is joined to
     * taskInfo.fileType with an underscore when a task is known; the task's URL is then added on a
     * new line.
     */
    private fun showErrorDialog(){
        val activity = if (Objects.nonNull(activity)) { activity } else null
        if(activity == null){
            return
        }
        val errorCode = if(taskInfo == null) { "${downloadCodeValue.code}" }else{"${downloadCodeValue.code}_${taskInfo.fileType}"}
        val errorMsg = if(taskInfo == null) {
            "[${currentTime}]（错误码:${errorCode})"
        }else{
            // Cuts the URL right after .zip to drop its query: for a/b.zip?k=1 the match is at
            // index 3 and substring(0, 7) gives a/b.zip; a URL without .zip? is shown whole.
            val zipEnd = taskInfo.currentUrl.indexOf(".zip?")
            val shownUrl = if (zipEnd < 0) taskInfo.currentUrl else taskInfo.currentUrl.substring(0, zipEnd + 4)
            "[${currentTime}]（错误码:${errorCode})\n${shownUrl}"
        }
        val errorDialog = ErrorHintDialog(activity!!).setContent(errorMsg)
        errorDialog.show()
    }

    private fun onUse4GClick(view: View) {
        countDownHelper?.release()
        requestUse4GDownload()
    }

    /**
     * While errorCounter reports frequent failures, a tap resets it and opens the diagnostic
     * dialog instead of retrying; otherwise the code is recorded and a retry event is sent.
     */
    private fun onRetryClick(view: View) {
        if (errorCounter.isFrequent()) {
            errorCounter.reset()
            showErrorDialog()
        }else{
            errorCounter.record(downloadCodeValue)
            viewCallback?.onEvent(DownloadListener2.DownloadEvent.OnRetryDownload)
        }
    }

    private fun requestUse4GDownload() {
        viewCallback?.onEvent(DownloadListener2.DownloadEvent.OnUse4GDownload)
    }

    /**
     * 失败态资源跟随预置皮肤
     * 返回true表示已按皮肤处理
     * 返回false表示需要回退默认控件
     */
    private fun applyPreSkinFailure(): Boolean {
        if (!AiSkinHelper.hasPreSkin) return false
        val bgLocalPath = ChangeSkinUtil.getPreSkinPath()
        if (TextUtils.isEmpty(bgLocalPath)) return false
        val activity = this.activity
        // A missing or finishing activity still counts as handled, so no default image is set on
        // that screen.
        if (activity == null || activity.isFinishing) return true
        // Once the skin page config exists, the method returns true even if neither field below is
        // set, and the caller then skips the default drawable.
        val downloadPage = ChangeSkinUtil.getPreByJsonObject().downloadPage ?: return false
        val failImg = downloadPage.failImg
        if (!TextUtils.isEmpty(failImg)) {
            // Loads the file at the skin path plus failImg and .png, so failImg fail gives
            // .../fail.png; because let is inline, a null animationView makes the whole method
            // return false.
            ChangeSkinUtil.loadPic("$bgLocalPath/$failImg.png")?.let { bitmap ->
                try {
                    GlideApp.with(activity)
                        .load(bitmap)
                        .into(animationView ?: return false)
                } catch (e: Exception) {
                    AiSkinHelper.L.e("blockedView", "失败图片:" + e.message)
                }
            }
        }

        val refreshBtnBgColor = downloadPage.refreshBtnBgColor
        if (!TextUtils.isEmpty(refreshBtnBgColor)) {
            try {
                // Applies the skin colour as the retry button background, passing 22 dp converted
                // to pixels; any exception is only printed.
                ChangeSkinUtil.setBgColor(
                    retryButton, refreshBtnBgColor, "", "", "", "",
                    ScreenDensityUtil.dpToPxPrecise(22f)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * 动画资源跟随预置皮肤
     * 返回true表示替换成功
     * 返回false表示需要回退默认控件
     */
    private fun applyPreSkinLottie(): Boolean {
        if (!AiSkinHelper.hasPreSkin) return false
        val bgLocalPath = ChangeSkinUtil.getPreSkinPath()
        if (TextUtils.isEmpty(bgLocalPath)) return false
        val downloadPage = ChangeSkinUtil.getPreByJsonObject().downloadPage ?: return false
        // Only BLOCK_101 selects the cleaning animation, and any other code selects the success
        // one; each has its own fixed cache key.
        val isCleaning = downloadCodeValue == DownloadErrorCode.BLOCK_101
        val imgName = if (isCleaning) downloadPage.cleaningLot else downloadPage.cleanSucLot
        val cacheKey = if (isCleaning) "cleaningLot" else "cleanSucLot"
        if (TextUtils.isEmpty(imgName)) return false
        val json = ChangeSkinUtil.loadLottie(bgLocalPath, imgName)
        // An empty JSON or a parse exception returns false, so updateAnimation falls back to the
        // bundled raw animation.
        if (TextUtils.isEmpty(json)) return false
        try {
            animationView?.setAnimationFromJson(json, cacheKey)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
