/*
 * Fills an AppCompatTextView from a WItem. Both methods set start alignment with vertical
 * centring. setData shows item.text directly. setMarqueeData uses item.text as a key into
 * widgetData, passes false instead of true as the fifth argument, and adds textLine and
 * lineHeight, defaulting to 1 line and 1.0f when null.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dradenor.imp.ext.setWidgetTextInfo
import com.dradenor.imp.models.WItem

/**
 * 文本：
 * 属性：
 * 1. text 文本
 * 2. fontSize 字号
 * 3. isBold 是否加粗
 * 4. color 文本颜色
 * 5. textLine 行数
 * 6. lineHeight 行高
 */
class HTextWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), HWidget, IWidgetData, IMarqueeData {
    override fun setData(item: WItem) {
        // 设置对齐方式
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // 设置字体对应的数据：内容，大小，颜色
        setWidgetTextInfo(item.text, item.color, item.fontSize, item.isBold, true)
    }

    /**
     * A key missing from widgetData passes null as the text.
     */
    override fun setMarqueeData(item: WItem, widgetData: Map<String, String>) {
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // 设置字体对应的数据：内容，大小，颜色
        setWidgetTextInfo(
            widgetData[item.text],
            item.color,
            item.fontSize,
            item.isBold,
            false,
            item.textLine ?: 1,
            item.lineHeight ?: 1.0f
        )

    }

    /**
     * Returns this text view for the host to attach.
     */
    override fun getView(): View {
        return this
    }
}
