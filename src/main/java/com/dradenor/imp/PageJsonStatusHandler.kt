/*
 * On a successful page-config load, rebinds each listed page's action to open its native page;
 * errors are only logged.
 */
package com.dradenor.imp

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.viewmodel.PageJsonStatus

class PageJsonStatusHandler(private val activity: ImpNaActivity): (PageJsonStatus) -> Unit{
    override fun invoke(state: PageJsonStatus) {
        when (state) {
            is PageJsonStatus.INIT -> return // 初始化的时候 无需处理
            is PageJsonStatus.ERR -> (state.err?.errorCode?.errorInfo ?: "").impLog()
            is PageJsonStatus.SUC -> {
                // 按 pageId 替换为跳转NA页面的行为
                state.data?.pageList?.let { pageList->
                    pageList.forEach {

                        // Each page item gets its own handler, so the later jump uses that item's
                        // content, version and id.
                        activity.actionManager.replaceByPageId(it.pageId.toLong(), ExtraActionParamHandler(it, activity))
                    }
                }
            }
        }
    }
}
