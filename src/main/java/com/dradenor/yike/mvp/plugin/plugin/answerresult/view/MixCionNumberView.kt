/*
 * Shows a coin count as a row of digit images, one image per decimal digit. The inflated layout is
 * attached to this LinearLayout itself, and addCionView appends one fixed-height image for each
 * character of the number, so the digits line up in the order they are written.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.baidu.homework.livecommon.util.ScreenDensityUtil

class MixCionNumberView : LinearLayout {

    private lateinit var contentView: ViewGroup
    private var mCionNumber: Long = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * inflate with attachToRoot true returns the root it was given, so contentView is this view
     * itself and the digit images become its direct children, placed after whatever the layout
     * file adds.
     */
    private fun init() {
        var view = LayoutInflater.from(context).inflate(R.layout.mix_layout_coin_number, this, true)
        contentView = view as ViewGroup
    }


    /**
     * Builds the images from the decimal string of the number. For example, 305 gives "305" and
     * three images for 3, 0 and 5, in that order. Digits from an earlier call are not removed, so
     * a second call appends after them.
     */
    fun addCionView(cionNumber: Long) {
        // Any exception while building is caught and dropped, and the digits added before it stay
        // in place.
        try {
            mCionNumber = cionNumber
            cionNumber.toString().forEach {
                var imageView = AppCompatImageView(context)
                // Each digit is 20dp tall, with its width taken from the drawable, and the 2dp
                // start margin spaces the digits apart.
                var params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenDensityUtil.dpToPx(20f))
                params.marginStart = ScreenDensityUtil.dpToPx(2f)
                imageView.layoutParams = params
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // Only '0' to '9' get a drawable. The '-' of a negative number matches no branch,
                // and its view is still added, with no image.
                when (it) {
                    '0' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_0)
                    }
                    '1' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_1)
                    }
                    '2' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_2)
                    }
                    '3' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_3)
                    }
                    '4' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_4)
                    }
                    '5' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_5)
                    }
                    '6' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_6)
                    }
                    '7' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_7)
                    }
                    '8' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_8)
                    }
                    '9' -> {
                        imageView.setImageResource(R.drawable.mix_icon_coin_number_9)
                    }
                }
                contentView.addView(imageView)
            }
        } catch (e: Exception) {

        }

    }
}
