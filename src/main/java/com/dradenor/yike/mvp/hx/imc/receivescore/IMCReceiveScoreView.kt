/*
 * Shows a score-received effect over a parent view that the request supplies. initView inflates
 * the layout once, wires listeners onto the Lottie view and may create a sound player.
 * playAnimator then sets one or two digit images and starts Lottie plus the sound. When Lottie
 * progress passes its threshold, the score row appears and animates with the request's animator
 * set or a built-in fade-and-slide. The end of the Lottie run, or of the request's score animator,
 * calls release, which detaches the layout and frees the player, so the next playAnimator inflates
 * everything again.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.media.AppContext2
import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.DeviceChecker
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

//IMC送分业务动画
class IMCReceiveScoreView(val activityRef: WeakReference<Activity>, val request: IMCReceiveScoreRequest) {
    /**
     * Every method passes this shared field to PatchProxy.proxy first. When the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val log = TaggedLogger("IMCReceiveScoreView", true)
    /**
     * Created in initView only when the request asks for an audio effect, otherwise it stays null.
     * release stops and frees it, then sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    private var receive_score_lottie: SecureLottieAnimationView? = null
    /**
     * Serves as the "already built" marker for initView. release sets it to null, so the next play
     * inflates a fresh layout.
     */
    var layout: ViewGroup? = null
    private var tens_img: ImageView? = null
    private var units_img: ImageView? = null

    /**
     * If the skin utility applies the configured Lottie value and returns true, the bundled asset
     * folder is left unset. Otherwise the view falls back to the built-in image folder.
     */
    private fun changeCurrencySkin() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                        changeQuickRedirect, false, 65849, arrayOfNulls<Class<*>>(0),
                        Void.TYPE).isSupported) {
            return
        }
        val seatAddCurrencyLot: String? = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.seatAddCurrencyLot
        if (ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, receive_score_lottie, seatAddCurrencyLot)) {
            return
        }
        if (receive_score_lottie != null) {
            receive_score_lottie!!.setImageAssetsFolder("receive_score_show_self_lottie/")
        }
    }

    /**
     * Kept so that a replay can cancel a score animation that is still running.
     */
    private var animatorSet: AnimatorSet?=null

    /**
     * Built only when the request returns no animator set. It fades score_layout from 0 to 1 and
     * moves it 120 px down over 500 ms, slowing toward the end. It gets no end listener, so in
     * that case release comes from the Lottie end alone.
     */
    private fun defautlAnimation(): AnimatorSet {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65854, arrayOfNulls<Class<*>>(0), AnimatorSet::class.java)
        if (result.isSupported) {
            return result.result as AnimatorSet
        }
        log.i("lottie", "lottie scoreAnimation }")
        val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(score_layout, "alpha", *floatArrayOf(0.0f, 1.0f))
        val translationYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(score_layout, "translationY", *floatArrayOf(0.0f, 120.0f))
        val set: AnimatorSet = AnimatorSet()
        set.playTogether(*arrayOf<Animator>(alphaAnimator, translationYAnimator))
        set.interpolator = DecelerateInterpolator()
        set.setDuration(500)
        return set
    }

    private var score_layout: LinearLayout? = null

    /**
     * Makes sure the progress listener starts scoreAnimation once per run. It is reset on Lottie
     * end, on score end, on replay and in release, so the threshold can fire again.
     */
    private var startAnimator: Boolean=false

    /**
     * A layout id of 0 from the request means "none", and the default item layout is used instead.
     */
    private fun getResoureLayoutId(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65850, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        var layoutId: Int = R.layout.mvp_imc_receive_score_item
        val selfLayoutId: Int = request.getResoureLayoutId()
        if (selfLayoutId != 0) {
            layoutId = selfLayoutId
        }
        return layoutId
    }

    fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65848, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Returning early stops listeners from being added again and reuses the existing views
        // until release clears layout.
        if (layout != null) {
            return
        }
        val view = LayoutInflater.from(activityRef.get()).inflate(getResoureLayoutId(), null)
        layout = view as ViewGroup
        // The view is inflated with no root, so it has no layout params of its own. It is given
        // match-parent size here before it is added to the parent.
        layout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
        val lottieView: SecureLottieAnimationView = layout!!.findViewById(R.id.receive_score_lottie)
        lottieView.visibility = View.VISIBLE
        lottieView.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener lef@{ animation: ValueAnimator? ->
            if (PatchProxy.proxy(arrayOf<Any?>(this, animation), null, changeQuickRedirect, true, 65856,
                            arrayOf<Class<*>>(IMCReceiveScoreView::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                return@lef
            }
            val value: Any? = animation!!.animatedValue
            // Lottie reports progress as a Float. Any other value counts as 0, which never passes
            // the threshold.
            val flag: Float? = if (value is Float) value else null
            val i: Float = flag ?: 0.0f
            //lottie播放进度超过0.132后展示分数
            if (i > 0.132) {
                // Example: the first frame at progress 0.2 sets the flag, shows the row and starts
                // scoreAnimation. Later frames at 0.3 or more find the flag set and do nothing.
                if (score_layout != null && !startAnimator) {
                    startAnimator = true
                    score_layout!!.visibility = View.VISIBLE
                    scoreAnimation()
                }
            }
        })
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 65858,
                                arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                lottieView.log.i("lottie", "lottie onAnimationEnd ")
                startAnimator = false
                release()
            }
        })
        receive_score_lottie = lottieView
        tens_img = layout?.findViewById(R.id.tv_bean_number_tens)
        units_img = layout?.findViewById(R.id.tv_bean_number_units)
        score_layout = layout?.findViewById(R.id.score_layout)
        val parentView: ViewGroup? = request.getParentView()
        // With no parent view the layout is never attached, but the fields are still filled in.
        if (parentView != null) {
            parentView.addView(layout)
        }
        if (request.needPlayAudioEffect()) {
            mediaPlayer = MediaPlayer.create(activityRef.get(), R.raw.mvp_anim_bean)
        }
        // Runs last because changeCurrencySkin reads receive_score_lottie, which is assigned
        // above.
        changeCurrencySkin()
    }

    private fun scoreAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65853, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Only the request's animator set gets an end listener that calls release.
        animatorSet = score_layout?.let { request.getScoreAnimatorSet(it) }
        animatorSet?.let {
            animatorSet!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 65859,
                                    arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    startAnimator = false
                    release()
                }
            })
        }
        if (animatorSet == null) {
            animatorSet = defautlAnimation()
        }
        animatorSet.let { it?.start() }
    }

    /**
     * Builds the views if needed, resets any run already in progress, sets the digits and then
     * starts Lottie and the sound together.
     */
    fun playAnimator(resourceArr: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any>(resourceArr), this, changeQuickRedirect, false, 65851,
                        arrayOf<Class<*>>(IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        initView()
        receive_score_lottie?.apply {
            if (!isAnimating()) {
                null
            } else {
                // Clearing the flag and hiding the row lets the threshold in the progress listener
                // start the score animation again for the new run.
                startAnimator = false
                animatorSet.let { it?.cancel() }
                mediaPlayer.let { it?.pause() }
                score_layout.let { it?.visibility = View.GONE }
            }
        }
        // With one id, only the tens image is set and the units image is cleared. An empty array
        // throws at index 0.
        if (resourceArr!!.size == 1) {
            tens_img.let { it?.setImageResource(resourceArr!![0]) }
            units_img.let { it?.setImageDrawable(null) }
        } else {
            tens_img.let { it?.setImageResource(resourceArr!![0]) }
            units_img.let { it?.setImageResource(resourceArr!![1]) }
        }
        // Hardware rendering is used unless the device checker flags the device.
        val useHardware: Boolean=!DeviceChecker.isNotRecommendedSupportDevice(activityRef.get())
        receive_score_lottie?.apply {
            setRenderMode(if (useHardware) com.airbnb.lottie.RenderMode.HARDWARE else com.airbnb.lottie.RenderMode.SOFTWARE)
            playAnimation()
        }
        mediaPlayer.let {
            // Seeking to 0 restarts the sound from the beginning, including after the pause done
            // on replay.
            it?.seekTo(0)
            it?.start()
        }
    }

    /**
     * Same as the other overload, except that the start is delayed when uid is the current user.
     */
    fun playAnimator(resourceArr: IntArray, uid: Long) {
        if (PatchProxy.proxy(arrayOf<Any>(resourceArr, uid), this, changeQuickRedirect, false, 65852,
                        arrayOf<Class<*>>(IntArray::class.java, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        initView()
        receive_score_lottie?.apply {
            if (!isAnimating()) {
                null
            } else {
                startAnimator = false
                animatorSet.let { it?.cancel() }
                mediaPlayer.let { it?.pause() }
                score_layout.let { it?.visibility = View.GONE }
            }
        }
        if (resourceArr!!.size == 1) {
            tens_img.let { it?.setImageResource(resourceArr!![0]) }
            units_img.let { it?.setImageDrawable(null) }
        } else {
            tens_img.let { it?.setImageResource(resourceArr!![0]) }
            units_img.let { it?.setImageResource(resourceArr!![1]) }
        }
        // Held in a Ref so the delayed Runnable reads the same flag value that is computed here.
        val useHardware: Ref.BooleanRef = Ref.BooleanRef()
        useHardware.element = true
        if (DeviceChecker.isNotRecommendedSupportDevice(activityRef.get())) {
            useHardware.element = false
        }
        //当前用户自己得分时延迟200ms播放
        if (AppContext2.getInstance().getUid() == uid && request != null) {
            request?.let {
                val parentView: ViewGroup? = request.getParentView()
                if (parentView != null) {
                    // The Runnable reads receive_score_lottie and mediaPlayer when it runs. If
                    // release happened during the 200 ms, both are null and nothing plays.
                    parentView.postDelayed(Runnable rbl@{
                        if (PatchProxy.proxy(arrayOf<Any?>(this, useHardware), null, changeQuickRedirect, true, 65857,
                                        arrayOf<Class<*>>(IMCReceiveScoreView::class.java, Ref.BooleanRef::class.java), Void.TYPE).isSupported) {
                            return@rbl
                        }
                        this.receive_score_lottie?.apply {
                            setRenderMode(if (useHardware.element) com.airbnb.lottie.RenderMode.HARDWARE else com.airbnb.lottie.RenderMode.SOFTWARE)
                            playAnimation()
                        }
                        this.mediaPlayer?.let {
                            it.seekTo(0)
                            it.start()
                        }
                    }, 200L)
                    // Both branches return, so the immediate start below runs only when uid
                    // differs from the current user's uid.
                    return
                }
                return
            }
        }
        receive_score_lottie?.apply {
            setRenderMode(if (useHardware.element) com.airbnb.lottie.RenderMode.HARDWARE else com.airbnb.lottie.RenderMode.SOFTWARE)
            playAnimation()
        }
        mediaPlayer.let {
            it?.seekTo(0)
            it?.start()
        }
    }

     /**
      * Can run twice in one play, from the Lottie end and from the request's score animator end.
      * The second call finds the fields null and only resets the flag. tens_img, units_img and
      * score_layout keep their old views until initView assigns new ones.
      */
     fun release() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 65855, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        startAnimator = false
        receive_score_lottie?.apply {
            visibility = View.GONE
            clearAnimation()
        }
        receive_score_lottie = null
        // The layout is removed only if it exists, using the parent that the request returns now.
        if (layout != null) {
            val parentView: ViewGroup? = request.getParentView()
            if (parentView != null) {
                parentView.removeView(layout)
            }
        }
        layout = null
        mediaPlayer?.apply {
            // The player is stopped only while it is playing, but it is released in every case.
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }
}
