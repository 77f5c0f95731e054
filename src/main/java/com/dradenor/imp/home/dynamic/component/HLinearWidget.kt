/*
 * Builds a row or column of child views from a WItem and rebuilds all of them on every call.
 * setData and setMarqueeData follow the same steps in the same order: clear the children, pick the
 * orientation, apply processCommon, set the horizontal padding, pick the gravity from
 * justifyContent, then walk item.s and add one view for each child whose cType has a branch. The
 * marquee path also passes widgetData to the picture, text and label factories. getView hands the
 * layout itself to the host.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.home.util.WidgetCreateUtil
import com.dradenor.imp.models.WItem

/**
 * 线性布局 分为横向线性布局和竖向线性布局
 * 属性：
 * 1. flex-direction: 布局方向 -》 1：竖向 其他：横向
 * 2. justify-content: 内容对齐方式 -》0：左对齐 1：右对齐 2、3：居中（3 时中间的子 view 额外分配间距）
 * 3. padding-left / padding-right 左右padding
 */
class HLinearWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLinearWidget(context, attrs, defStyleAttr), HWidget, IWidgetData, IMarqueeData {

    override fun setData(item: WItem) {
        // Clearing first means a second call replaces the children instead of adding a second set
        // after the first.
        removeAllViews()

        // Only flexDirection 1 gives a column; 0 or any other value gives a row.
        orientation =
            if (item.flexDirection == 1) LinearLayout.VERTICAL
            else LinearLayout.HORIZONTAL
        // 公共属性设置
        processCommon(item)
        // 设置自定义padding属性
        setPadding(
            item.paddingLeft.dp2PxDefault(),
            0,
            item.paddingRight.dp2PxDefault(),
            0
        )

        // justifyContent 1 aligns to the end and centres vertically. 2 and 3 centre in both
        // directions. Any other value, including 0 or an unknown code, aligns to the start and
        // centres vertically.
        val divide = when (item.justifyContent) {
            1 -> { //右对齐
                Gravity.END or Gravity.CENTER_VERTICAL
            }
            2, 3 -> { //居中
                Gravity.CENTER
            }
            else -> {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        gravity = divide

        // A null child list leaves the layout empty after the clear above. With justifyContent 3
        // and four children, extraMargin for indices 0 to 3 is 0, 1, 1, 0; a single child is both
        // first and last, so it gets 0. Only the label factory receives this value.
        item.s?.forEachIndexed { index, child ->
            // justifyContent 为 3 时，除首尾外的子 view 额外分配间距
            val extraMargin = if (item.justifyContent == 3 && index != 0 && index != item.s
                    ?.lastIndex
            ) 1f else 0f
            // cType 3 and any code without a branch add no view, so the child count can be lower
            // than the size of item.s.
            when (child.cType) {
                1 -> { // 图片
                    this.addView(
                        WidgetCreateUtil.createPicWidget(context, 2, child)
                    )
                }
                2 -> { // 文本
                    this.addView(
                        WidgetCreateUtil.createTextWidget(context, 2, child)
                    )
                }
                3 -> { // 小容器
                    //暂无容器
                }
                // Labels receive extraMargin, plus the child's marginItem converted from dp as the
                // left margin.
                4 -> { // label
                    this.addView(
                        WidgetCreateUtil.createLabel(context, 2, child, extraMargin, marginL = child.marginItem.dp2PxDefault())
                    )
                }
                6 -> { // price
                    this.addView(
                        WidgetCreateUtil.createPriceWidget(context, 2, child, child.marginItem.dp2PxDefault())
                    )
                }
                // cType 9 has a branch only here; setMarqueeData has none for it.
                9 -> { // anim picture
                    this.addView(
                        WidgetCreateUtil.createAvatarAnimator(context, 1, child)
                    )
                }
            }
        }
    }

    /**
     * The same steps as setData, except that the picture, text and label factories also receive
     * widgetData.
     */
    override fun setMarqueeData(item: WItem, widgetData: Map<String, String>) {
        removeAllViews()

        orientation =
            if (item.flexDirection == 1) LinearLayout.VERTICAL
            else LinearLayout.HORIZONTAL
        // 公共属性设置
        processCommon(item)
        // 设置自定义padding属性
        setPadding(
            item.paddingLeft.dp2PxDefault(),
            0,
            item.paddingRight.dp2PxDefault(),
            0
        )

        val divide = when (item.justifyContent) {
            1 -> { //右对齐
                Gravity.END or Gravity.CENTER_VERTICAL
            }
            2, 3 -> { //居中
                Gravity.CENTER
            }
            else -> {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        gravity = divide

        item.s?.forEachIndexed { index, child ->
            // justifyContent 为 3 时，除首尾外的子 view 额外分配间距
            val extraMargin = if (item.justifyContent == 3 && index != 0 && index != item.s
                ?.lastIndex
            ) 1f else 0f
            when (child.cType) {
                1 -> { // 图片
                    this.addView(
                        WidgetCreateUtil.createPicWidget(context, widgetData, 2, child)
                    )
                }
                2 -> { // 文本
                    this.addView(
                        WidgetCreateUtil.createTextWidget(context, widgetData, 2, child)
                    )
                }
                3 -> { // 小容器
                    //暂无容器
                }
                4 -> { // label
                    this.addView(
                        WidgetCreateUtil.createLabel(context, widgetData, 2, child, extraMargin, marginL = child.marginItem.dp2PxDefault())
                    )
                }
                // Price children take the same call as in setData, without widgetData.
                6 -> { // price
                    this.addView(
                        WidgetCreateUtil.createPriceWidget(context, 2, child, child.marginItem.dp2PxDefault())
                    )
                }
            }
        }
    }

    /**
     * The host adds the returned view directly, and that view is this layout.
     */
    override fun getView(): View {
        return this
    }
   
}
