/*
 * Compound view that inflates its summary-item layout into itself and shows one value with a unit
 * and an info line. setData fills the unit and info texts, then puts the value into one of two
 * text views and hides the other, so after each call only one of them is visible.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class AiBxSummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val number: AiBxNumberFontTextView
    private val unit: TextView
    private val label: TextView
    private val info: TextView

    init {
        val rootView = inflate(context, R.layout.layout_ai_bx_summary_item_view, this)
        number = rootView.findViewById(R.id.tv_smy_number)
        unit = rootView.findViewById(R.id.tv_smy_unit)
        info = rootView.findViewById(R.id.tv_smy_info)
        label = rootView.findViewById(R.id.tv_smy_label)
    }

    /**
     * 设置数据
     */
    fun setData(number: String, unit: String, info: String, uiType: Int) {
        this.unit.text = unit
        this.info.text = info
        // uiType 1 puts the value in the plain label; any other value, for example 0 or 2, uses
        // the AiBxNumberFontTextView instead.
        if (uiType == 1) {
            label.text = number
            label.visibility = VISIBLE
            this.number.visibility = GONE
        } else {
            this.number.text = number
            this.number.visibility = VISIBLE
            label.visibility = GONE
        }
    }
}
