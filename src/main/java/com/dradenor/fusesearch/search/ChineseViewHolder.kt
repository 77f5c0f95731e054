/*
 * Drives the Chinese answer page inside the pager, switching its container between main, loading
 * and error views through a single SwitchViewUtil. sid and answerList hold the request keys. The
 * error view's click handler reuses them to call reloadDetail on both the FuseYWDetail and
 * FuseYWPoemDetail queues, after first showing the loading view. The loading and error views clear
 * the container's top margin, while showMainView puts containMarginTop back.
 */
package com.dradenor.fusesearch.search

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.NetUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.search.queue.FuseYWDetail
import com.dradenor.fusesearch.search.queue.FuseYWPoemDetail
import com.dradenor.fusesearch.utils.ToastUtil

class ChineseViewHolder(itemView: View) : BaseViewHolder(itemView, true) {
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.item_head_container)
    /**
     * Wraps the base-class container, so every view switch below replaces what that container
     * shows.
     */
    val switchUtil: SwitchViewUtil = SwitchViewUtil(itemView.context, container)
    var sid: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49383, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var answerList = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49384, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    // 答案页面WEB合成的高度
    var webContentHeight = 0f

    internal fun showMainView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49386, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Changes the existing params in place to restore the base-class top margin before the
        // main content is shown.
        var layoutParams = container.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showMainView()
    }

    internal fun showLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49385, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Any exception, such as a cast failure when the container's params are not FrameLayout
        // params, is swallowed, and the loading view is then not shown.
        try {
            val loadingView = View.inflate(itemView.context, R.layout.fuse_result_chinese_loading, null)
            loadingView.setBackgroundColor(Color.WHITE)
            var layoutParams = container.layoutParams as FrameLayout.LayoutParams
            // dp2px of 0 gives 0, so the container sits with no top margin while loading.
            layoutParams.setMargins(0, ScreenUtil.dp2px(BaseAppManager.getApplication(), 0f), 0, 0)
            switchUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, loadingView)
        } catch (e: Exception) {

        }
    }

    // 显示错误页，点击后重新加载
    internal fun showErrorView(yuwenQueue: FuseYWDetail, poemQueue: FuseYWPoemDetail) {
        if (PatchProxy.proxy(arrayOf<Any>(yuwenQueue, poemQueue), this, changeQuickRedirect, false, 49387, arrayOf<Class<*>>(FuseYWDetail::class.java, FuseYWPoemDetail::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val margin = ScreenUtil.dp2px(BaseAppManager.getApplication(), 0f)
            var layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, margin, 0, 0)
            val errorView = View.inflate(itemView.context, R.layout.fuse_result_chinese_error, null)
            errorView.setBackgroundColor(Color.WHITE)
            // A retry needs both a connection and a non-empty answerList. With no network a toast
            // is shown, and with an empty list the click does nothing.
            errorView.setOnClickListener { v ->
                if (NetUtils.isNetworkConnected()) {
                    // Reads the current answerList at click time rather than at view creation, so
                    // any later assignment is the one used.
                    val answerList = this.answerList
                    if (!TextUtils.isEmpty(answerList)) {
                        showLoadingView()
                        // Both queues reload with the same sid and answer list, right after the
                        // loading view appears.
                        yuwenQueue.reloadDetail(sid, answerList!!)
                        poemQueue.reloadDetail(sid, answerList)
                    }
                } else {
                    ToastUtil.showToast("刷新失败")
                }
            }
            switchUtil.showCustomView(errorView)
            // The params are read after showCustomView, because a view inflated with a null parent
            // has none until it is added; if they are still null, the height is left unchanged.
            val params = errorView.layoutParams
            if (params != null) {
                params.height = getErrorViewHeight()
                errorView.layoutParams = params
            }
        } catch (e: Exception) {

        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
