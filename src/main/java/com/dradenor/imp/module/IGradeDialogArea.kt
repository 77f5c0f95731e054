/*
 * Contract for a module that builds a grade dialog area from a component, using both managers.
 */
package com.dradenor.imp.module

import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ImpModuleActionManager

interface IGradeDialogArea {
    fun handleGradeDialogArea(
        item: ComponentItem,
        actionManager: ImpModuleActionManager,
        moduleManager: ModuleManager
    )
}
