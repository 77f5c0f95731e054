/*
 * Shows a full-screen end-of-class dialog that plays a Lottie animation, shows an exit button when
 * the animation ends, and can show a score panel. The constructor inflates the layout, links
 * dismiss and cancel to release(), makes the window fill the screen and loads the animation.
 * showView() then shows the dialog and starts playback, and showResult() sizes and fills the score
 * views. The exit-click and dismiss callbacks arrive through setListener. release() stops the
 * animation and drops the click listener.
 */
package com.dradenor.yike.mvp.endclass.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.welralix.lottie.LottieAnimationView

/**
 * The context is an Activity so that isFinishing can be checked before the dialog is shown or
 * changed.
 */
class EndClassView(var context: Activity) :
    Dialog(context, R.style.fullscreen_dialog), IEndClassView {

    private var clickListener: View.OnClickListener? = null

    private lateinit var mainView: LottieAnimationView

    private lateinit var clScore: ConstraintLayout
    private lateinit var ivScore: ImageView
    private lateinit var tvScore: TextView
    private lateinit var ivExitRoom: ImageView

    private var second: Int = 5

    private var dismissListener: DialogInterface.OnDismissListener? = null

    private var clickEnable = false

    init {
        val inflate = LayoutInflater.from(context)
        val contentView =
            inflate.inflate(R.layout.dialog_end_class_layout, null, false)

        mainView = contentView.findViewById(R.id.mainView)
        clScore = contentView.findViewById(R.id.clScore)
        ivScore = contentView.findViewById(R.id.ivScore)
        tvScore = contentView.findViewById(R.id.tvScore)
        ivExitRoom = contentView.findViewById(R.id.ivExitRoom)

        setContentView(contentView)
        // On dismiss, release() runs first and then the outside dismiss listener, if setListener
        // gave one.
        setOnDismissListener {
            release()
            dismissListener?.onDismiss(it)
        }
        // Cancel runs only release(); the outside dismiss listener is called only from the dismiss
        // listener above.
        setOnCancelListener {
            release()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Taps are sent to whatever clickListener is current; once release() sets it to null, taps
        // do nothing.
        ivExitRoom.setOnClickListener {
            clickListener?.onClick(it)
        }

        initParams()
        initAnimate()
    }

    /**
     * Listeners are removed before cancelling, so cancelling does not fire the end callback that
     * would show the exit button.
     */
    private fun clearAnim(lav: LottieAnimationView?) {
        lav?.removeAllAnimatorListeners()
        lav?.removeAllUpdateListeners()
        lav?.cancelAnimation()
        lav?.clearAnimation()
    }

    private fun initAnimate() {
        mainView.setImageAssetsFolder("")
        mainView.setAnimation("end_class_view/end_class_anim.json")
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after a single
        // pass.
        mainView.repeatCount = 0
        mainView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (ScreenDensityUtil.isTablet(context)) {
                    val layoutParams = ivExitRoom.layoutParams as FrameLayout.LayoutParams
                    // 以640为设计宽度等比缩放
                    val screenWidth = ScreenDensityUtil.getScreenWidth()
                    val screenHeight = ScreenDensityUtil.getScreenHeight()
                    // The division is on integers, so the ratio is truncated: a width of 2000
                    // gives 3. A width under 640 gives 0, and the margin then becomes half the
                    // screen height.
                    val ratio = screenWidth / 640
                    // Thirty design units are added to the space left below a centered box
                    // ratio*360 tall. For 2000x1200 this is 3*30 + (1200 - 1080) / 2 = 90 + 60 =
                    // 150.
                    layoutParams.bottomMargin = ratio * 30 + (screenHeight - ratio * 360) / 2
                    ivExitRoom.layoutParams = layoutParams
                }
                // Phones keep the layout's margin. On every device the exit button is made visible
                // only here, after the animation ends.
                ivExitRoom.visibility = View.VISIBLE
            }
        })
    }

    private fun initParams() {
        var params: WindowManager.LayoutParams? = null
        val window = window
        // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the screen.
        // A null window leaves everything as it is.
        window?.decorView?.setPadding(0, 0, 0, 0)
        if (window != null) {
            params = window.attributes
        }
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    override fun onDetachedFromWindow() = super.onDetachedFromWindow()

    override fun release() {
        clearAnim(mainView)
        clickListener = null
    }

    override fun setListener(
        listener: View.OnClickListener?,
        onDismissListener: DialogInterface.OnDismissListener
    ) {
        // Both the click listener and the dismiss listener are kept.
        clickListener = listener
        dismissListener = onDismissListener
    }

    override fun show() {
        val window = window
        // The flag is set before super.show(), so it is in place when the window is added. A
        // not-focusable window does not take key input.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(score: Int, receiveStatus: Int) {
        // Nothing is changed while the activity is finishing.
        if (context.isFinishing) {
            return
        }
        clickEnable = false
        // A score of zero or less, or a receiveStatus of 1, hides the score views and returns
        // early; the text keeps its old value.
        if (score <= 0 || receiveStatus == 1) {
            clScore.visibility = View.GONE
            tvScore.visibility = View.GONE
            ivScore.visibility = View.GONE
            return
        }
        if (ScreenDensityUtil.isTablet(context)) {
            // 以640为设计宽度等比缩放
            val cllp = clScore.layoutParams as FrameLayout.LayoutParams
            // Multiplies before dividing: 2000 px gives 2000 * 440 / 640 = 1375, and the height is
            // 1375 * 300 / 440 = 937.
            cllp.width = ScreenDensityUtil.getScreenWidth() * 440 / 640
            cllp.height = cllp.width * 300 / 440
            clScore.layoutParams = cllp

            val layoutParams = ivScore.layoutParams as ConstraintLayout.LayoutParams
            // For a width of 2000, this gives 2000 * 177 / 640 = 553, and a height of 553 * 57 /
            // 177 = 178.
            layoutParams.width = ScreenDensityUtil.getScreenWidth() * 177 / 640
            layoutParams.height = layoutParams.width * 57 / 177
            ivScore.layoutParams = layoutParams
            val lplp = tvScore.layoutParams as ConstraintLayout.LayoutParams
            // For a width of 2000, this gives a bottom margin of 37 and a right margin of 84, both
            // truncated by integer division.
            lplp.bottomMargin = ScreenDensityUtil.getScreenWidth() * 12 / 640
            lplp.rightMargin = ScreenDensityUtil.getScreenWidth() * 27 / 640
            tvScore.layoutParams = lplp
        } else {
            // On phones, only scores of 10 or more get a 28dp right margin. A margin set by an
            // earlier call is not reset for a smaller score.
            if (score >= 10) {
                val layoutParams = tvScore.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin =
                    ScreenDensityUtil.dpToPx(28f).toInt()
                tvScore.layoutParams = layoutParams
            }
        }
        // The views are shown and the text is set after sizing, so the panel first appears with
        // its final layout params.
        clScore.visibility = View.VISIBLE
        tvScore.visibility = View.VISIBLE
        ivScore.visibility = View.VISIBLE
        tvScore.text = "$score"
    }

    override fun showView() {
        if (context.isFinishing) {
            return
        }
        // Playback starts right after show(), and its end callback shows the exit button.
        show()
        mainView.playAnimation()
    }
}
