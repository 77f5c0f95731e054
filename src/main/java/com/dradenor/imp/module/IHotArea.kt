/*
 * Contract for binding a component's hot-area data with an action manager.
 */
package com.dradenor.imp.module

import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ImpModuleActionManager

interface IHotArea {

    fun handleHotAreaData(item: ComponentItem, actionManager: ImpModuleActionManager)

}
