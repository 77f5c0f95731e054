package com.dradenor.imp.module

import com.dradenor.imp.models.NativeData

/**
 * A component of an IMP (native marketing) page whose content follows the page data; the
 * ModuleManager refreshes every registered module when new page data arrives.
 */
interface IImpModule {
    fun refreshModuleData(pageData: NativeData.PageData)
}
