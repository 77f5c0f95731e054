/*
 * Builds a pay row by inflating a layout into this ConstraintLayout, then gives callers its image,
 * text, hint and check-box views to fill, and lets them show or hide a bottom divider. Each child
 * view is looked up by id on first use and cached after that.
 */
package com.dradenor.imp.widget.pay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.RecyclingImageView

class ImpNativePayViewItemSection2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Runs in the constructor, so the children already exist when any lazy view below is first
        // read. Using this as the root attaches them directly under this layout.
        View.inflate(context, R.layout.imp_layout_pay_section2, this)
    }

    private val imageViewDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<RecyclingImageView>(R.id.image)
        }

    private val textViewDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<TextView>(R.id.text)
        }

    private val hintViewDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<TextView>(R.id.hint)
        }

    private val checkBoxDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<ImageView>(R.id.check_box)
        }

    private val bottomLineDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            findViewById<View>(R.id.bottom_line)
        }

    private val bottomLine: View get() = bottomLineDelegate.value
    val checkBox: ImageView get() = checkBoxDelegate.value
    val hintView: TextView get() = hintViewDelegate.value
    val imageView: RecyclingImageView get() = imageViewDelegate.value
    val textView: TextView get() = textViewDelegate.value

    fun setBottomState(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden line also gives up its space.
        bottomLine.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
