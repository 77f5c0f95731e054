/*
 * Sealed config states: initial, or success carrying a non-null NativeData.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

sealed class ConfigStatus {
    // 初始
    object INIT : ConfigStatus()

    // 成功
    data class SUC(val data: NativeData) : ConfigStatus()
}
