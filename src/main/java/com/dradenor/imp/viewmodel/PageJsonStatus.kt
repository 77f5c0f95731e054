/*
 * Closed set of page JSON load states: INIT, SUC with nullable data, or ERR with nullable error.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.PageJson

sealed class PageJsonStatus {
    object INIT : PageJsonStatus()
    data class SUC(val data: PageJson?) : PageJsonStatus()
    data class ERR(val err: NetError?): PageJsonStatus()
}
