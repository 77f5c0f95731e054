/*
 * Holds a last-page load state: initial, an error message, or a loaded LastPage.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.LastPage

sealed class LastPCStatus {
    object INIT: LastPCStatus()
    data class ERR(val errStr: String): LastPCStatus()
    data class SUC(val data: LastPage): LastPCStatus()
}
