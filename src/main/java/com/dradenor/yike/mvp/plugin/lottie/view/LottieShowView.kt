/*
 * Plays one Lottie animation, chosen by type from LottieConfig, inside the given container, with
 * an optional delayed sound, and tears everything down when it ends. The init block adds a hidden
 * full-size overlay inflated from a layout. show() then picks one of two targets: a centered
 * LottieAnimationView that is created on demand, or the animation view inside that overlay, which
 * is sized by MixLottieSizeUtil. release() runs from the animation-end listener or from outside
 * and undoes show(). isShow, lottieView and mCurTypeLottieConfig are the state passed between
 * show() and release().
 */
package com.dradenor.yike.mvp.plugin.lottie.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.baidu.media.SoundManager
import com.baidu.media.StringUtils3
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.lottie.LottieAnimationView
import com.dradenor.yike.mvp.plugin.lottie.MixLottieLog.L
import com.dradenor.yike.mvp.plugin.lottie.MixLottiePlugin.Companion.LottieRequest
import com.dradenor.yike.mvp.plugin.lottie.config.LottieConfig

class LottieShowView(container: ViewGroup, request: LottieRequest): ILottieShowView {

    /**
     * Holds both the overlay and any centered animation view; show() makes it VISIBLE and
     * release() makes it GONE. Each setter assigns only when PatchProxy does not report the call
     * as supported.
     */
    var container: ViewGroup = container

    set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 72744, arrayOf<Class<*>>(ViewGroup::class.java), Void.TYPE).isSupported) {
            return
        }
        field = value
    }
    var request: LottieRequest=request

    set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 72745, arrayOf<Class<*>>(LottieRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        field = value
    }
    /**
     * Runs on the main looper; release() removes all of its messages, which cancels a sound that
     * has not played yet.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())

    set(value) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 72746, arrayOf<Class<*>>(Handler::class.java), Void.TYPE).isSupported) {
            return
        }
        field = value
    }

    /**
     * Either the view made by initBomb() inside container (center case) or the one found inside
     * clickParentView (PPT case); null after release().
     */
    private var lottieView: LottieAnimationView? = null
    private var clickParentView: View? = null

    /**
     * release() reads this to decide whether lottieView must be removed from container.
     */
    private var mCurTypeLottieConfig: LottieConfig? = null
    /**
     * Blocks overlapping show() calls; true from a found config until release().
     */
    private var isShow = false
    /**
     * 动画结束的回调
     */
    private val listener = object: AnimatorListenerAdapter() {
        // Ending the animation triggers a full release(). clearAnim() strips all listeners, so
        // show() adds this one again on every play.
        override fun onAnimationEnd(animation: Animator) {
            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 72754, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                return
            }
            release()
        }
    }

    /**
     * The overlay is added once and stays a child of container. It starts MATCH_PARENT and hidden,
     * and changeClickLP() later replaces its size.
     */
    init {
        clickParentView = LayoutInflater.from(container.context).inflate(R.layout.yk_cr_plugin_lottie_click, null)
        val layoutParams = FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        container.addView(clickParentView, layoutParams)
        clickParentView?.visibility = View.GONE
    }


    override fun isShowing(): Boolean {
        return isShow
    }

    /**
     * Resizes the overlay even while it is hidden, so the next PPT-area show() starts from the
     * current screen mode.
     */
    override fun onPositionChange(isFull: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isFull) 1 else 0).toByte()), this, changeQuickRedirect, false, 72750, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        changeClickLP(isFull)
    }

    override fun release() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 72751, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Repeated calls only re-hide the views, because lottieView is already null.
        L.e(TAG, "动效效果结束 release")
        isShow = false
        lottieView?.let {
            clearAnim(it)
            // Only a centered view is removed from container; a PPT-area view belongs to the
            // overlay and is hidden together with it below.
            mCurTypeLottieConfig?.let { config ->
                if(config.inCenter()){
                    container.removeView(it)
                    it.visibility = View.GONE
                }
            }
        }
        // Dropping the reference makes the next centered show() build a fresh view through
        // initBomb().
        lottieView = null
        clickParentView?.visibility = View.GONE
        mHandler.removeCallbacksAndMessages(null)
        container.visibility = View.GONE
    }

    private fun changeClickLP(isFull: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isFull) 1 else 0).toByte()), this, changeQuickRedirect, false, 72748, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        val clickParam = MixLottieSizeUtil.getLayoutParam(isFull)
        clickParentView?.layoutParams = clickParam
    }

    /**
     * Cancels playback, resets looping and removes every listener, including listener, so the end
     * callback cannot fire again for this run.
     */
    private fun clearAnim(lottieViewBomb: LottieAnimationView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(lottieViewBomb), this, changeQuickRedirect, false, 72752, arrayOf<Class<*>>(LottieAnimationView::class.java), Void.TYPE).isSupported) {
            return
        }
        lottieViewBomb?.clearAnimation()
        lottieViewBomb?.cancelAnimation()
        lottieViewBomb?.repeatCount = 0
        lottieViewBomb?.removeAllAnimatorListeners()
    }


    /**
     * Creates a view only when none is held. It is WRAP_CONTENT and centered in container.
     */
    private fun initBomb() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 72749, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (null == lottieView) {
            lottieView = LottieAnimationView(container.context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            container.addView(lottieView, layoutParams)
        }
    }


    /**
     * 展示动画
     * @param type 动画
     */
    override fun show(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 72747, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // A request during playback is dropped, not queued.
        if (isShow) {
            L.e(TAG, "当前正在播放 $mCurTypeLottieConfig ,要播放 $type ，暂不处理")
            return
        }
        // The config is stored before the null check, so an unknown type leaves
        // mCurTypeLottieConfig null and isShow false.
        val config = LottieConfig.getConfig(type)
        mCurTypeLottieConfig = config
        if (config == null) {
            L.e(TAG, "当前的动效不存在")
            return
        }
        L.e(TAG, "当前的动画类型为：$config")
        isShow = true
        container.visibility = View.VISIBLE


        if (config.inCenter()) {
            L.e(TAG, "中心位置显示的:$type")
            // 在中间位置显示
            initBomb()
        } else if (config.inPPTArea()) {
            // 屏幕区域显示，展示点击层的view
            L.e(TAG, "ppt位置显示的:$type")
            // Reuses the overlay's own animation view, so lottieView is overwritten on each
            // PPT-area show.
            lottieView = clickParentView?.findViewById(R.id.mix_receive_bomb_parent_view)
            // The request's full-screen flag picks which layout MixLottieSizeUtil returns.
            val isFull = request.isFull()
            clickParentView?.visibility = View.VISIBLE
            changeClickLP(isFull)

        }
        lottieView?.visibility = View.VISIBLE
        lottieView?.setAnimation(config.lottieAnim)
        // The image assets folder is set only for configs whose rawFolder is non-empty.
        if (!StringUtils3.isEmpty(config.rawFolder)) {
            lottieView?.setImageAssetsFolder(config.rawFolder)
        }
        lottieView?.addAnimatorListener(listener)
        // 动画执行 delay 毫秒后，会播放音乐
        mHandler.postDelayed({
            if (PatchProxy.proxy(arrayOf<Any?>(this, config), null, changeQuickRedirect, true, 72753, arrayOf<Class<*>>(LottieShowView::class.java, LottieConfig::class.java), Void.TYPE).isSupported
                || request.isRelease()) {
                return@postDelayed
            }
            SoundManager.getInstance().playResource(config.sound)
        }, config.soundDelay.toLong())
        lottieView?.playAnimation()
    }

    companion object {
        const val TAG = "LottieViewManager"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
