/*
 * Builds the outermost home widget from an HImpInfo. renderView stores shared values in HManager,
 * sizes and colors the layout, then creates one child widget for each component by cType. Hot-area
 * components (cType 8) are held back by uid and are added only when a tAction with the same uid
 * binds a click handler to them. When there is none, a single full-size hot area is bound to the
 * first action instead.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.setWidgetBgColor
import com.dradenor.imp.ext.visible
import com.dradenor.imp.home.dynamic.DynamicStatistic
import com.dradenor.imp.home.dynamic.event.HClickEvent
import com.dradenor.imp.home.util.HManager
import com.dradenor.imp.home.util.WidgetCreateUtil
import com.dradenor.imp.models.HImpInfo
import com.dradenor.imp.models.WItem
import com.dradenor.imp.util.JsonParserUtil

/**
 * 最外层
 *
 */
class RootWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), ICoreRender {

    /**
     * Handed to every HClickEvent made in renderView; set it before calling renderView, or the
     * click handlers get null.
     */
    var dynamicStatistic: DynamicStatistic? = null

    /**
     * Appends child views and does not remove earlier ones, so calling it twice on the same
     * instance stacks both sets.
     */
    override fun renderView(hImpInfo: HImpInfo) {
        this.visible()
        // These are shared static values; each render overwrites them, and null becomes the empty
        // string.
        HManager.p1 = hImpInfo.p1 ?: ""
        HManager.p2 = hImpInfo.p2 ?: ""
        HManager.s1 = hImpInfo.s1 ?: ""
        HManager.s2 = hImpInfo.s2 ?: ""

        // Needs layoutParams to exist already, i.e. the view was given params or added to a parent
        // before rendering.
        layoutParams.height = hImpInfo.height.dp2PxDefault()
        if (hImpInfo.bgColor != null && hImpInfo.bgColor.isNotEmpty()) {
            setWidgetBgColor(hImpInfo.bgColor, hImpInfo.borderRadius)
        }

        // Maps uid to hot-area widget; a repeated uid keeps only the last widget created.
        val view2Id = mutableMapOf<Int, HWidget>()
        hImpInfo.cList?.forEach {
            when (it.cType) {
                1 -> {
                    addView(WidgetCreateUtil.createPicWidget(context, 1, it))
                }

                2 -> {
                    addView(WidgetCreateUtil.createTextWidget(context, 1, it))
                }

                5 -> {
                    addView(WidgetCreateUtil.createTimerWidget(context, 1, it))
                }

                4 -> {
                    addView(WidgetCreateUtil.createLabel(context, 1, it))
                }

                6 -> {
                    addView(WidgetCreateUtil.createPriceWidget(context, 1, it))
                }

                // Not added here; a hot area with a null uid is dropped, and one whose uid matches
                // no action is never shown.
                8 -> {
                    it.uid?.let { uid ->
                        view2Id[uid.toInt()] =
                            WidgetCreateUtil.createHotAreaWidget(context, 1, it)
                    }
                }

                3 -> {
                    addView(WidgetCreateUtil.createSmallContainer(context, 1, it))
                }
                7 ->{
                    // Marquee items carry their entries as serialized data in the data field,
                    // parsed into one map per entry.
                    val widgetData: List<Map<String, String>> = JsonParserUtil.parseDataIntoMaps(it.data)
                    if (widgetData.dataListIllegal()){
                        // This return skips only this item; later items and click binding still run.
                        return@forEach
                    }
                    // The container is created here and filled by WidgetCreateUtil, not returned
                    // from it as the other types are.
                    val marqueeContainer = HMarqueeContainer(context)
                    WidgetCreateUtil.createMarqueeContainer(context,marqueeContainer,it,widgetData)
                    addView(marqueeContainer)
                }
                9 -> {
                    addView(WidgetCreateUtil.createAvatarAnimator(context, 1, it))
                }

                else -> {}
            }
        }
        // No cType 8 components: one hot area covers the widget; if tAction is null or empty it is
        // added with no listener.
        if (view2Id.isEmpty()) {
            val hotArea = WidgetCreateUtil.createHotAreaWidget(
                context,
                1,
                WItem(width = hImpInfo.height.dp2PxDefault().toFloat(), cType = 2)
            )
            hImpInfo.tAction?.firstOrNull()?.let {
                HClickEvent(context, it).apply {
                    dynamicStatistic = this@RootWidget.dynamicStatistic
                }.bindViewClickListener(hotArea)
            }
            addView(hotArea)
        } else {
            // Actions whose uid has no hot area are skipped.
            hImpInfo.tAction?.forEach {
                view2Id[it.uid]?.let { hWidget ->
                    HClickEvent(context, it).apply {
                        dynamicStatistic = this@RootWidget.dynamicStatistic
                    }.bindViewClickListener(hWidget.getView())
                    // Several actions may share a uid; the parent check adds the view only once,
                    // while each action still binds its listener.
                    if (hWidget.getView()?.parent == null) {
                        addView(hWidget.getView())
                    }
                }

            }
        }
    }

   /**
    * True when the list is null or empty, so that marquee is skipped; otherwise every key and
    * value is logged and false is returned.
    */
   private fun List<Map<String, String>>?.dataListIllegal():Boolean{
        when {
            this != null && this.isNotEmpty() -> {
                this.forEach { map ->
                    map.forEach { (key, value) ->
                        ("WIDGET_MARQUEE Key: $key, Value: $value").impLog("xktestad")
                    }
                }
                return false
            }
            else -> {
                "WIDGET_MARQUEE dataList null or empty".impLog()
                return true
            }
        }
    }
}
