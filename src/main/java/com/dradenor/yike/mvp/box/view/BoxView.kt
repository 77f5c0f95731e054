/*
 * Shows a full-screen reward-box dialog in three stages: an intro animation, a looping idle box
 * the user can tap, and an opened box with reward counts followed by a countdown that closes the
 * dialog. showBox starts the intro. When the intro ends, the idle loops start and clickEnable
 * turns on, so the listener given to setListener can only fire after that. The caller answers the
 * tap with showResult, which plays the opening once, shows the counts and then starts a countdown
 * on a main-looper handler. Closing, cancelling or the countdown running out all reach release,
 * which stops every animation, clears pending messages and drops the click listener. Most methods
 * and animation callbacks first offer the call to PatchProxy and return without running their body
 * when it reports the call as supported.
 */
package com.dradenor.yike.mvp.box.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.SafeHandler3
import com.baidu.media.SoundManager
import com.baidu.media.dpToPx
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework_livecommon.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.welralix.lottie.LottieAnimationView
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/*
* 宝箱弹窗
* */
class BoxView(context: Activity) : Dialog(context, R.style.DialogNoTitle), IBoxView{

    /**
     * Activity used to inflate the layout and checked for isFinishing in showBox, showResult and
     * every countdown tick.
     */
    var context: Activity = context
        set(value) {
            // When PatchProxy reports this setter as supported, the new value is not stored.
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    63328,
                    arrayOf(Activity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    
    private var l: View.OnClickListener?=null
    /**
     * Created in init on the main looper before any code can post to it; it carries the countdown
     * ticks and the delayed reveal step in showResult.
     */
    private lateinit var handler: SafeHandler3
    /**
     * Value shown on the next tick, then decremented. Starting from 5, the text runs 5s down to
     * 0s, and the tick that finds -1 closes the dialog, about six seconds after the first tick.
     */
    private var second=5
    /**
     * False until the intro animation ends and false again once showResult starts, so the box
     * forwards at most the taps made while it is idling.
     */
    private var clickEnable=false
    private var dismissListener: DialogInterface.OnDismissListener?=null

    private lateinit var boxBgNormal: LottieAnimationView
    private lateinit var boxOpen: LottieAnimationView
    private lateinit var boxOpenNormal: LottieAnimationView
    private lateinit var rewardsLin:ConstraintLayout
    private lateinit var ivScore:ImageView
    private lateinit var tvScore:TextView
    private lateinit var ivFish: ImageView
    private lateinit var tvFish:TextView
    private lateinit var btmHintBg: LottieAnimationView
    private lateinit var tvCountDown: TextView
    private lateinit var ibClose: ImageButton

    init {
        // All lateinit views are looked up here, once, before any method can touch them.
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.mvp_yk_box_view, null, false)
        boxBgNormal = contentView.findViewById(R.id.boxBgNormal)
        boxOpen = contentView.findViewById(R.id.boxOpen)
        boxOpenNormal = contentView.findViewById(R.id.boxOpenNormal)
        rewardsLin = contentView.findViewById(R.id.rewardsLin)
        ivScore = contentView.findViewById(R.id.ivScore)
        tvScore = contentView.findViewById(R.id.tvScore)
        ivFish = contentView.findViewById(R.id.ivFish)
        tvFish = contentView.findViewById(R.id.tvFish)
        btmHintBg = contentView.findViewById(R.id.btmHintBg)
        tvCountDown = contentView.findViewById(R.id.tvCountDown)
        ibClose = contentView.findViewById(R.id.ibClose)

        setContentView(contentView)
        // Dismissing and cancelling both release and then forward to the caller's listener,
        // passing null rather than this dialog.
        setOnDismissListener {
            release()
            dismissListener?.onDismiss(null)
        }
        setOnCancelListener{
            release()
            dismissListener?.onDismiss(null)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Returns true for every message so it counts as handled, and does nothing when the
        // activity is finishing or the dialog is no longer showing.
        handler = SafeHandler3(Looper.getMainLooper(), Handler.Callback {
            val msgWhat = it.what
            if (this.context.isFinishing) {
                return@Callback true
            }
            if (isShowing && window != null) {
                when (msgWhat) {
                    MSG_COUNT_DOWN -> {
                        // Once the value has dropped below zero, the dialog closes. Otherwise the
                        // value is shown and the next tick is queued, so the chain stops on its
                        // own.
                        if (second<0) {
                            try {
                                dismiss()
                            }catch (e:Exception){
                            }
                            release()
                        }else{
                            tvCountDown.text="${second--}s"
                            post()
                        }
                    }
                }
            }
            true
        })

        // 点击宝箱领取奖励
        boxOpenNormal.setOnClickListener {
            // Forwards only after the intro has finished and a listener is set, passing the idle
            // box view as the clicked view.
            if (clickEnable && l!=null) {
                l?.onClick(boxOpenNormal)
            }
        }

        // 点击关闭
        ibClose.setOnClickListener {
            // dismiss already runs release through the dismiss listener. The second call only
            // clears animations and messages again.
            dismiss()
            release()
        }

        // Window size is set before the dialog is shown. initAnimate only loads and arms the
        // intro, and showBox plays it.
        initParams()
        initAnimate()
        changeCurrencySkin()
    }


    private fun changeCurrencySkin() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 63337, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Hands ivScore and the normal currency image from the skin config to ChangeSkinUtil, so
        // the score icon follows the current skin.
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(
            true,
            ivScore, ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg
        )
    }

    private fun clearAnim(lav: LottieAnimationView?) {
        if (PatchProxy.proxy(
                arrayOf(lav), this,
                changeQuickRedirect, false, 63336,
                arrayOf(LottieAnimationView::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Listeners are removed before cancelling, so cancelling cannot run the end callbacks set
        // in initAnimate and restart the loops. A null view is skipped.
        lav?.removeAllAnimatorListeners()
        lav?.removeAllUpdateListeners()
        lav?.cancelAnimation()
        lav?.clearAnimation()
    }

    /**
     * 初始化宝箱出现动画
     */
    private fun initAnimate() {
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63330, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The intro plays once (repeatCount 0). Its end callback starts the idle stage.
        boxOpen.imageAssetsFolder = "record_reward_box/"
        boxOpen.setAnimation("record_reward_box/box_show_light.json")
        boxOpen.repeatCount = 0
        boxOpen.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf(animation), this,
                        changeQuickRedirect, false, 63346, arrayOf(Animator::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The background light loops forever (repeatCount -1) until release cancels it.
                boxBgNormal.imageAssetsFolder=""
                boxBgNormal.setAnimation("record_reward_box/bg_light_normal.json")
                boxBgNormal.repeatCount = -1
                boxBgNormal.playAnimation()
                boxBgNormal.addAnimatorListener(object : AnimatorListenerAdapter(){
                    // The intro view is hidden only once the looping background has begun. The
                    // listener removes itself so this runs a single time.
                    override fun onAnimationStart(animation: Animator) {
                        if (PatchProxy.proxy(
                                arrayOf(animation), this,
                                changeQuickRedirect, false, 63347, arrayOf(Animator::class.java), Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        super.onAnimationStart(animation)
                        boxBgNormal.removeAllAnimatorListeners()
                        boxOpen.cancelAnimation()
                        boxOpen.visibility= View.GONE
                    }
                })

                boxOpenNormal.imageAssetsFolder=""
                // The idle box loops forever. showResult later replaces its animation with the
                // one-shot opening.
                boxOpenNormal.setAnimation("record_reward_box/box_show_normal.json")
                boxOpenNormal.repeatCount = -1
                boxOpenNormal.playAnimation()
                // Taps on the idle box are forwarded from here on.
                clickEnable = true
            }
        })
    }

    private fun initParams() {
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63339, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val window = window
        // Zero decor padding plus MATCH_PARENT width and height make the dialog window cover the
        // whole screen.
        window?.decorView?.setPadding(0, 0, 0, 0)
        var attr = window?.attributes
        if (attr != null) {
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT //设置高度
        }
        window?.attributes = attr
    }

    
    private fun post(){
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63329, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Queues the next tick 1000 ms later. The handler callback calls this again after each
        // shown value.
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN,1000L)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 63338, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        // Drops pending ticks and the delayed reveal step once the window is gone, so none of them
        // run against a detached dialog.
        handler.removeCallbacksAndMessages(null)
    }

    override fun release() {
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63335, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stops all four Lottie views and clears every queued message on the handler.
        clearAnim(boxBgNormal)
        clearAnim(boxOpenNormal)
        clearAnim(boxOpen)
        clearAnim(btmHintBg)
        handler.removeCallbacksAndMessages(null)
        // With the listener gone, later taps on the box do nothing even if clickEnable is still
        // true.
        l=null
    }

    /**
     * @param listener 点击事件
     */
    override fun setListener(listener: View.OnClickListener,
                    onDismissListener: DialogInterface.OnDismissListener
    ) {
        if (PatchProxy.proxy(
                arrayOf(listener, onDismissListener), this,
                changeQuickRedirect, false, 63333,
                arrayOf(View.OnClickListener::class.java, DialogInterface.OnDismissListener::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Replaces any earlier pair. The dismiss listener is called on dismiss and cancel.
        l=listener
        dismissListener=onDismissListener
    }

    override fun show(){
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63332, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With FLAG_NOT_FOCUSABLE, the dialog window does not take key input focus. It is set
        // before super.show.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
    }

    /**
     * 最初显示宝箱
     */
    override fun showBox(){
        if (PatchProxy.proxy(
                arrayOf(), this,
                changeQuickRedirect, false, 63331, arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Nothing is shown for an activity that is going away. The intro then never plays, so
        // clicks stay disabled.
        if (context.isFinishing) {
            return
        }
        show()
        boxOpen.playAnimation()
    }

    /**
     * 显示领取的积分
     */
    @SuppressLint("SetTextI18n")
    override fun showResult(fish:Int,score:Int){
        if (PatchProxy.proxy(
                arrayOf(fish, score), this,
                changeQuickRedirect, false, 63334, arrayOf(Int::class.java, Int::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (context.isFinishing) {
            return
        }
        // Reuses the idle box view for the one-shot opening animation, which ends the idle loop.
        boxOpenNormal.imageAssetsFolder = "record_reward_box/box_open_images"
        boxOpenNormal.setAnimation("record_reward_box/box_open.json")
        boxOpenNormal.repeatCount = 0
        boxOpenNormal.playAnimation()

        // Blocks further taps so the box cannot be claimed twice while it opens.
        clickEnable=false

        // A count of zero or below hides both its icon and its text. For example, score 0 hides
        // the score row, while score 12 shows "+12".
        if(score<=0){
            tvScore.visibility= View.GONE
            ivScore.visibility= View.GONE
        }else{
            tvScore.visibility= View.VISIBLE
            ivScore.visibility= View.VISIBLE
            tvScore.text="+$score"
        }

        if(fish<=0){
            tvFish.visibility= View.GONE
            ivFish.visibility= View.GONE
        }else{
            tvFish.visibility= View.VISIBLE
            ivFish.visibility= View.VISIBLE
            tvFish.text="+$fish"
        }

        //开宝箱的声音
        SoundManager.getInstance().playResource(R.raw.mvp_voice_reward_box_open)
        // 底部的积分提醒
        rewardsLin.visibility=View.VISIBLE

        val animatorSet = AnimatorSet()
        val translationYEnd =
            if (ScreenDensityUtil.isTablet(BaseAppManager.getApplication())) dpToPx(65f) else 0f
        // Translation starts 300 px below, and both scales start at 0, all animating together over
        // 500 ms.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                rewardsLin, "translationY",
                300f, translationYEnd), ObjectAnimator.ofFloat(
                rewardsLin,
                "scaleY", 0f, 1f), ObjectAnimator.ofFloat(
                rewardsLin,
                "scaleX", 0f, 1f)
        )
        animatorSet.duration = 500
        animatorSet.start()
        animatorSet.addListener(object :AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf(animation), this,
                        changeQuickRedirect, false, 63348, arrayOf(Animator::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The countdown starts 300 ms after the reveal ends, on the same handler that
                // release clears.
                handler.postDelayed(
                    {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(this@BoxView), null,
                                changeQuickRedirect, true, 63349,
                                arrayOf<Class<*>>(BoxView::class.java), Void.TYPE
                            ).isSupported) {
                            return@postDelayed
                        }
                        // The bottom hint is swapped for the countdown text.
                        btmHintBg.visibility = View.GONE
                        tvCountDown.visibility = View.VISIBLE
                        // Sent without delay so "5s" appears at once. Each later tick comes from
                        // post.
                        handler.sendEmptyMessage(MSG_COUNT_DOWN)
                    }, 300
                )
            }
        })
    }

    companion object {
        /**
         * The only message the handler callback acts on.
         */
        const val MSG_COUNT_DOWN = 1 // 开始倒计时

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
