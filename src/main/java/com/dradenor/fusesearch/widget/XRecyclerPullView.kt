/*
 * Extends a pull-to-refresh recycler list so that an empty view and an error view, both beneath
 * the header, swap visibility with the data status the list reports. setDataStatus first lets the
 * superclass handle the status. On an error status it switches to the main view and calls
 * showErrorViewHasHeader. On a no-more status it reveals the custom footer and no-more text. Most
 * entries first ask PatchProxy whether a patch handled the call, and if so return at once.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.baidu.homework.common.ui.list.RecyclerPullView
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class XRecyclerPullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerPullView(context, attrs) {

    /**
     * Holds the view passed to addEmptyViewHasHeader so the show, dismiss and error paths can
     * toggle it; it is null until that call.
     */
    private var mFootEmptyView: View? = null
    private var mFootErrorView: View? = null
    private var mCustomFooterView: View? = null
    /**
     * When true, no-more statuses are handled even when no custom footer view is set.
     */
    private var isAlwaysShowNoMoreHint: Boolean = false

    // 记录空视图，供显示/隐藏时切换
    override fun addEmptyViewHasHeader(emptyView: View?) {
        // If the patch proxy reports the call as supported, the patch replaces this whole body;
        // the same guard opens the other overrides.
        if (PatchProxy.proxy(arrayOf<Any?>(emptyView), this, changeQuickRedirect, false, 51287, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        mFootEmptyView = emptyView
        super.addEmptyViewHasHeader(emptyView)
    }

    override fun dismissEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 51286, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.dismissEmptyViewHasHeader()
        val view = mFootEmptyView
        view?.visibility = GONE
    }

    override fun onLayout(isfirst: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (PatchProxy.proxy(arrayOf(isfirst, left, top, right, bottom), this, changeQuickRedirect, false, 51284, arrayOf(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // An exception from the superclass layout pass is caught and dropped, so this call returns
        // normally.
        try {
            super.onLayout(isfirst, left, top, right, bottom)
        } catch (e: Exception) {
        }
    }

    override fun setDataStatus(dataStatus: DataStatus?) {
        if (PatchProxy.proxy(arrayOf(dataStatus), this, changeQuickRedirect, false, 51289, arrayOf(DataStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        super.setDataStatus(dataStatus)
        // Error statuses are acted on only when an error view exists; the main view and footer are
        // made visible so that view can show.
        if (mFootErrorView != null) {
            when (dataStatus) {
                DataStatus.NO_LIST_ERROR, DataStatus.NO_LIST_NO_NETWORK -> {
                    layoutSwitchViewUtil?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
                    mFooterLayout?.visibility = VISIBLE
                    showErrorViewHasHeader()
                }
                else -> {}
            }
        }
        if (isAlwaysShowNoMoreHint || mCustomFooterView != null) {
            when (dataStatus) {
                DataStatus.LIST_NO_MORE -> {
                    mCustomFooterView?.visibility = VISIBLE
                }
                DataStatus.LIST_NO_MORE_NO_MESSAGE -> {
                    mFooterLayout?.visibility = VISIBLE
                    mCustomFooterView?.visibility = VISIBLE
                    // Falls back to a string resource when no no-more hint is set, then hides the
                    // empty view so only the footer text remains.
                    mFooterMoreView.text =
                        if (TextUtils.isEmpty(mFootViewNoMoreHint)) resources.getString(2131820805) else mFootViewNoMoreHint
                    dismissEmptyViewHasHeader()
                }
                else -> {
                }
            }
        }
    }

    fun setIsAlwaysShowNoMoreHint(isAlwaysShowNoMoreHint: Boolean) {
        this.isAlwaysShowNoMoreHint = isAlwaysShowNoMoreHint
    }

    override fun showEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 51285, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Only a positive resource id is applied; zero or a negative value leaves the empty view's
        // background unchanged.
        val bgResId = stanceBgRes
        if (bgResId > 0) {
            mFootEmptyView?.setBackgroundResource(bgResId)
        }
        mFootEmptyView?.visibility = VISIBLE
        mFootErrorView?.visibility = GONE
        super.showEmptyViewHasHeader()
    }

    fun showErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 51288, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val bgResId = stanceBgRes
        if (bgResId > 0) {
            mFootErrorView?.setBackgroundResource(bgResId)
        }
        // Mirrors showEmptyViewHasHeader with the two views swapped, and still calls the
        // superclass showEmptyViewHasHeader.
        mFootEmptyView?.visibility = GONE
        mFootErrorView?.visibility = VISIBLE
        super.showEmptyViewHasHeader()
    }

    companion object {
        /**
         * Passed as the redirect argument to every PatchProxy guard in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
