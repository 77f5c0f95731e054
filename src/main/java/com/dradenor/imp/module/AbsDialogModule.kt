/*
 * A RelativeLayout base for modules shown inside a Dialog. handleAction dismisses the dialog and
 * passes the component's uid and trigger to ImpModuleActionManager. It then calls registerDismiss,
 * which stores a closing lambda in closeDialog and attaches a dismiss listener that logs a stat
 * event. handleItemComponent walks a component's children and builds picture modules for them in a
 * given container.
 */
package com.dradenor.imp.module

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.util.ModuleCreateUtil
import com.dradenor.imp.util.ImpStaticsUtils

open class AbsDialogModule @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Until registerDismiss runs, this is a no-op. Callers can then close the bound dialog through
     * it without holding the Dialog itself.
     */
    var closeDialog = {}
        set(value) {
            field = value
        }

    fun registerDismiss(
        dialog: Dialog,
        mKeyInfo: KeyInfo?,
        component: ComponentItem,
        isGradeDialog: Boolean = false
    ) {
        // Each call replaces the lambda, so closeDialog only dismisses the most recently
        // registered dialog.
        closeDialog = {
            dialog.dismiss()
        }

        // This replaces any dismiss listener set earlier on the same dialog.
        dialog.setOnDismissListener {
            // The event name depends only on isGradeDialog: true gives "HTI_032", and false or the
            // default gives "HTI_030".
            val event = if (isGradeDialog) "HTI_032" else "HTI_030"
            ImpStaticsUtils.statNlog(
                event,
                mKeyInfo,
                "componentId", component.uid ?: "",
                "componentName", component.componentName
            )
        }
    }

    /**
     * 处理弹窗操作
     */
    fun handleAction(
        dialog: Dialog,
        component: ComponentItem,
        actionManager: ImpModuleActionManager,
        mKeyInfo: KeyInfo?,
        isGradeDialog: Boolean = false
    ) {
        // The dialog is dismissed before the action manager receives the click.
        dialog.dismiss()

        val uid = component.uid
        // This is null when propsData or desc is null, and it is passed on unchanged.
        val mark = component.propsData?.desc?.trigger
        // 弹窗点击处理动作
        actionManager.handleMiddleDialogAction(uid, mark, dialog, mKeyInfo, component)

        // 保存关闭弹窗的对象
        registerDismiss(dialog, mKeyInfo, component, isGradeDialog)
    }

    fun handleItemComponent(
        component: ComponentItem,
        llContainer: ViewGroup,
        mKeyInfo: KeyInfo?,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    ) {
        // A null componentList does nothing. Only children named "P" are handled, and any other
        // name is skipped. Each one is registered with moduleManager before its view is created
        // into llContainer.
        component.componentList?.forEach {
            when (it.componentName) {
                "P" -> {
                    moduleManager.addModuleData(it)
                    ModuleCreateUtil.createPictureModule(
                        context,
                        actionManager,
                        moduleManager,
                        llContainer,
                        mKeyInfo,
                        it,
                        2
                    )
                }
            }
        }
    }
}
