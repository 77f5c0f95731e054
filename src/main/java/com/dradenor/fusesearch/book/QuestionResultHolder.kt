/*
 * Backs one page of a pager that shows an exercise question, looking up its scroll area, web view
 * and header container once when it is built. It keeps per-page state: loading and error flags,
 * `sid`, `fisJson`, the data index, the item and a refresh listener. `container` is switched
 * between a loading view, an error view and the main view through `switchUtil`. Each show method
 * first asks `PatchProxy`, and so do the setters of `nestedScrollView`, `sid` and `fisJson`. A tap
 * on the error view shows loading and then calls `mRefreshListener`, so the owner can reload.
 */
package com.dradenor.fusesearch.book

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.search.RecyclePagerAdapter

class QuestionResultHolder(itemView: View) : RecyclePagerAdapter.PagerViewHolder(itemView) {
    /**
     * The setter asks `PatchProxy` first; when the result reports `isSupported`, the assignment is
     * skipped and the old view is kept.
     */
    var nestedScrollView: NestedScrollView = itemView.findViewById(R.id.question_detail_container)
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 48485, arrayOf(NestedScrollView::class.java), Void.TYPE).isSupported) return
            field = value
        }
    /**
     * All three show methods cast this view's layout params to `FrameLayout.LayoutParams` and
     * change its top margin; `switchUtil` swaps its content.
     */
    val container: View = itemView.findViewById(R.id.web_view_main_container)
    val webView: CacheHybridWebView = itemView.findViewById(R.id.question_detail_webview)
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.exercise_question_head_container)
    var isLoading: Boolean = false
    var isReceivedError = false
    /**
     * This is built once from the item's context and `container`, so every later show call
     * replaces what the same container displays.
     */
    val switchUtil = SwitchViewUtil(itemView.context, container)
    /**
     * This starts as an empty string rather than null, and the setter goes through the same
     * `PatchProxy` check as `nestedScrollView`.
     */
    var sid: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 48486, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var fisJson: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 48487, arrayOf(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var hasLoaded = false
    /**
     * This starts at -1 and not 0, so it cannot match the first position (0) until it is assigned.
     */
    var dataIndex = -1
    var itemData: ExerciseBookInfo.ExerciseQuestionInfo? = null
    /**
     * This is the top margin in pixels that `showMainView` restores. The loading and error views
     * set the margin to `dp2px(0f)` instead.
     */
    var  containMarginTop = 0
    /**
     * If this is null, tapping the error view only shows the loading view.
     */
    var mRefreshListener: (() -> Unit)? = null

    /**
     * Each call inflates a new error view. Any exception, such as a failed layout-params cast, is
     * swallowed and leaves the current view showing.
     */
    fun showErrorView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 48490, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        try {
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, ScreenUtil.dp2px(BaseAppManager.getApplication(), 0f), 0, 0)
            val errorView = View.inflate(itemView.context, R.layout.exercise_shape_network_error_layout, null)
            errorView.setBackgroundColor(Color.WHITE)
            // Loading is shown before the listener runs, so the reload starts with the spinner
            // visible and can later switch to main or error.
            errorView.setOnClickListener {
                // In this lambda the holder and the clicked view go to `PatchProxy` as arguments,
                // with a null receiver and the static flag set to true.
                if (PatchProxy.proxy(arrayOf(this@QuestionResultHolder, it), null, changeQuickRedirect, true, 48491, arrayOf(QuestionResultHolder::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
                showLoadingView()
                mRefreshListener?.invoke()
            }
            switchUtil.showCustomView(errorView)
        } catch (ignore: Exception) {

        }
    }

    /**
     * Each call inflates a new loading layout and shows it as the `LOADING_VIEW` type; exceptions
     * are swallowed here as well.
     */
    fun showLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 48488, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        try {
            val loadingView = View.inflate(itemView.context, R.layout.exercise_shape_loading_view_layout, null)
            loadingView.setBackgroundColor(Color.WHITE)
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, ScreenUtil.dp2px(BaseAppManager.getApplication(), 0f), 0, 0)
            switchUtil.showView(SwitchListViewUtil.ViewType.LOADING_VIEW, loadingView)
        } catch (ignore: Exception) {

        }
    }

    /**
     * Unlike the other two show methods, this one has no try/catch, so a failed layout-params cast
     * is thrown to the caller.
     */
    fun showMainView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 48489, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
        // For example, with `containMarginTop = 120` the container's top margin becomes 120 px,
        // where `showLoadingView` had set it to `dp2px(0f)`.
        layoutParams.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showMainView()
    }

    companion object {
        // Robust hotfix redirect, set when a patch is loaded
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
