/*
 * A Lottie view that catches exceptions thrown while drawing, pausing or setting an image resource
 * and logs them; when drawing fails it also sends the view's resource entry name as a statistics
 * event. loadLottieJsonAndPlay turns JSON into a LottieTask and attaches a LottieResultListener,
 * whose result sets the composition on a target view and starts playback through performPlayAnim.
 * removeLottieListener detaches the stored listener from the stored task so that a superseded load
 * no longer reaches the view. setLottieImageFolder makes image assets decode from files in a
 * folder. Every method first asks PatchProxy and returns early, or returns the patched value, when
 * the call is supported.
 */
package com.syronix.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import com.baidu.media.DeviceSupportUtil
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.RenderMode
import com.baidu.media.TaggedLogger
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.lottie.LottieAnimationView
import java.io.File

open class SecureLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LottieAnimationView(context, attrs, defStyle) {

    /**
     * Kept together with lottieTask so removeLottieListener can remove the listener from the same
     * task it was added to.
     */
    private var lottieListener: LottieListener<LottieComposition>? = null

    private var lottieTask: LottieTask<LottieComposition>? = null

    val log: TaggedLogger = TaggedLogger("SecureLottieAnimationView", true)

    /**
     * Plays into the view given to it, which can differ from the view that stores it. It holds
     * that view until it is removed from the task.
     */
    class LottieResultListener(private val lottieAnimationView: SecureLottieAnimationView) : LottieListener<LottieComposition> {

        // Unless patched, the result is handed to setCompositionAndPlay.
        override fun onResult(lottieComposition: LottieComposition?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        lottieComposition
                    ), this, changeQuickRedirect, false, 44239,
                    arrayOf<Class<*>>(Any::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            setCompositionAndPlay(lottieComposition)
        }

        // 合成及播放
        fun setCompositionAndPlay(composition: LottieComposition?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(composition), this, changeQuickRedirect, false, 44238,
                    arrayOf<Class<*>>(LottieComposition::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // A null composition is skipped, but playback still starts with whatever composition
            // the view already has.
            if (composition != null) {
                lottieAnimationView.setComposition(composition)
            }
            // 开始播放动画
            lottieAnimationView.performPlayAnim()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getLottieViewId() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this, changeQuickRedirect, false, 44227,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 获取资源名失败时忽略
        try {
            // getResourceEntryName throws for an id that has no resource name; the empty catch
            // then swallows it and no event is sent. "noid" is used only when a null name is
            // returned.
            val viewName = context.resources.getResourceEntryName(id)
            StatisticsBase.onNlogStatEvent(
                "C9D_378",
                "viewId",
                viewName ?: "noid"
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 加载lottie json，加载完成后设置给lottieAnimationView并播放
     */
    fun loadLottieJsonAndPlay(
        lottieJson: String,
        cacheKey: String,
        lottieAnimationView: SecureLottieAnimationView
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(lottieJson, cacheKey, lottieAnimationView),
                this,
                changeQuickRedirect,
                false,
                44233,
                arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java,
                    SecureLottieAnimationView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The listener is created before the task so it can be attached at once. Each call
        // detaches the previous pair before overwriting both fields.
        removeLottieListener()
        lottieListener = LottieResultListener(lottieAnimationView)
        // With the same cacheKey, LottieCompositionFactory can hand back a cached composition. The
        // listener fires once the task has a result.
        lottieTask = fromJsonInputStream(lottieJson, cacheKey)
        lottieTask?.addListener(lottieListener)
    }

    private fun performPlayAnim() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this, changeQuickRedirect, false, 44234,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When animation is skipped, setting progress to 1 shows the last frame without running
        // the animator.
        if (DeviceSupportUtil.shouldSkipAnimation(BaseAppManager.getApplication())) {
            progress = 1f
            return
        }
        playAnimation()
    }


    override fun pauseAnimation() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this, changeQuickRedirect, false, 44229,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // Failures are logged at error level and not rethrown, so callers never see pause
            // errors.
            super.pauseAnimation()
        } catch (e: Exception) {
            log.e("", "lottie pause error and by catch")
        }
    }

    override fun setImageResource(id: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(id),
                this,
                changeQuickRedirect,
                false,
                44230,
                arrayOf<Class<*>>(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // A failing resource is logged and the view keeps its previous content.
            super.setImageResource(id)
        } catch (e: Exception) {
            log.e("", "lottie setImage error and by catch")
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas),
                this,
                changeQuickRedirect,
                false,
                44228,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // A throwing draw leaves this frame undrawn instead of crashing. Every failing frame
            // logs and sends another event through getLottieViewId.
            super.onDraw(canvas)
        } catch (e: Exception) {
            log.e("", "lottie draw error and by catch")
            getLottieViewId()
        }
    }

    /**
     * Parses from the string itself; no stream is opened here.
     */
    fun fromJsonInputStream(lottieJson: String, cacheKey: String): LottieTask<LottieComposition> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(lottieJson, cacheKey),
            this,
            changeQuickRedirect,
            false,
            44231,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            LottieTask::class.java
        )
        return if (result.isSupported) {
            // The cast is unchecked, so a patched result must really be a LottieTask of
            // LottieComposition.
            result.result as LottieTask<LottieComposition>
        } else LottieCompositionFactory.fromJsonString(lottieJson, cacheKey)
    }

    /**
     * 设置lottieImages对应的图片目录，用于加载Lottie动画中的图片
     */
    fun setLottieImageFolder(
        lottieAnimationView: SecureLottieAnimationView,
        lottieImagesFile: File
    ) {
        // Configures lottieAnimationView, not necessarily this view; this view only supplies the
        // logger.
        if (PatchProxy.proxy(
                arrayOf<Any?>(lottieAnimationView, lottieImagesFile), this, changeQuickRedirect, false, 44232,
                arrayOf<Class<*>>(
                    SecureLottieAnimationView::class.java,
                    File::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            if (lottieImagesFile.exists()) {
                val folderPath = lottieImagesFile.absolutePath
                // Hardware render mode is set only when the folder exists; otherwise the mode
                // stays unchanged.
                lottieAnimationView.setRenderMode(RenderMode.HARDWARE)
                val view = this
                // Invoked for each image asset the composition needs, and it logs the current
                // thread name on each decode.
                lottieAnimationView.setImageAssetDelegate { asset: LottieImageAsset ->
                    view.log.d(
                        "setLottieImageFolder",
                        "当前线程名字: " + Thread.currentThread().name
                    )
                    val opts = BitmapFactory.Options()

                    // 允许按密度缩放
                    opts.inScaled = true
                    // 按 160dpi (mdpi) 作为图片的原始密度
                    opts.inDensity = 160
                    // decodeFile returns null for a missing or undecodable file instead of
                    // throwing, so that asset gets no bitmap.
                    BitmapFactory.decodeFile(folderPath + File.separator + asset.fileName, opts)
                }
            } else {
                log.d("setLottieImageFolder", "lottieImagesFile not exit!!!")
            }
        } catch (e: Exception) {
            // Exceptions here, such as failures in exists() or absolutePath, are logged only at
            // debug level.
            log.d("setLottieImageFolder", "exception: $e")
        }
    }

    // 立即清理 LottieTask 中的监听器
    fun removeLottieListener() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this, changeQuickRedirect, false, 44235,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both fields are cleared only when a task is held.
        if (lottieTask != null) {
            // 将 lottieTask 的监听器置空
            if (lottieListener != null) {
                lottieTask?.removeListener(lottieListener)
                lottieListener = null
            }
            // The task is dropped even when no listener was attached, so a later load starts from
            // empty fields.
            lottieTask = null
        }
    }
}
