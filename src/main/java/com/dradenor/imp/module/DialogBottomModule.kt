/*
 * Builds a bottom sheet dialog whose content is this view, styled from the component's props desc.
 * The constructor inflates the container layout. initData or initGradeData then applies
 * background, title and close icon, fills content_gp and hands the view to a sheet from
 * SheetDialogFactory. When desc.trigger is 1 the built dialog gets a dismiss registration and a
 * stat log; otherwise it goes to handleAction. The inherited closeDialog is what both the close
 * icon and the grade widget call.
 */
package com.dradenor.imp.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.media.SheetDialogFactory
import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.util.ModuleCreateUtil
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils

class DialogBottomModule : AbsDialogModule {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById lookups that follow can find them.
        View.inflate(context, R.layout.imp_module_dialog_container, this)

        roundContainer = findViewById(R.id.rounded_container)
    }

    private var roundContainer: View? = null

    /**
     * 根据配置设置背景、标题和关闭按钮
     */
    private fun processDialogInfo(activity: ZybBaseActivity, component: ComponentItem) {
        // With no desc the method returns at once, so the background, title group and close icon
        // keep their layout defaults and the close icon gets no click listener.
        val dialogInfo = component.propsData?.desc ?: return
        try {
            val radius = dialogInfo.dp2px(8f).toFloat()
            // Eight values give x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded by 8dp.
            val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            val rr = RoundRectShape(radii, null, null)
            val drawable = ShapeDrawable(rr)
            // If bgColor cannot be parsed, the exception is swallowed below and no background is
            // assigned.
            drawable.paint.color = Color.parseColor(dialogInfo.bgColor)
            background = drawable
        } catch (e: Throwable) {
            // 忽略无效配置
        }
        val titleTv = findViewById<TextView>(R.id.title_tv)
        try {
            titleTv.text = dialogInfo.title
            // A missing titleFs falls back to 36 before ImpViewUtils.getTextSize converts it.
            titleTv.textSize = ImpViewUtils.getTextSize(dialogInfo.titleFs?.toFloat() ?: 36f)
            // An empty or null titleColor keeps the layout's text color.
            if (!dialogInfo.titleColor.isNullOrEmpty()) {
                titleTv.setTextColor(Color.parseColor(dialogInfo.titleColor))
            }
        } catch (e: Throwable) {
            // 忽略无效配置
        }

        // Visibility depends only on title, even if the styling above threw.
        if (!dialogInfo.title.isNullOrEmpty()) {
            findViewById<View>(R.id.title_gp).visible()
        } else {
            findViewById<View>(R.id.title_gp).gone()
        }

        val closeIcon = findViewById<View>(R.id.close_icon)
        // Only an explicit false hides the icon; null or true shows it.
        if (dialogInfo.showClose == false) {
            closeIcon.gone()
        } else {
            closeIcon.visible()
        }
        closeIcon.setOnClickListener { closeDialog.invoke() }
    }


    private fun handleDialog(
        activity: ZybBaseActivity,
        component: ComponentItem,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        isGradeDialog: Boolean = false
    ) {
        val builder = SheetDialogFactory()
        // 600dp converted to pixels is passed as both of the last two arguments.
        val pxHeight = 600.dp2px()
        val sheetBuilder = builder.createEditSheet(activity, 0, pxHeight, pxHeight)
        sheetBuilder.setContentMargins(0, 0, 0, 0)
            .setSheetPadding(0, 0, 0, 0)
            .setBackground(ColorDrawable(Color.TRANSPARENT))
            .setContentView(this)
            .setCanceledOnTouchOutside(component.propsData?.desc?.closeOnClickModal == 1)
            .setCallback { builder.dismissViewDialog() }
        // Grade dialogs keep the sheet's default window background.
        if (!isGradeDialog) {
            sheetBuilder.setWindowBackground(ColorDrawable(Color.TRANSPARENT))
        }
        // trigger equal to 1 registers dismiss handling and logs HTI_017; any other value,
        // including null, goes to handleAction.
        if (component.propsData?.desc?.trigger == 1) {
            val dialog = sheetBuilder.build()
            registerDismiss(dialog, mKeyInfo, component, isGradeDialog)
            if (isGradeDialog) {
                // Grade dialogs are also passed to the action manager's middle-dialog handling.
                actionManager.handleMiddleDialogAction(
                    component.uid,
                    2,
                    dialog,
                    mKeyInfo, component
                )
            }
            ImpStaticsUtils.statNlog("HTI_017", mKeyInfo,
                "componentName", component.componentName,
                "componentId", component.uid ?: "")
        } else {
            val dialog = sheetBuilder.build()
            handleAction(dialog, component, actionManager, mKeyInfo, isGradeDialog)
        }
    }

    fun initData(
        activity: ZybBaseActivity, component: ComponentItem,
        mKeyInfo: KeyInfo?, actionManager: ImpModuleActionManager, moduleManager: ModuleManager
    ) {
        processDialogInfo(activity, component)
        // Content is added before handleDialog so the sheet receives this view already filled.
        findViewById<ViewGroup>(R.id.content_gp).run {
            handleItemComponent(component, this, mKeyInfo, actionManager, moduleManager)
        }
        handleDialog(activity, component, mKeyInfo, actionManager)
    }

    fun initGradeData(
        activity: ZybBaseActivity, component: ComponentItem,
        mKeyInfo: KeyInfo?, actionManager: ImpModuleActionManager, moduleManager: ModuleManager
    ) {
        processDialogInfo(activity, component)
        findViewById<ViewGroup>(R.id.content_gp).run {
            // A missing key info or gradeId becomes an empty string.
            val gradeId = mKeyInfo?.gradeId ?: ""
            impLog("gradeId = $gradeId")
            addView(ModuleCreateUtil.getGradeWidget(activity, component, gradeId,
                actionManager, mKeyInfo, true) {
                // The grade widget's callback closes the dialog the same way as the close icon.
                closeDialog.invoke()
            })
        }
        handleDialog(activity, component, mKeyInfo, actionManager, true)
    }
}
