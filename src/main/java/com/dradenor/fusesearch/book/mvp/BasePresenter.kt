/*
 * Holds a presenter's attached view. Results that arrive after detachView are dropped by mView?.
 * calls. attachView can be replaced by a Robust patch.
 */
package com.dradenor.fusesearch.book.mvp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BasePresenter<V : BaseView> {
    var mView: V? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open fun attachView(view: V) {
        // When a Robust patch handles this call, isSupported is true and the view is never stored.
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                48567,
                arrayOf(BaseView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mView = view
    }

    open fun detachView() {
        mView = null
    }

    open fun isViewAttached(): Boolean = mView != null
}
