/*
 * Base for binders that attach data to a view holder's view. Subclasses must implement bindView,
 * and both optional view hooks return null unless they are overridden.
 */
package com.baidu.media

import android.view.View
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseAdapter
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseViewHolder

abstract class ItemBinder<VH : BaseViewHolder> {
    var viewHolderClass: Class<VH>? = null
        private set

    abstract fun bindView(view: View, viewHolder: VH, adapter: BaseAdapter)
    open fun getItemView(viewHolder: VH): View? {
        return null
    }

    open fun getExtraViews(viewHolder: VH): List<View>? {
        return null
    }
}
