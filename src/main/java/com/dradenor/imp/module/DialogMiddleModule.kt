/*
 * Builds and shows a centred dialog from one component's description. The constructor inflates the
 * layout and keeps its two root containers. initData then styles the background, title and close
 * button from propsData.desc, fills the scroll container through handleItemComponent, and ends by
 * calling handleDialog. handleDialog wraps this view in a sheet dialog whose modifier sizes the
 * full-screen root and the content box, then shows it. With trigger 1 it registers dismiss
 * handling and logs a stat; otherwise it runs handleAction. setContentMaxHeight caps the content
 * height after layout.
 */
package com.dradenor.imp.module

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.media.SheetDialogFactory
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils

class DialogMiddleModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbsDialogModule(context, attrs) {
    
    /**
     * Full-screen outer layer: handleDialog sizes it to the screen and, when closeOnClickModal is
     * 1, makes a click on it close the dialog.
     */
    private var dialogRootView: RelativeLayout? = null
    /**
     * Content box holding the title and components; it gets the desc background colour, the width
     * from style.width and the height cap.
     */
    private var dialogContentRootView: RelativeLayout? = null
    
    init {
        inflate(context, R.layout.module_dialog_grade_middle, this)
        dialogRootView = findViewById(R.id.middle_dialog_root_view)
        dialogContentRootView = findViewById(R.id.middle_dialog_content_root_view)
    }
    
    /**
     * Nothing is shown until handleDialog runs at the end. If propsData or desc is null, all
     * styling is skipped, but components are still added and the dialog is still shown.
     */
    fun initData(
        activity: ZybBaseActivity,
        component: ComponentItem,
        keyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        val propsData = component.propsData
        propsData?.desc?.let { dialogDesc ->
            dialogContentRootView?.run {
                //背景色
                runCatching {
                    // parseColor throws on a null or malformed bgColor; runCatching swallows that
                    // and the layout's default background stays.
                    setBackgroundColor(Color.parseColor(dialogDesc.bgColor))
                }
            }
            //标题
            val tvTitle = findViewById<TextView>(R.id.middle_dialog_title_text)
            // Text and colour share one runCatching. A bad titleColor leaves the text set but
            // skips colour; size is applied separately.
            runCatching {
                tvTitle.text = dialogDesc.title
                tvTitle.setTextColor(Color.parseColor(dialogDesc.titleColor))
            }
            runCatching {
                // A missing titleFs falls back to 24 before getTextSize converts it; a failure
                // here leaves the layout's default size.
                tvTitle.textSize = ImpViewUtils.getTextSize(dialogDesc.titleFs?.toFloat() ?: 24f)
            }
            
            val dialogCloseTitle = findViewById<View>(R.id.middle_dialog_close_title)
            val dialogCloseBottom = findViewById<View>(R.id.middle_dialog_close_bottom)
            val dialogCloseTL = findViewById<View>(R.id.middle_dialog_close_tl)
            val dialogCloseTR = findViewById<View>(R.id.middle_dialog_close_tr)
            
            // Picks one of four close views: "top" gives the one beside the title, "rt" top-right,
            // "lt" top-left, and any other value, null included, the bottom one.
            val closeType = when (dialogDesc.closePos) {
                "top" -> dialogCloseTitle
                "rt" -> dialogCloseTR
                "lt" -> dialogCloseTL
                else -> dialogCloseBottom
            }
            // All four are hidden first, so at most the chosen one can become visible below.
            dialogCloseTitle.gone()
            dialogCloseBottom.gone()
            dialogCloseTR.gone()
            dialogCloseTL.gone()
            //标题
            if (dialogDesc.title.isNullOrEmpty()) {
                findViewById<View>(R.id.middle_dialog_title).gone()
            } else {
                findViewById<View>(R.id.middle_dialog_title).visible()
            }
            
            //关闭按钮
            if (dialogDesc.showClose == true) {
                // Only a showClose of exactly true shows the button; null or false keeps it
                // hidden.
                closeType.visible()
            } else {
                closeType.gone()
            }
            // The listener is attached even when the button is hidden, so it only takes effect
            // once the view is visible.
            closeType.setOnClickListener {
                closeDialog.invoke()
            }
        }
        //组件
        val llContainer = findViewById<ViewGroup>(R.id.middle_dialog_scrollview_container)
        // Runs after the styling block, whether or not desc was present.
        handleItemComponent(component, llContainer, keyInfo, actionManager, moduleManager)
        //处理组件交互
        handleDialog(activity, keyInfo, component, actionManager)
    }
    
    private fun handleDialog(
        activity: ZybBaseActivity,
        mKeyInfo: KeyInfo?,
        component: ComponentItem, actionManager: ImpModuleActionManager
    ) {
        // Outside-touch cancel is on only when closeOnClickModal equals 1; any other value, or a
        // missing desc, leaves it off.
        val dialog = SheetDialogFactory().viewDialog(activity)
            .view(this@DialogMiddleModule)
            .noBackground(true)
            .canceledOnTouchOutside(component.propsData?.desc?.closeOnClickModal == 1)
            .modifier(object : BaseDialogModifier() {
                override fun customModify(controller: AlertController, contentView: View) {
                    super.customModify(controller, contentView)
                    // If getRealWidth gives null, the elvis inside the assignment sets the width
                    // to screen width minus 80dp, e.g. 1080 − 240 = 840 px at density 3.
                    ImpViewUtils.getRealWidth(
                        component.propsData?.style?.width
                    )?.toInt().also {
                        dialogContentRootView?.layoutParams?.width = it
                            ?: (ScreenUtil.getScreenWidth() - dp2px(80f))
                    }
                    // The outer root is stretched to the full screen so it covers the area around
                    // the content box.
                    dialogRootView?.layoutParams?.run {
                        width = ScreenUtil.getScreenWidth()
                        height = ScreenUtil.getScreenHeight()
                    }
                    //设置弹窗宽高
                    contentView.findViewById<View>(R.id.dialog_content_root)?.let {
                        // The dialog's own content frame is made transparent and screen-wide, so
                        // only this module's layers are visible.
                        it.setBackgroundColor(Color.TRANSPARENT)
                        it.layoutParams.run {
                            width = ScreenUtil.getScreenWidth()
                            // This only registers the height cap on the inner content box; these
                            // params are not touched by it.
                            setContentMaxHeight(component)
                            // Height stays WRAP_CONTENT so the frame follows the capped content.
                            height = LayoutParams.WRAP_CONTENT
                            it.layoutParams = this
                            it.requestLayout()
                        }
                    }
                }
            }).apply {
                component.propsData?.desc?.run {
                    // Same condition as the outside-touch flag above: the full-screen root also
                    // closes the dialog on click.
                    if (closeOnClickModal == 1) {
                        // 蒙层点击关闭
                        dialogRootView?.setOnClickListener {
                            closeDialog.invoke()
                        }
                    }
                }
            }
        impLog("handleAction: trigger=${component.propsData?.desc?.trigger}")
        //弹窗是否自动弹出
        if (component.propsData?.desc?.trigger == 1) {
            // 手动触发弹窗
            dialog.show().apply {
                // With trigger 1, the shown dialog gets dismiss handling, then a stat event is
                // logged with the component name and uid, a null uid being sent as an empty
                // string.
                registerDismiss(this, mKeyInfo, component)
            }
            ImpStaticsUtils.statNlog(
                "HTI_017",
                mKeyInfo, "componentName", component.componentName, "componentId",
                component.uid ?: ""
            )
        } else {
            // Any other trigger, null included, shows the dialog and passes it to handleAction
            // with the component and the action manager.
            dialog.show().apply {
                // 自动触发弹窗
                handleAction(this, component, actionManager, mKeyInfo)
            }
            
        }
    }
    
    /**
     * Computes a height cap and enforces it from a global layout listener on the content box.
     */
    private fun setContentMaxHeight(component: ComponentItem) {
        // A style width of exactly 5.6 selects 7 and any other width 10.5, both converted by
        // getRealWidth; if that returns null, the cap is 340dp.
        val maxHeight = ImpViewUtils.getRealWidth(
            if (component.propsData?.style?.width == 5.6f)
                7f
            else 10.5f
        )?.toInt() ?: ScreenUtil.dp2px(340f)
        dialogContentRootView?.run {
            // The listener is never removed, so it runs on every layout pass and shrinks the box
            // whenever its height exceeds the cap.
            viewTreeObserver?.addOnGlobalLayoutListener {
                if (height > maxHeight) {
                    layoutParams.height = maxHeight
                    requestLayout()
                }
            }
        }
        // Posting a layout request forces a pass after the view is attached, so the listener gets
        // to check the height.
        dialogContentRootView?.post { requestLayout() }
    }
    
}
