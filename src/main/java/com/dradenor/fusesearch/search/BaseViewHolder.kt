/*
 * Holds the views and per-page state shared by the search result pages of a pager: the item
 * container, a nested scroll view, an optional web view, load flags, indices and payload strings.
 * Subclasses pass isWeb to decide whether the hybrid web view is looked up at all.
 * getErrorViewHeight() sizes error views to the screen height left after fixed header, margin and
 * image amounts are subtracted.
 */
package com.dradenor.fusesearch.search

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.SafeScreenUtil
import com.dradenor.fusesearch.widget.CustomNestedScrollView

open class BaseViewHolder(itemView: View, isWeb: Boolean) : RecyclePagerAdapter.PagerViewHolder(itemView) {

    /**
     * A non-null type, so construction throws if the layout lacks this id.
     */
    val container: View = itemView.findViewById(R.id.item_container)
    /**
     * The setter goes through PatchProxy; when the proxy reports the call as supported, the
     * assignment is skipped and the old view stays in place.
     */
    var nestedScrollView: CustomNestedScrollView =
        itemView.findViewById(R.id.layout_item_content)
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49380, arrayOf<Class<*>>(CustomNestedScrollView::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Null for holders built with isWeb false, such as ErrorViewHolder, so callers must null-check
     * it.
     */
    var webView: CacheHybridWebView?

    var  position: Int = 0
    var hasLoaded: Boolean = false
    var isReceivedError = false

    //是否正在加载中
    var isLoading = false

    //如果进入过合成详情答案，mergeIndex记录进入的索引
    var mergeIndex = -1

    /**
     * ChineseViewHolder.showMainView puts this top margin back on the container, while its loading
     * and error views reset the margin to 0.
     */
    var containMarginTop = 0

    /**
     * As with the other guarded setters, a supported proxy call leaves the previous value
     * unchanged.
     */
    var fisJson: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49379, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var pidAnswer:String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 49381, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var itemData: FuseDetailModel? = null
    var ansIndex = 0

    init {
        webView = if (isWeb) {
            itemView.findViewById(R.id.hybrid_webview)
        } else {
            null
        }
    }

    fun getErrorViewHeight():Int{
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49382, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        val screenHeight = SafeScreenUtil.getScreenHeight()
        // Falls back to 0 if the context or resources are null, so only the parts that can be read
        // are subtracted.
        val statusHeight:Int = itemView?.context?.resources?.getDimensionPixelSize(R.dimen.fuse_res_dimen_80px) ?: 0
        val rviewBottomMargin:Int = itemView?.getContext()?.getResources()?.getDimensionPixelSize(R.dimen.fuse_res_dimen_51px)?:0
        // The image block is 65dp, plus the result view's top margin, plus 17dp.
        val imageHeight = SafeScreenUtil.dp2px(65f) + FuseAreaUtil.getResultViewMarginTop() + SafeScreenUtil.dp2px(17f)
        // For example, a 2000px screen, dimensions of 100 and 60 px and a 300px image block give
        // 2000 - 100 - 60 - 300 = 1540.
        return screenHeight - statusHeight - rviewBottomMargin - imageHeight
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
