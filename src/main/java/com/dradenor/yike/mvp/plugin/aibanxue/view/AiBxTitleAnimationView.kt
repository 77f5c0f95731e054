/*
 * Compound view that stacks three image views from its layout, gives all three the same image, and
 * plays an entry effect in which each shrinks from an enlarged scale back to 1 while fading in to
 * its own final alpha. Callers set the image with setImageResource before calling startAnimation.
 * On devices whose recommend type is NOT_RECOMMEND, the final alphas of 1, 0.3 and 0.25 are
 * applied at once with no scaling or animation. When the view is detached, the view animation on
 * each image is cleared.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.DeviceTypeHelper
import com.baidu.homework.livecommon.config.DeviceRecommendType

class AiBxTitleAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var ivT1: ImageView
    private var ivT2: ImageView
    private var ivT3: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ai_bx_title_animation_view, this, true)
        ivT1 = findViewById(R.id.iv_title_t1)
        ivT2 = findViewById(R.id.iv_title_t2)
        ivT3 = findViewById(R.id.iv_title_t3)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ivT1.clearAnimation()
        ivT2.clearAnimation()
        ivT3.clearAnimation()
    }

    fun setImageResource(resId: Int) {
        ivT1.setImageResource(resId)
        ivT2.setImageResource(resId)
        ivT3.setImageResource(resId)
    }

    fun startAnimation() {
        // Devices not recommended for animation only get the final alpha values
        if (DeviceTypeHelper.instance.getRecommendTypeVal() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal) {
            ivT1.alpha = 1f
            ivT2.alpha = 0.3f
            ivT3.alpha = 0.25f
        } else {
            //xy--1.75-1
            // alpha-0-1
            ivT1.scaleX = 1.75f
            ivT1.scaleY = 1.75f
            ivT1.alpha = 0f
            ivT1.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start()
            //xy--2-1
            //alpha--0-0.3
            ivT2.scaleX = 2f
            ivT2.scaleY = 2f
            ivT2.alpha = 0f
            ivT2.animate().scaleX(1f).scaleY(1f).alpha(0.3f).setDuration(300).start()
            //xy--2.1-1
            // alpha-0-0.25
            ivT3.scaleX = 2.1f
            ivT3.scaleY = 2.1f
            ivT3.alpha = 0f
            // The third layer waits 100 ms before starting, so it finishes at 400 ms while the
            // first two layers end at 300 ms.
            ivT3.animate().scaleX(1f).scaleY(1f).alpha(0.25f).setStartDelay(100)
                .setDuration(300).start()
        }
    }
}
