/*
 * A LottieAnimationView subclass that catches exceptions thrown while drawing, setting an image
 * resource or pausing, and logs them; a draw failure also reports the view's resource entry name
 * as a statistics event. It can load a composition from a JSON string through
 * LottieCompositionFactory. The pending task and its listener are kept in two fields, so each new
 * load first detaches the previous listener. When the composition arrives, the listener sets it on
 * the target view and either plays it or jumps to the last frame, depending on device type.
 */
package com.syronix.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.DisplayMetrics

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.LottieListener
import com.baidu.media.TaggedLogger
import com.baidu.media.DeviceTypeHelper
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.LottieCompositionFactory
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.livecommon.config.DeviceRecommendType

import java.io.File

class SecureLottieAnimationViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    val log = TaggedLogger("SecureLottieAnimationViewV2", true)

    /**
     * Kept as a pair so removeLottieListener can detach the listener from the task it was added
     * to; both are null when no load is pending.
     */
    private var lottieTask: LottieTask<LottieComposition>? = null
    private var lottieListener: LottieListener<LottieComposition>? = null

    /**
     * getResourceEntryName throws Resources.NotFoundException for a view without a resource id,
     * and that is swallowed here, so a report made from the catch block in onDraw cannot throw
     * again.
     */
    private fun getLottieViewId() {
        try {
            val viewId: String? =
                context.resources.getResourceEntryName(this.id)
            StatisticsBase.onNlogStatEvent(
                "C9D_378",
                "viewId",
                if (viewId == null) "noid" else viewId
            )
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Acts on the view passed in, not necessarily this one; a missing folder only logs and leaves
     * the view unchanged.
     */
    fun setLottieImageFolder(
        lottieAnimationView: SecureLottieAnimationViewV2,
        lottieImagesFile: File
    ) {
        try {
            val exit = lottieImagesFile.exists()
            if (!exit) {
                log.d("setLottieImageFolder", "lottieImagesFile not exit!!!")
                return
            }
            val folderPath = lottieImagesFile.absolutePath
            lottieAnimationView.renderMode = RenderMode.HARDWARE
            // The delegate runs later, when Lottie needs each image, so decode errors there fall
            // outside this try block.
            lottieAnimationView.setImageAssetDelegate {
                log.d("setLottieImageFolder", "当前线程名字: ${Thread.currentThread().name}")
                val options = BitmapFactory.Options()
                options.inScaled = true
                options.inDensity = DisplayMetrics.DENSITY_DEFAULT
                // The file name inside the folder comes from the asset's fileName. If
                // decoding fails, the delegate returns null.
                val imgPath = folderPath + File.separator + it.fileName
                BitmapFactory.decodeFile(
                    imgPath,
                    options
                )
            }
        } catch (e: Exception) {
            // Only failures while checking the folder or installing the delegate reach here, and
            // they are logged without being rethrown.
            log.d("setLottieImageFolder","exception: $e")
        }
    }

    fun fromJsonInputStream(
        lottieJson: String,
        cacheKey: String
    ): LottieTask<LottieComposition> {
        // cacheKey identifies the composition in Lottie's composition cache, so repeated loads
        // with the same key can reuse an earlier parse.
        return LottieCompositionFactory.fromJsonString(lottieJson, cacheKey)
    }

    /**
     * lottiejson字符串加载lottie并且播放lottie动画
     */
    fun loadLottieJsonAndPlay(
        lottieJson: String, cacheKey: String,
        lottieAnimationView: SecureLottieAnimationViewV2
    ) {
        // Detaching first keeps a slower earlier load from setting its composition after a newer
        // one has been requested.
        removeLottieListener()
        this.lottieListener = LottieListener<LottieComposition> {
            if (it != null) {
                lottieAnimationView.setComposition(it)
            }
            // Runs even when the result is null, so the view then plays or jumps to the end of
            // whatever composition it already holds.
            lottieAnimationView.performPlayAnim()
        }

        this.lottieTask = fromJsonInputStream(lottieJson, cacheKey)
        // A LottieTask that already has its result calls a newly added listener at once, so a
        // cached composition is applied synchronously here.
        this.lottieTask?.addListener(lottieListener)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // A drawing exception is caught instead of propagating out of the draw pass; the frame
            // is skipped, and the view id is reported for tracing.
            super.onDraw(canvas)
        } catch (e: Exception) {
            log.e("", "lottie draw error and by catch")
            getLottieViewId()
        }
    }

    override fun setImageResource(resId: Int) {
        try {
            super.setImageResource(resId)
        } catch (e: Exception) {
            log.e("", "lottie setImage error and by catch")
        }
    }

    override fun pauseAnimation() {
        try {
            super.pauseAnimation()
        } catch (e: Exception) {
            log.e("", "lottie pause error and by catch")
        }
    }

    private fun performPlayAnim() {
        // Devices classed NOT_RECOMMEND or NOT_SUPPORT show the final frame as a still image
        // instead of running the animation.
        if (DeviceTypeHelper.getFeDeviceType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal || DeviceTypeHelper.getFeDeviceType() == DeviceRecommendType.NOT_SUPPORT.feTypeVal) {
            progress = 1f
        } else {
            this.playAnimation()
        }
    }

    fun removeLottieListener() {
        // The listener is removed only when both fields are set, but the task reference is dropped
        // whenever it exists; the task itself is not cancelled.
        if (this.lottieTask != null) {
            if (this.lottieListener != null) {
                this.lottieTask?.removeListener(this.lottieListener)
                this.lottieListener = null
            }
            this.lottieTask = null
        }
    }
}
