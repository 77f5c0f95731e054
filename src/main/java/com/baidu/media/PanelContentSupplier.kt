/*
 * Returns loadingSelectView.panelContent as it stands at each call, which may be null.
 */
package com.baidu.media

class PanelContentSupplier(private val loadingSelectView: LoadingSelectView) : Function0<Any?> {
    override fun invoke(): Any? {
        return loadingSelectView.panelContent
    }
}
