/*
 * Configures a DivView for one offline item: shared attributes, then a check box shown only under
 * the download-info condition, then page content, then the selection click handler, all built from
 * one OfflineItemScope.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class DivViewInitializer internal constructor(
    private val scope: OfflineItemScope
) : (DivView) -> Unit {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(view: DivView) {
        // When an installed Robust patch handles this call, the whole setup is skipped.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 45516, arrayOf(DivView::class.java), Void.TYPE).isSupported) return
        view.attr(AttrStyleInitializer)
        view.vif(DownloadInfoSupplier(scope), CheckBoxVifBlock(scope))
        view.View(PageBuilder(scope))
        view.event(SelectClickBinder(scope))
    }
}
