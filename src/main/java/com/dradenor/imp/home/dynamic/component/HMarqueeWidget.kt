/*
 * Fills a RelativeLayout from a WItem for marquee display. setMarqueeData clears the old children,
 * applies left and right padding converted from dp with zero top and bottom, then adds one
 * factory-built view per child, passing widgetData to every factory except the price one. Unlike
 * the linear widget, it builds cType 3 as a small container and uses the wrap variants for text
 * and labels. getView returns the layout itself.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.home.util.WidgetCreateUtil
import com.dradenor.imp.models.WItem

class HMarqueeWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), HWidget, IMarqueeData {

    override fun setMarqueeData(item: WItem, widgetData: Map<String, String>) {
        // Clearing first makes repeated calls replace the children rather than add to them.
        removeAllViews()

        // 设置自定义padding属性
        setPadding(
            item.paddingLeft.dp2PxDefault(),
            0,
            item.paddingRight.dp2PxDefault(),
            0
        )
        // A null list leaves the layout empty. The index is unused, and a cType without a branch
        // adds nothing.
        item.s?.forEachIndexed { _, child ->
            when (child.cType) {
                1 -> { // 图片
                    this.addView(
                        WidgetCreateUtil.createPicWidget(context, widgetData, 1, child)
                    )
                }
                2 -> { // 文本
                    this.addView(
                        WidgetCreateUtil.createTextWidgetWrap(context, widgetData, 1, child)
                    )
                }
                3 -> { // 小容器
                    this.addView(
                        WidgetCreateUtil.createSmallContainer(context, widgetData, 1, child)
                    )
                }
                4 -> { // label
                    this.addView(
                        WidgetCreateUtil.createLabelWrap(context, widgetData, 1, child, marginL = child.marginItem.dp2PxDefault())
                    )
                }
                // Price children take no widgetData; they use the item's own fields and marginItem
                // as a margin in pixels.
                6 -> { // price
                    this.addView(
                        WidgetCreateUtil.createPriceWidget(context, 1, child, child.marginItem.dp2PxDefault())
                    )
                }
            }
        }
    }

    /**
     * Gives the host this RelativeLayout as the view to attach.
     */
    override fun getView(): View {
        return this
    }
}
