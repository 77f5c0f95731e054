/*
 * A RecyclerView that watches its own scrolling to tell when the list is near its end.
 * setLayoutManager records the kind of manager and whether it lays out in reverse. setAdapter
 * records the adapter when it is a HeaderFooterAdapter. The scroll listener added at construction
 * reads both of these. setLoadMoreStart, setLoadMoreComplete and setLoadMoreFailed set the
 * isLoading flag that the listener checks, and they pass state 0, 1 or 2 to the recorded adapter.
 * Every method here with a proxy call returns early when the patch proxy reports the call handled.
 */
package com.syronix.iot.pad.fundamental.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.pad.fundamental.recyclerview.base.HeaderFooterAdapter
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * Supports linear, grid, staggered grid and flexbox layout managers; setLayoutManager throws for
 * any other kind.
 */
@Suppress("unused")
open class XRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle) {
    companion object {
        private const val LINEAR_LM = 0
        private const val GRID_LM = 1
        private const val STAGGERED_GRID_LM = 2
        private const val FLEXBOX_LM = 3
        private const val TAG = "XRecyclerView"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts at 0, which equals LINEAR_LM, until setLayoutManager records another type.
     */
    private var layoutManagerType = 0
    /**
     * True from setLoadMoreStart until setLoadMoreComplete or setLoadMoreFailed; while it is true,
     * scrolling cannot reach the load-more branch.
     */
    private var isLoading = false
    /**
     * Copied from the manager's reverseLayout, so that scrolling with a negative dy counts as
     * moving toward the end.
     */
    private var isLayoutManagerReverse = false
    /**
     * How many items before the end the list already counts as at the bottom; at 0 the last item
     * must be in view.
     */
    private var visibleThreshold = 0
    /**
     * Set by setAdapter; null whenever the current adapter is not a HeaderFooterAdapter.
     */
    var headerFooterAdapter: HeaderFooterAdapter<*>? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        init()
    }

    private fun init() {
        // Runs from the init block, so the listener is added once per instance, before any manager
        // or adapter is set, unless the proxy reports the call handled.
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30999,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        addOnScrollListener(object : OnScrollListener() {
            // Shadows the companion's changeQuickRedirect, so the proxy call in onScrolled reads
            // this object's own field.
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(recyclerView, dx, dy),
                        this,
                        changeQuickRedirect,
                        false,
                        31004,
                        arrayOf<Class<*>?>(
                            RecyclerView::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
                // Because && binds tighter than ||, a normal layout checks only on downward
                // scrolls (dy > 0) and a reversed one only on dy < 0; dy == 0 never checks.
                if (dy > 0 && !isLayoutManagerReverse || dy < 0 && isLayoutManagerReverse) {
                    var isBottom = false
                    if (layoutManagerType == STAGGERED_GRID_LM) {
                        val staggeredGridLayoutManager =
                            layoutManager as? StaggeredGridLayoutManager
                        if (staggeredGridLayoutManager != null) {
                            val totalItemCount = staggeredGridLayoutManager.itemCount
                            // Passing null lets the manager allocate the array, with one
                            // last-visible position per span.
                            val into: IntArray? =
                                staggeredGridLayoutManager.findLastVisibleItemPositions(null)
                            if (into != null && into.isNotEmpty()) {
                                for (i in into.indices) {
                                    // With 20 items and a threshold of 2, some span's last
                                    // visible position must be at least 17.
                                    if (into[i] >= totalItemCount - 1 - visibleThreshold) {
                                        isBottom = true
                                        break
                                    }
                                }
                            }
                        }
                    } else {
                        val childCount = if (layoutManager == null) 0 else {
                            layoutManager!!.childCount
                        }
                        val totalItemCount = if (layoutManager == null) 0 else {
                            layoutManager!!.itemCount
                        }
                        val firstVisibleItemPosition: Int = when (layoutManagerType) {
                            LINEAR_LM -> {
                                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            }
                            GRID_LM -> {
                                (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                            }
                            else -> {
                                // Flexbox takes the first visible position as 0, so it counts as
                                // at the bottom once itemCount minus childCount is at most
                                // visibleThreshold.
                                0
                            }
                        }
                        // Example: 20 items, 8 attached children, first visible 10 and threshold
                        // 2. Then 20 - 8 = 12 is not greater than 10 + 2 = 12, so isBottom is
                        // true; with first visible 9 it is false.
                        isBottom = !(totalItemCount - childCount > firstVisibleItemPosition + visibleThreshold)
                    }
                    // isLoading stops repeated scroll events from passing until a complete or
                    // failed call clears it, and isAdapterHasMore blocks adapters without
                    // load-more.
                    if (!isLoading && isAdapterHasMore() && isBottom) {
                        // the listener is never assigned, so it is only read here
                        onLoadMoreListener
                    }
                }
            }
        })
    }

    /**
     * Returns the proxy's Boolean when the proxy reports the call handled; otherwise true only if
     * a HeaderFooterAdapter is recorded and its isLoadMoreEnabled is true.
     */
    private fun isAdapterHasMore(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            30998,
            arrayOfNulls<Class<*>?>(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return headerFooterAdapter != null && headerFooterAdapter!!.isLoadMoreEnabled()
    }

    // the listener is not stored
    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {}

    /**
     * Records the adapter before handing it to the base class, so the load-state setters and
     * isAdapterHasMore see the adapter now set.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (PatchProxy.proxy(
                arrayOf(adapter),
                this,
                changeQuickRedirect,
                false,
                30997,
                arrayOf<Class<*>?>(Adapter::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A HeaderFooterAdapter replaces the recorded adapter; null or any other adapter
        // clears it.
        if (adapter == null || adapter is HeaderFooterAdapter<*>) {
            headerFooterAdapter = adapter as HeaderFooterAdapter<*>?
        } else {
            headerFooterAdapter = null
        }
        super.setAdapter(adapter)
    }

    /**
     * Records the type and the reverse flag before super.setLayoutManager. An unsupported manager
     * throws before that call, so the previous manager stays in place.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        if (PatchProxy.proxy(
                arrayOf(layout),
                this,
                changeQuickRedirect,
                false,
                30996,
                arrayOf<Class<*>?>(LayoutManager::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (layout is LinearLayoutManager) {
            layoutManagerType = LINEAR_LM
            isLayoutManagerReverse = layout.reverseLayout
        } else if (layout is GridLayoutManager) {
            layoutManagerType = GRID_LM
            isLayoutManagerReverse = layout.reverseLayout
        } else if (layout is StaggeredGridLayoutManager) {
            layoutManagerType = STAGGERED_GRID_LM
            isLayoutManagerReverse = layout.reverseLayout
        } else if (layout is FlexboxLayoutManager) {
            // Flexbox sets no reverse flag, so isLayoutManagerReverse keeps its previous value.
            layoutManagerType = FLEXBOX_LM
        } else {
            // A null layout also reaches this branch and throws NullPointerException at layout!!
            // rather than this IllegalArgumentException.
            throw IllegalArgumentException(
                String.format(
                    "layout[%s] is not supported",
                    layout!!.javaClass.simpleName
                )
            )
        }
        super.setLayoutManager(layout)
    }

    fun setVisibleThreshold(visibleThreshold: Int) {
        this.visibleThreshold = visibleThreshold
    }

    /**
     * Sets isLoading before it tells the adapter, sending 0 for start; complete and failed send 1
     * and 2, the same numbering as LoadMoreAdapter's loadState.
     */
    fun setLoadMoreStart() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                31000,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        isLoading = true
        LogFacade.logDebugTagged(
            TAG,
            String.format("setLoadMoreStart:isLoading=%s", isLoading)
        )
        if (headerFooterAdapter != null) {
            headerFooterAdapter!!.updateLoadMore(0)
        }
    }

    fun setLoadMoreComplete() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                31001,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Clearing isLoading lets the next qualifying scroll pass the load-more check again.
        isLoading = false
        LogFacade.logDebugTagged(
            TAG,
            String.format(
                "setLoadMoreComplete:isLoading=%s", isLoading
            )
        )
        if (headerFooterAdapter != null) {
            headerFooterAdapter!!.updateLoadMore(1)
        }
    }

    fun setLoadMoreFailed() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                31002,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Failure also clears isLoading, so scrolling can trigger another attempt; only the state
        // sent to the adapter differs from completion.
        isLoading = false
        LogFacade.logDebugTagged(
            TAG,
            String.format(
                "setLoadMoreFailed:isLoading=%s", isLoading
            )
        )
        if (headerFooterAdapter != null) {
            headerFooterAdapter!!.updateLoadMore(2)
        }
    }

    interface OnLoadMoreListener
}
