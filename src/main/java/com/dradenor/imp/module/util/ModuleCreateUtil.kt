/*
 * Builds Android views and dialog modules from ComponentItem descriptions. Most factories
 * construct a widget, apply the item's style through ImpViewUtils, and in several cases register
 * the item or widget with the ModuleManager. getComponentWidget is the dispatcher for a container:
 * it creates a RelativeLayout wrapper and chooses a child factory by componentName. Dialog
 * factories choose a bottom or middle module from the desc position. The object holds no state of
 * its own, so calls can come in any order.
 */
package com.dradenor.imp.module.util

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baidu.homework.activity.base.ZybBaseActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.Style
import com.dradenor.imp.module.DialogBottomModule
import com.dradenor.imp.module.DialogMiddleModule
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.PictureModule
import com.dradenor.imp.module.WebWidgetModule
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpViewUtils
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.widget.GradeWidget
import com.dradenor.imp.widget.TextWidget
import com.dradenor.imp.widget.view.SellDiscountView

/**
 * ModuleCreateUtil
 * 创建各种Widget的工具类
 */
object ModuleCreateUtil {

    /**
     * 图片
     */
    fun createPictureModule(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        parent: ViewGroup,
        mKeyInfo: KeyInfo?,
        item: ComponentItem,
        parentType: Int,
        isFirstPoint: Boolean = true,//是否是第一级弹窗，默认是第一级，
    ): PictureModule {
        // The module is initialized before it is attached, so it is fully set up by the time the
        // parent adds it and it is returned.
        val pictureModule = PictureModule(context)
        pictureModule.initDataAndView(actionManager, moduleManager, mKeyInfo, item, parentType,isFirstPoint)
        parent.addView(pictureModule)
        return pictureModule
    }

    /**
     * 获取弹框里的Widget
     * 利用RelativeLayout容器作为包裹，添加弹窗里的组件
     */
    fun getComponentWidget(
        context: Context,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager,
        container: ComponentItem,
        mKeyInfo: KeyInfo?,
        danMuViewCreate: (widget: DanMuWidget) -> Unit
    ): RelativeLayout {
        val componentRelativeLayout = RelativeLayout(context)
        // The wrapper gets layout type 2 with the container's style and desc. The children below
        // are built with parentType 1.
        ImpViewUtils.updateLayoutParams(
            componentRelativeLayout, 2,
            style = container.propsData?.style,
            desc = container.propsData?.desc
        )
        // Children are added in list order, so later ones draw above earlier ones in the
        // RelativeLayout. Names other than "P", "T" and "BC" are skipped silently. A null list
        // gives an empty wrapper.
        container.componentList?.forEach { item ->
            when (item.componentName) {
                "P" -> {//pic
                    // Each handled child's data is recorded with addModuleData before its view is
                    // built. For "T" the TextWidget is also registered through addModule inside
                    // getTextWidget.
                    moduleManager.addModuleData(item)
                    createPictureModule(
                        context,
                        actionManager,
                        moduleManager,
                        componentRelativeLayout,
                        mKeyInfo,
                        item,
                        1
                    )
                }
                "T" -> {//文本
                    moduleManager.addModuleData(item)
                    componentRelativeLayout.addView(
                        getTextWidget(
                            context,
                            item,
                            mKeyInfo,
                            1,
                            moduleManager,
                            actionManager
                        )
                    )
                }
                "BC" -> {//弹幕
                    moduleManager.addModuleData(item)
                    val danMuWidget = getDanMuWidget(context, item)
                    // The callback runs before the widget is attached, so the caller gets it while
                    // it has no parent yet.
                    danMuViewCreate.invoke(danMuWidget)
                    componentRelativeLayout.addView(danMuWidget)
                }
            }
        }

        return componentRelativeLayout
    }

    /**
     * 弹幕
     */
    fun getDanMuWidget(
        context: Context,
        subItem: ComponentItem
    ): DanMuWidget {
        val danMuWidget = DanMuWidget(context)
        ImpViewUtils.updateLayoutParams(
            danMuWidget,
            1,
            style = subItem.propsData?.style
        )
        // If desc or rowNum is null, the row count falls back to 1.
        danMuWidget.row = subItem.propsData?.desc?.rowNum ?: 1
        return danMuWidget
    }

    /**
     * 创建dialog 里面的组件
     */
    fun getDialogWidget(
        activity: ZybBaseActivity,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        // Nothing is built when desc is missing.
        if (component.propsData?.desc == null) return
        // Only the exact value "bottom" picks DialogBottomModule. Any other position, including
        // null or "top", opens the middle dialog.
        val isBottom = component.propsData?.desc?.position == "bottom"
        if (isBottom) {
            DialogBottomModule(activity).initData(
                activity,
                component,
                mKeyInfo,
                actionManager,
                moduleManager
            )
        } else {
            DialogMiddleModule(activity).initData(
                activity,
                component,
                mKeyInfo,
                actionManager,
                moduleManager
            )
        }
    }

    /**
     *评分 ，只会底部弹出
     */
    fun getGradeDialogWidget(
        activity: ZybBaseActivity,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        // The guard matches getDialogWidget, but a grade dialog always uses the bottom module
        // through initGradeData, whatever the position says.
        if (component.propsData == null || component.propsData!!.desc==null) return
        DialogBottomModule(activity).initGradeData(
            activity,
            component,
            mKeyInfo,
            actionManager,
            moduleManager
        )
    }

    /**
     *评分
     */
    fun getGradeWidget(
        context: Context,
        component: ComponentItem,
        gradeId: String,
        actionManager: ImpModuleActionManager,
        mKeyInfo: KeyInfo?,
        isGradeDialog: Boolean = false,
        closeFuc: (()->Unit)?=null
    ): GradeWidget {
        // The grade widget is not registered with a ModuleManager, unlike the text and sell
        // widgets. isGradeDialog and closeFuc are passed through unchanged, and closeFuc is null
        // by default.
        val gradeWidget = GradeWidget(context)
        gradeWidget.initData(component, gradeId, actionManager, mKeyInfo,isGradeDialog, closeFuc)
        return gradeWidget
    }

    /**
     * 售卖弹窗widget
     */
    fun getSellDiscountWidget(
        context: Context,component: ComponentItem, moduleManager: ModuleManager
    ): SellDiscountView {
        val sellDiscountView = SellDiscountView(context)
        // The data is set before the view is registered, so the manager only ever holds a
        // populated view.
        sellDiscountView.setData(component)
        moduleManager.addModule(sellDiscountView)
        return sellDiscountView
    }

    /**
     * 文本
     */
    fun getTextWidget(
        context: Context, component: ComponentItem, mKeyInfo: KeyInfo?,
        parentType: Int, moduleManager: ModuleManager,
        actionManager: ImpModuleActionManager
    ): TextWidget {
        val textWidget = TextWidget(context)

        // parentType comes from the caller. getComponentWidget passes 1 for text inside a dialog
        // container.
        ImpViewUtils.updateLayoutParams(
            textWidget,
            parentType,
            style = component.propsData?.style
        )
        // The view is initialized before it is registered and returned. The caller still has to
        // add it to a parent.
        textWidget.initViewAndData(component, actionManager)
        moduleManager.addModule(textWidget)
        return textWidget
    }

    /**
     * 创建webView
     */
    fun getWebWidget(activity: Activity,
                     mKeyInfo: KeyInfo?,
                     url: String,
                     parentType:Int,
                     height: Float?, style: Style? = null): CacheHybridWebView {
        // This only forwards to WebWidgetModule. style defaults to null, and height may be null.
        return WebWidgetModule.getWebWidget(activity, mKeyInfo, url,parentType, height,style)
    }
}
