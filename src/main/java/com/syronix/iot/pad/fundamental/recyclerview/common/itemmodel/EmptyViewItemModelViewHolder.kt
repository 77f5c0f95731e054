/*
 * Declares a view holder that hands BaseViewHolder a null view from its protected no-argument
 * constructor, with a static ChangeQuickRedirect field that starts as null.
 */
package com.syronix.iot.pad.fundamental.recyclerview.common.itemmodel

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseViewHolder

class `EmptyViewItemModel$ViewHolder` protected constructor() :
    BaseViewHolder(null) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
