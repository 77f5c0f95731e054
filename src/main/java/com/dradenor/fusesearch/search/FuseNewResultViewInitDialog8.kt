/*
 * Receives finished explain results from FuseExplainDetailQueue. The callback only offers the call
 * to PatchProxy, and whether or not a patch handles it, it returns without reading detailResult,
 * so with no patch the result goes unused.
 */
package com.dradenor.fusesearch.search

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.search.queue.FuseExplainDetailQueue

class FuseNewResultViewInitDialog8 : FuseExplainDetailQueue.OnExplainDataListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onExplainRequestFinish(detailResult: FuseExplainDetailQueue.ExplainDetailResult) {
        val patch = PatchProxy.proxy(arrayOf<Any>(detailResult), this, changeQuickRedirect, false, 49605,
                arrayOf<Class<*>>(FuseExplainDetailQueue.ExplainDetailResult::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
    }
}
