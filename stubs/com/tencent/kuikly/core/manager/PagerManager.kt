// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: keeps one
// page object per page id.
package com.tencent.kuikly.core.manager

import com.tencent.kuikly.core.pager.IPager

object PagerManager {
    private val pagers = HashMap<String, IPager>()

    @Synchronized
    fun getPager(pagerId: String): IPager = pagers.getOrPut(pagerId) { IPager(pagerId) }
}
