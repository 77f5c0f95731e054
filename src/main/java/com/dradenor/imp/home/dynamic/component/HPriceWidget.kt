/*
 * Shows a price as a prefix TextView and a price TextView, inflated once from
 * homepage_view_tag_price. setData writes the text, colour, size and boldness to each through
 * setWidgetTextInfo: the price takes the item's text fields and the prefix takes its icon fields.
 * There is no marquee path.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.R
import com.dradenor.imp.ext.setWidgetTextInfo
import com.dradenor.imp.models.WItem

/**
 * 价格
 */
class HPriceWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HWidget, IWidgetData {

    private val mTvUnitPre: TextView
    private val mTvPrice: TextView

    /**
     * Inflation attaches the layout to this view, so both findViewById lookups must run after it
     * and depend on those ids being present in that layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.homepage_view_tag_price, this)
        mTvUnitPre = findViewById(R.id.tv_unit_pre)
        mTvPrice = findViewById(R.id.tv_price)
    }

    /**
     * Each call overwrites both TextViews from the item.
     */
    override fun setData(item: WItem) {
        // 设置字体对应的数据：内容，大小，颜色
        mTvPrice.setWidgetTextInfo(item.text, item.color, item.fontSize, item.isBold)
        // 设置前缀
        mTvUnitPre.setWidgetTextInfo(item.icon, item.iconColor, item.iconFontSize, item.iconIsBold)
    }

    /**
     * Returns this layout to the host.
     */
    override fun getView(): View {
        return this
    }
}
