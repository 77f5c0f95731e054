/*
 * Shows a full-size overlay holding a Lottie animation and optional text on top of a given parent
 * layout. show attaches the view to the parent, and hide detaches it again using the remembered
 * parent. Attaching starts the animation and detaching cancels it. The touch listener consumes
 * every touch, so views under the overlay receive none while it is shown.
 */
package com.syronix.iot.pad.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.ResourceUtils2
import com.syronix.iot.pad.ui.databinding.PslLayoutLoadingBinding
import com.syronix.iot.tools.AppContext

@SuppressLint("ClickableViewAccessibility")
class LoadingView @JvmOverloads constructor(
    context: Context = AppContext.getApp(),
    attrSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrSet, defStyle) {

    private val loadingContentViewBinding: PslLayoutLoadingBinding =
        PslLayoutLoadingBinding.inflate(LayoutInflater.from(context), this, false)
    private val lottieAnimationView: LottieAnimationView = loadingContentViewBinding.animationView
    private var loadingParentLayout: ViewGroup? = null

    init {
        addView(loadingContentViewBinding.root)
        // Returning true marks each touch event as handled, blocking interaction with the content
        // underneath.
        setOnTouchListener { _, _ ->
            true
        }
    }

    /**
     * Call hide before showing again, since addView rejects a view that already has a parent.
     */
    fun show(parentLayout: ViewGroup, loadingDesc: String? = null, backgroundColor: Int? = null) {
        if (parentLayout !is ConstraintLayout && parentLayout !is FrameLayout && parentLayout !is RelativeLayout) {
            throw RuntimeException("loadingView supports only ConstraintLayout, RelativeLayout, or FrameLayout layouts")
        }
        loadingParentLayout = parentLayout

        backgroundColor?.let {
            setBackgroundColor(ResourceUtils2.resolveColor(it))
        }
        // MATCH_PARENT in both directions makes the overlay cover the whole parent.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A null description leaves the current loading text unchanged.
        loadingDesc?.let {
            loadingContentViewBinding.loadingText.text = it
        }
        parentLayout.addView(this)
    }

    fun hide() {
        // Safe to call when not shown: the parent is then null and nothing is removed.
        loadingParentLayout?.removeView(this)
        loadingParentLayout = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieAnimationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieAnimationView.cancelAnimation()
    }

}
