/*
 * Builds the home screen's dynamic widgets from WItem descriptions. Each factory constructs a view
 * with the given Context, applies layout parameters through HImpViewUtils from parentType and the
 * item, then binds content either from the item alone (setData) or from the item plus a string map
 * (setMarqueeData). Overloads differ only in which binding path they take and whether WRAP_CONTENT
 * is passed with width defaults enabled. The marquee path is the one multi-step flow:
 * createMarqueeContainer sets a flipping container's timing and animations, adds one child per
 * data map, then starts flipping.
 */
package com.dradenor.imp.home.util

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.setWidgetBgColor
import com.dradenor.imp.home.dynamic.component.HAvatarAnimatorWidget
import com.dradenor.imp.home.dynamic.component.HDialogCloseWidget
import com.dradenor.imp.home.dynamic.component.HHotAreaWidget
import com.dradenor.imp.home.dynamic.component.HLabelWidget
import com.dradenor.imp.home.dynamic.component.HLinearWidget
import com.dradenor.imp.home.dynamic.component.HMarqueeContainer
import com.dradenor.imp.home.dynamic.component.HMarqueeWidget
import com.dradenor.imp.home.dynamic.component.HPictureWidget
import com.dradenor.imp.home.dynamic.component.HPriceWidget
import com.dradenor.imp.home.dynamic.component.HTextWidget
import com.dradenor.imp.home.dynamic.component.HTimerWidget
import com.dradenor.imp.models.WItem
import com.dradenor.imp.widget.view.EaseCubicInterpolator

object WidgetCreateUtil {
    /**
     * Passes WRAP_CONTENT positionally and enables both height and width defaults; marginL is
     * forwarded as given, so callers supply it already in pixels (default 0).
     */
    fun createPriceWidget(
        context: Context,
        parentType: Int,
        item: WItem,
        marginL: Int = 0,
    ): HPriceWidget {
        val widget = HPriceWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            item = item,
            marginL = marginL,
            useHeightDefault = true,
            useWidthDefault = true
        )
        widget.setData(item)
        return widget
    }

    /**
     * Same layout as createPriceWidget, but the left margin comes from item.marginItem converted
     * with dp2PxDefault rather than from a parameter.
     */
    fun createTextWidgetWrap(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem,
    ): HTextWidget {
        val widget = HTextWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            item = item,
            marginL = item.marginItem.dp2PxDefault(),
            useHeightDefault = true,
            useWidthDefault = true
        )
        // Null map values are replaced by empty strings so setMarqueeData receives a non-null map
        // with the same keys, e.g. {"name": null, "price": "9"} becomes {"name": "", "price":
        // "9"}; the other map-based factories blank values the same way.
        widget.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return widget
    }

    /**
     * Binds no content from the item; apart from layout, only the background color is taken from
     * item.bgColor.
     */
    fun createHotAreaWidget(
        context: Context,
        parentType: Int,
        item: WItem
    ): HHotAreaWidget {
        val widget = HHotAreaWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item
        )
        widget.setWidgetBgColor(item.bgColor)
        return widget
    }

    fun createTimerWidget(
        context: Context,
        parentType: Int,
        item: WItem,
    ): HTimerWidget {
        val widget = HTimerWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item
        )
        widget.setData(item)
        return widget
    }

    /**
     * Binds from the item alone; weight, useHeightDefault and marginL are forwarded unchanged to
     * the layout step.
     */
    fun createLabel(
        context: Context,
        parentType: Int,
        item: WItem,
        weight: Float = 0F,
        useHeightDefault: Boolean = false,
        marginL: Int = 0,
    ): HLabelWidget {
        val widget = HLabelWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item,
            marginL = marginL,
            weight = weight,
            useHeightDefault = useHeightDefault
        )
        widget.setData(item)
        return widget
    }

    /**
     * Differs from the map-based createLabel only by passing WRAP_CONTENT and enabling width
     * defaults.
     */
    fun createLabelWrap(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem,
        weight: Float = 0F,
        useHeightDefault: Boolean = false,
        marginL: Int = 0,
    ): HLabelWidget {
        val widget = HLabelWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            item = item,
            marginL = marginL,
            weight = weight,
            useHeightDefault = useHeightDefault,
            useWidthDefault = true
        )
        widget.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return widget
    }

    fun createLabel(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem,
        weight: Float = 0F,
        useHeightDefault: Boolean = false,
        marginL: Int = 0,
    ): HLabelWidget {
        val widget = HLabelWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item,
            marginL = marginL,
            weight = weight,
            useHeightDefault = useHeightDefault
        )
        widget.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return widget
    }

    /**
     * Unlike createTextWidgetWrap, this keeps the default size argument and enables only height
     * defaults.
     */
    fun createTextWidget(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem,
    ): HTextWidget {
        val widget = HTextWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item,
            marginL = item.marginItem.dp2PxDefault(),
            useHeightDefault = true
        )
        widget.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return widget
    }

    /**
     * Enables neither height nor width defaults and binds through setData, so no map values are
     * involved.
     */
    fun createTextWidget(
        context: Context,
        parentType: Int,
        item: WItem,
    ): HTextWidget {
        val widget = HTextWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item,
            marginL = item.marginItem.dp2PxDefault()
        )
        widget.setData(item)
        return widget
    }

    fun createPicWidget(
        context: Context,
        parentType: Int,
        item: WItem
    ): HPictureWidget {
        val widget = HPictureWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item
        )
        widget.setData(item)
        return widget
    }

    /**
     * Identical layout to the item-only createPicWidget; only the binding path differs.
     */
    fun createPicWidget(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem
    ): HPictureWidget {
        val widget = HPictureWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item
        )
        widget.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return widget
    }

    /**
     * Must run before children are added and before flipping starts, because it sets the
     * container's layout, flip interval and both transition animations.
     */
    private fun initMarqueeContainer(
        context: Context,
        marqueeContainer: HMarqueeContainer,
        parentType: Int,
        item: WItem
    ) {
        HImpViewUtils.updateHLayoutParams(
            marqueeContainer,
            parentType,
            item = item
        )
        // speed is scaled by 1000 and truncated to Int, with 3000 when speed is null; e.g. speed
        // 2.5 gives 2500 and speed 1.2345 gives 1234.
        marqueeContainer.flipInterval = (item.speed?.toFloat()?.times(1000) ?: 3000).toInt()
        // in-animation resource
        val inAnim = AnimationUtils.loadAnimation(context, 2130771985)
        // The four values match those of the CSS ease-in curve; the out-animation below reuses the
        // same curve so both transitions accelerate alike.
        inAnim.interpolator = EaseCubicInterpolator(0.42f, 0f, 1f, 1f)
        marqueeContainer.inAnimation = inAnim
        // out-animation resource
        val outAnim = AnimationUtils.loadAnimation(context, 2130771986)
        outAnim.interpolator = EaseCubicInterpolator(0.42f, 0f, 1f, 1f)
        marqueeContainer.outAnimation = outAnim
    }

    /**
     * Mutates the given container instead of returning a new view; the container uses parent type
     * 1 and each child is built with parent type 3.
     */
    fun createMarqueeContainer(
        context: Context,
        marContainer: HMarqueeContainer,
        it: WItem,
        dataList: List<Map<String, String?>>
    ) {
        initMarqueeContainer(context, marContainer, 1, it)
        // One child per map, in list order; an empty list adds no children but the container is
        // still configured and started.
        for (i in 0 until dataList.size) {
            marContainer.addView(
                createMarqueeWidget(
                    context,
                    dataList[i],
                    3,
                    it
                )
            )
        }
        // Called only after every child has been added, so flipping begins with the full set of
        // views.
        marContainer.startFlipping()
    }

    /**
     * Layout comes from fillUpHLayoutParams, which receives only the widget, so the item's own
     * layout values are not applied here.
     */
    fun createMarqueeWidget(
        context: Context,
        widgetData: Map<String, String?>,
        parentType: Int,
        item: WItem
    ): HMarqueeWidget {
        val widget = HMarqueeWidget(context)
        HImpViewUtils.fillUpHLayoutParams(widget)
        widget.setMarqueeData(item, widgetData.mapValues { it.value ?: "" })
        return widget
    }

    /**
     * Binds from the item alone; weight, useHeightDefault and marginL are forwarded to the layout
     * step as given.
     */
    fun createAvatarAnimator(
        context: Context,
        parentType: Int,
        item: WItem,
        weight : Float = 0F,
        useHeightDefault : Boolean = false,
        marginL: Int = 0
    ): HAvatarAnimatorWidget {
        val view = HAvatarAnimatorWidget(context);
        HImpViewUtils.updateHLayoutParams(
            view,
            parentType,
            item = item,
            marginL = marginL,
            weight = weight,
            useHeightDefault = useHeightDefault
        )
        view.setData(item)
        return view
    }

    /**
     * Uses the default layout arguments and binds entirely from the item.
     */
    fun createDialogCloseWidget(
        context: Context,
        parentType: Int,
        item: WItem
    ): HDialogCloseWidget {
        val widget = HDialogCloseWidget(context)
        HImpViewUtils.updateHLayoutParams(
            widget,
            parentType,
            item = item
        )
        widget.setData(item)
        return widget
    }

    /**
     * Binds the linear container's content from the item alone via setData.
     */
    fun createSmallContainer(
        context: Context,
        parentType: Int,
        item: WItem
    ): HLinearWidget {
        val small = HLinearWidget(context)
        HImpViewUtils.updateHLayoutParams(
            small,
            parentType,
            item = item
        )
        small.setData(item)
        return small
    }

    /**
     * Same layout as the item-only overload; content comes from the map with null values blanked.
     */
    fun createSmallContainer(
        context: Context,
        data: Map<String, String?>,
        parentType: Int,
        item: WItem
    ): HLinearWidget {
        val small = HLinearWidget(context)
        HImpViewUtils.updateHLayoutParams(
            small,
            parentType,
            item = item
        )
        small.setMarqueeData(item, data.mapValues { it.value ?: "" })
        return small
    }
}
