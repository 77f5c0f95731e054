package com.dradenor.fusesearch.search

import com.dradenor.fusesearch.search.model.FuseDetailModel

/**
 * The answer areas of the photo that the multi-photo result sheet ([FuseNewResultView]) shows:
 * one item per marked area of the current page. Only the members its callers use.
 */
class FuseNewResultDialogAdapter {
    /** The area tab last chosen on the photo; -1 until one is chosen. */
    var tabIndex: Int = -1

    private var mData: List<FuseDetailModel>? = null

    fun setData(data: List<FuseDetailModel>?) {
        mData = data
    }

    fun getItemCount(): Int = mData?.size ?: 0

    /** The area at [index], or null outside the list. */
    fun getItem(index: Int): FuseDetailModel? = mData?.getOrNull(index)
}
