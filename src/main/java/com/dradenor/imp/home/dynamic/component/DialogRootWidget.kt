/*
 * Builds a dialog's dynamic content from an HImpInfo inside this RelativeLayout. It sizes and
 * colors the layout, adds one child view per supported cType, and holds hot areas aside in a map
 * keyed by uid. It then attaches click actions to those hot areas, or to one fallback hot area
 * when none were declared. Close items reveal a ViewStub and add a button inside externalView, and
 * the shared HManager fields are overwritten with this dialog's values.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.setWidgetBgColor
import com.dradenor.imp.ext.visible
import com.dradenor.imp.home.dynamic.DynamicStatistic
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.home.dynamic.event.HClickEvent
import com.dradenor.imp.home.util.HManager
import com.dradenor.imp.home.util.WidgetCreateUtil
import com.dradenor.imp.models.HImpInfo
import com.dradenor.imp.models.WItem
import com.dradenor.imp.util.JsonParserUtil

/**
 * externalView, dynamicStatistic and dialogDynamicViewEventListener must be assigned before
 * renderView. They are read while building, and a null externalView means no close stub or close
 * container is found.
 */
class DialogRootWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICoreRender {

    /**
     * 外部传入的DialogView
     */
    var externalView: View? = null

    // 数据上报相关
    var dynamicStatistic: DynamicStatistic? = null

    /**
     * 弹窗事件监听
     */
    var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null

    // 默认关闭按钮
    private var vsCloseDefault: ViewStub? = null

    // 左上角关闭按钮
    private var vsCloseTl: ViewStub? = null

    // 右上角关闭按钮
    private var vsCloseTr: ViewStub? = null

    // 直接右上角关闭按钮
    private var vsCloseAboveTr: ViewStub? = null

    /**
     * Returns true only when the parsed list is empty. Otherwise it logs every key and value of
     * every map and returns false.
     */
    private fun dataListIllegal(dataList: MutableList<MutableMap<String, String>>): Boolean {
        if (!dataList.isNullOrEmpty()) {
            for (list in dataList) {
                for ((k, v) in list) {
                    impLog("WIDGET_MARQUEE" + " Key: " + k + ", Value: " + v, "xktestad")
                }
            }
        } else {
            impLog("WIDGET_MARQUEE" + " dataList null or empty")
            return true
        }
        return false
    }

    /**
     * Each call adds children without removing earlier ones, so rendering twice stacks two sets of
     * widgets.
     */
    override fun renderView(hImpInfo: HImpInfo) {
        vsCloseTl = externalView?.findViewById<ViewStub>(R.id.vs_close_tl)
        vsCloseTr = externalView?.findViewById<ViewStub>(R.id.vs_close_tr)
        vsCloseDefault = externalView?.findViewById<ViewStub>(R.id.vs_close_def)
        vsCloseAboveTr = externalView?.findViewById<ViewStub>(R.id.vs_close_above_tr)

        this.visible()

        // 动态组件刷新用到的变量
        HManager.p1 = hImpInfo.p1 ?: ""
        // Null values become empty strings, so these shared fields are always overwritten with
        // this dialog's values.
        HManager.p2 = hImpInfo.p2 ?: ""
        HManager.s1 = hImpInfo.s1 ?: ""
        HManager.s2 = hImpInfo.s2 ?: ""

        // 优先取外部定义的 高度 + 宽度（实现宽高比）
        layoutParams.height = hImpInfo.height.dp2PxDefault()
        // layoutParams must already exist, because its height is assigned unconditionally. For
        // example, a converted height of 300 px with aspectRatio 1.5 gives a width of 450. A ratio
        // of 0 or less leaves the existing width unchanged.
        if (hImpInfo.aspectRatio > 0) {
            layoutParams.width = (hImpInfo.height.dp2PxDefault() * hImpInfo.aspectRatio).toInt()
        }

        // The background is applied only when a color string is present, using borderRadius.
        if (!hImpInfo.bgColor.isNullOrEmpty()) {
            setWidgetBgColor(hImpInfo.bgColor, hImpInfo.borderRadius)
        }

        // 控件缓存
        val cacheMap = mutableMapOf<Int, HWidget>()

        // 按类型创建子组件，热区缓存到cacheMap
        hImpInfo.cList?.forEach { widget ->
            when (widget.cType) {
                // Every creator receives 1 as its second argument. A cType outside the listed
                // values adds nothing.
                1 -> {
                    this.addView(WidgetCreateUtil.createPicWidget(context, 1, widget))
                }

                2 -> {
                    this.addView(WidgetCreateUtil.createTextWidget(context, 1, widget))
                }

                5 -> {
                    this.addView(WidgetCreateUtil.createTimerWidget(context, 1, widget))
                }

                4 -> {
                    this.addView(WidgetCreateUtil.createLabel(context, 1, widget))
                }

                6 -> {
                    this.addView(WidgetCreateUtil.createPriceWidget(context, 1, widget))
                }

                3 -> {
                    this.addView(WidgetCreateUtil.createSmallContainer(context, 1, widget))
                }

                // Data is parsed into a list of string maps, and an empty result skips the marquee
                // entirely.
                7 -> {
                    val dataList: MutableList<MutableMap<String, String>> =
                        JsonParserUtil.parseDataIntoMaps(widget.data)
                    // Empty marquee data skips only this item.
                    if (dataListIllegal(dataList)) return@forEach
                    val container = HMarqueeContainer(this.context)
                    WidgetCreateUtil.createMarqueeContainer(context, container, widget, dataList)
                    this.addView(container)
                }

                // Hot areas are not added here. A later item with the same uid replaces the
                // earlier one in the map.
                8 -> {
                    widget.uid?.let { uid ->
                        cacheMap[uid.toInt()] = WidgetCreateUtil.createHotAreaWidget(context, 1, widget)
                    }
                }

                10 -> {
                    // Positions 0, 1, null and any unlisted value all use the default stub. Making
                    // a ViewStub visible inflates it.
                    when (widget.closePosition) {
                        0,1,null -> {
                            vsCloseDefault?.visibility = View.VISIBLE
                        }
                        2 -> {
                            // 右上角上方
                            vsCloseAboveTr?.visibility = View.VISIBLE
                        }
                        3 -> {
                            // 左上角
                            vsCloseTl?.visibility = View.VISIBLE
                        }
                        4 -> {
                            // 右上角
                            vsCloseTr?.visibility = View.VISIBLE
                        }
                        else -> {
                            vsCloseDefault?.visibility = View.VISIBLE
                        }
                    }
                    val closeBtn =
                        WidgetCreateUtil.createDialogCloseWidget(context, 1, widget)
                    // The click listener is set on the container, not on the button itself.
                    // Several close items each add a button, and they share that one listener.
                    externalView?.findViewById<LinearLayout>(R.id.close_ll_container)
                        ?.apply {
                            addView(closeBtn)
                            // 关闭弹窗逻辑
                            setOnClickListener {
                                dialogDynamicViewEventListener?.onDialogCloseClick()
                            }
                        }
                }
            }
        }

        // The fallback hot area uses the converted full height and position 2.
        if (cacheMap.isEmpty()) {
            // 没有注册热区的时候 默认添加一个热区
            val widget = WItem(height = hImpInfo.height.dp2PxDefault().toFloat(), position = 2)
            // Only the first action is bound. With no actions, the hot area is still added but has
            // no click handling.
            WidgetCreateUtil.createHotAreaWidget(context, 1, widget).apply {
                hImpInfo.tAction?.firstOrNull()?.also { clickAction ->
                    HClickEvent(context, clickAction).apply {
                        dynamicStatistic = this@DialogRootWidget.dynamicStatistic
                        dialogDynamicViewEventListener = this@DialogRootWidget.dialogDynamicViewEventListener
                    }.bindViewClickListener(this)
                }
                this@DialogRootWidget.addView(this)
            }
        } else {
            // 处理点击事件&热区
            hImpInfo.tAction?.forEach { action ->
                cacheMap[action.uid]?.also { hWidget ->
                    HClickEvent(context, action).apply {
                        dynamicStatistic = this@DialogRootWidget.dynamicStatistic
                        dialogDynamicViewEventListener = this@DialogRootWidget.dialogDynamicViewEventListener
                    }.bindViewClickListener(hWidget.getView())
                    // A cached hot area is added only when an action names its uid, and only once.
                    if (hWidget.getView()?.parent == null) {
                        // The parent check stops a second action with the same uid from adding the
                        // view twice, which would throw. Both actions still bind a listener, and
                        // the later one is the one that stays.
                        this@DialogRootWidget.addView(hWidget.getView())
                    }
                }
            }
        }
    }
}
