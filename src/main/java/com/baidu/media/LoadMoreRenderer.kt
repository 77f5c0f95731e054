/*
 * Renders a list's load-more footer: subclasses build its view and bind it per position and load
 * state.
 */
package com.baidu.media

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreRenderer {
    abstract fun createView(parent: ViewGroup): View

    abstract fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadState)
}
