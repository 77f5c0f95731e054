/*
 * Shows an entry greeting overlay: a prefix, nickname and suffix line beside either a static image
 * loaded with Glide or a Lottie animation fetched from the network. loadData fills the text,
 * schedules a 2000 ms load timeout, sets the state to LOADING and starts the chosen load. Load
 * callbacks go on only while the state is still LOADING and the host page is alive; success fades
 * the view in and sets PLAYING, and a later fade-out sets EXITING and then calls hide. Every
 * ending (hide, timeout, failure, detach) runs releaseResources, which cancels pending work, frees
 * the image and animation, tells IEntryAnimService once and sets END.
 */
package com.dradenor.yike.mvp.plugin.entryanim.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.BackgroundTarget
import com.baidu.media.ResourceTransition
import com.baidu.media.ControllerProvider
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.bumptech.glide.Glide
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.aibx.loadLottieFromNetwork
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.entryanim.IEntryAnimService
import com.dradenor.yike.mvp.plugin.entryanim.nlog.EntryAnimLog
import com.dradenor.yike.mvp.plugin.entryanim.nlog.EntryAnimStat
import com.baidu.media.StatEventGroup
import java.lang.ref.WeakReference

@SuppressLint("SetTextI18n")
class EntryAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val tvEntryPrefix: TextView
    private val lotEntryAnim: SecureLottieAnimationView
    private val ivEntryPic: ImageView
    /**
     * Held weakly so that pageIsFinish reports a collected context as a finished page.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Starts at END, so a release that runs before loadData does not send animEnd to the service.
     */
    private var currentState = EntryAnimState.END
    private var fadeInAnimator: ViewPropertyAnimator? = null
    private var fadeOutAnimator: ViewPropertyAnimator? = null
    private val tvEntryName: TextView
    private val tvEntrySuffix: TextView
    /**
     * Created lazily, and set back to null by releaseResources, so the null-safe postDelayed calls
     * that follow a release schedule nothing.
     */
    private var mHandler: Handler? = null

    var lessonId: Long = 0
    var pid: Long = 0

    init {
        // Tablets inflate a separate layout, and the text width limit below differs for them too.
        val inflate = if (ScreenDensityUtil.isTablet(context)) {
            LayoutInflater.from(context).inflate(
                R.layout.partial_layout_entry_anim_pad, this, true
            )
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.partial_layout_entry_anim, this, true
            )
        }

        tvEntryPrefix = inflate.findViewById(R.id.tv_entry_prefix)
        tvEntryName = inflate.findViewById(R.id.tv_entry_name)
        tvEntrySuffix = inflate.findViewById(R.id.tv_entry_suffix)

        lotEntryAnim = inflate.findViewById(R.id.lot_entry_anim)
        ivEntryPic = inflate.findViewById(R.id.iv_entry_pic)
    }


    @SuppressLint("SetTextI18n")
    fun loadData(dataBean: EntryAnimViewData) {
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        // The timeout acts only if the state is still LOADING when it fires, so it is harmless
        // once the content has started playing.
        mHandler?.postDelayed(timeoutRunnable, TIMEOUT_DELAY_MS)

        tvEntryPrefix.text = dataBean.prefix
        tvEntrySuffix.text = dataBean.suffix
        tvEntryName.text = dataBean.studentNickname

        lessonId = dataBean.lesson
        pid = dataBean.pid

        // Text width depends on layout, so the check waits for the first global layout and removes
        // its listener at once so that it runs only once.
        tvEntryName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tvEntryName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val textWidth = tvEntryName.paint.measureText(
                    dataBean.prefix + dataBean.studentNickname + dataBean.suffix
                ).toInt()
                // For example, if dpToPx(148f) returns 444, a combined text measuring 400 px is
                // under the limit and 500 px is not.
                val maxWidth =
                    if (ScreenDensityUtil.isTablet(context)) ScreenDensityUtil.dpToPx(204f)
                        else ScreenDensityUtil.dpToPx(148f)
                if (textWidth < maxWidth) {
                    EntryAnimLog.L.i(TAG, "UI适配textWidth: $textWidth, maxWidth: $maxWidth")
                    tvEntryName.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Under the limit, the name keeps its natural width with weight 0. At or above
                    // the limit, width 0 with weight 1 makes it take only the space left in its
                    // LinearLayout row.
                    tvEntryName.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f)
                    tvEntryName.requestLayout()
                } else {
                    tvEntryName.layoutParams = LinearLayout.LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT, 1f
                    )
                }
            }
        })

        // 更新状态为加载中
        setCurrentState(EntryAnimState.LOADING)
        // Every source type other than LOT takes the static image path.
        if (dataBean.sourceType != EntryAnimViewData.SourceType.LOT) {
            EntryAnimLog.L.i(TAG, "进场播放静态图片 ${dataBean.png}")
            lotEntryAnim.visibility = GONE
            ivEntryPic.visibility = VISIBLE
            // 加载图片
            Glide.with(ivEntryPic)
                .asBitmap()
                .load(dataBean.png)
                .into(object : BackgroundTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: ResourceTransition<in Bitmap>?,
                    ) {
                        // 检查状态，防止在回调前状态已取消
                        if (pageIsFinish() || currentState != EntryAnimState.LOADING) return

                        if (mHandler == null) {
                            mHandler = Handler(Looper.getMainLooper())
                        }
                        // 设置图片，开始淡入动画
                        ivEntryPic.setImageBitmap(resource)
                        // The image stays up for 2740 ms from the start of the fade-in: it is
                        // fully shown at 240 ms, starts to fade out at 2740 ms and is gone at
                        // about 2980 ms.
                        mHandler?.postDelayed(pngPlayRunnable, PNG_PLAY_DURATION_MS)
                        startFadeInAnimation(EntryAnimViewData.SourceType.IMG)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // 检查状态
                        if (pageIsFinish() || currentState != EntryAnimState.LOADING) return

                        EntryAnimLog.L.e(TAG, "进场图片资源加载失败")
                        // Passing true reports the ending to IEntryAnimService as an error.
                        hide(true)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // do nothing
                    }
                })
        } else {
            EntryAnimLog.L.i(TAG, "进场动画开始加载 ${dataBean.json}")
            lotEntryAnim.visibility = VISIBLE
            ivEntryPic.visibility = GONE
            context?.let { ctx ->
                lotEntryAnim.loadLottieFromNetwork(ctx, dataBean.json, onSuccess = {
                    EntryAnimLog.L.e(TAG, "进场动画资源加载成功")
                    if (pageIsFinish() || currentState != EntryAnimState.LOADING) return@loadLottieFromNetwork

                    lotEntryAnim.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        // With repeatCount 0 below, the animation plays once, so this end callback
                        // starts the fade-out once.
                        override fun onAnimationEnd(animation: Animator) {
                            EntryAnimLog.L.i(TAG, "进场动画结束")
                            // 动画结束后淡出消失
                            stopFadeInAnimation()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    lotEntryAnim.repeatCount = 0
                    lotEntryAnim.playAnimation()

                    // 开始淡入动画
                    startFadeInAnimation(EntryAnimViewData.SourceType.LOT)

                }, onFailure = {
                    if (currentState != EntryAnimState.LOADING) return@loadLottieFromNetwork

                    EntryAnimLog.L.e(TAG, "进场动画资源加载失败:$it")
                    hide(true)
                })
            }
        }
    }


    /**
     * 开始淡入动画
     */
    private fun startFadeInAnimation(type: EntryAnimViewData.SourceType) {
        EntryAnimLog.L.i(TAG, "资源加载成功 $type")

        StatEventGroup.reportEvent(
            EntryAnimStat.J97_009, "lesson_ID", lessonId.toString(),
            "pidListStr", pid.toString()
        )
        // Alpha is set to 0 before the view becomes visible, so it appears through the fade
        // instead of showing at full opacity for a frame.
        alpha = 0f
        this.visibility = View.VISIBLE
        fadeInAnimator = animate().alpha(1f).setDuration(IN_OUT_DURATION_MS)
            .setListener(null)
        fadeInAnimator?.start()
        // Leaving LOADING here makes the pending timeout do nothing when it fires.
        setCurrentState(EntryAnimState.PLAYING)
    }

    /**
     * 开始淡出动画
     */
    private fun stopFadeInAnimation() {
        // When the 240 ms fade-out ends, hide(false) removes the view as a normal, non-error
        // finish.
        fadeOutAnimator = animate().alpha(0f).setDuration(IN_OUT_DURATION_MS)
            .setListener(null)
            .setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // do nothing
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        hide(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // do nothing
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // do nothing
                    }
                })
        fadeOutAnimator?.start()
        // 淡出动画开始时更新状态为退出中
        setCurrentState(EntryAnimState.EXITING)
    }


    /**
     * 隐藏动画
     * @param isError 是否因异常结束
     * */
    fun hide(isError: Boolean) {
        // Releases first; removeView then triggers onDetachedFromWindow, which releases again, but
        // by then the state is END, so animEnd is not sent twice.
        releaseResources(isError)
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Used only on the image path; the Lottie path starts its fade-out from the animation end
     * callback instead.
     */
    private val pngPlayRunnable = Runnable {
        stopFadeInAnimation()
    }

    private val timeoutRunnable = Runnable {
        if (currentState == EntryAnimState.LOADING) {
            setCurrentState(EntryAnimState.TIMEOUT)
            EntryAnimLog.L.e(TAG, "进场动画资源加载超时")
            hide(true)
        }
    }

    /**
     * 集中管理资源清理
     */
    private fun releaseResources(isError: Boolean) {
        // 移除回调
        mHandler?.removeCallbacks(timeoutRunnable)
        mHandler?.removeCallbacks(pngPlayRunnable)
        // Dropping the handler means later posts through it are skipped unless loadData or an
        // image callback creates a new one.
        mHandler = null

        // 取消并清空动画
        fadeInAnimator?.cancel()
        // Both animators are cancelled, so a fade that is still running does not keep changing
        // alpha after release.
        fadeOutAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null

        // 安全释放 Lottie 资源
        lotEntryAnim.release()
        // Glide 资源释放
        try {
            // Glide is cleared only while the page is alive and the image view is still attached;
            // any exception from this is logged and does not stop the rest of the cleanup.
            if (ivEntryPic.context != null && !pageIsFinish() && ivEntryPic.parent != null) {
                Glide.with(ivEntryPic).clear(ivEntryPic)
                ivEntryPic.setImageDrawable(null)
            }
        } catch (e: Exception) {
            EntryAnimLog.L.e(TAG, "清理Glide资源时发生异常: ${e.message}")
        }

        // Hides the view even when it has no parent to be removed from.
        visibility = GONE

        val iEntryAnimService =
            ControllerProvider.getInstance().getManager(IEntryAnimService::class.java)
        // The END check makes sure the service gets at most one animEnd for each load, whichever
        // ending comes first.
        if (iEntryAnimService != null && currentState != EntryAnimState.END) {
            iEntryAnimService.animEnd(isError)
        }

        // 标记为彻底销毁，防止后续任何回调触发
        if (currentState != EntryAnimState.END) {
            setCurrentState(EntryAnimState.END)
        }
    }

    private fun pageIsFinish(): Boolean {
        // A collected context counts as finished. A context that is not an Activity always counts
        // as alive.
        val context = contextRef.get() ?: return true
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return true
        }
        return false
    }

    // 统一管理状态变更
    private fun setCurrentState(state: EntryAnimState) {
        // Every callback guard reads this field, so each change is logged to trace the order of
        // steps.
        currentState = state
        EntryAnimLog.L.i(TAG, "UI状态变更: $state")
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach from any cause, including hide's own removeView, runs the same cleanup, and the
        // END check stops a second notification.
        releaseResources(false)
    }


    /**
     * Normal flow is LOADING, PLAYING, EXITING, END; TIMEOUT is set only by the timeout runnable,
     * just before hide moves the state to END.
     */
    enum class EntryAnimState {
        LOADING,    // 资源加载中
        TIMEOUT,    // 资源加载超时
        PLAYING,    // 动画播放中
        EXITING,    // 退出动画中
        END         // 彻底结束
    }

    companion object {
        private const val TAG = "[入场动效]"

        /**
         * The timeout covers only loading: the state must leave LOADING within 2000 ms of
         * loadData.
         */
        private const val TIMEOUT_DELAY_MS = 2000L
        private const val IN_OUT_DURATION_MS = 240L
        /**
         * This is counted from the start of the fade-in, so it includes the 240 ms fade-in.
         */
        private const val PNG_PLAY_DURATION_MS = 2740L
    }
}
