/*
 * Pay-list states: SUC holds non-null Info, while ERR carries no error detail.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Info

sealed class PayListStatus {
    object INIT : PayListStatus()
    data class SUC(val data: Info) : PayListStatus()
    object ERR : PayListStatus()
}
