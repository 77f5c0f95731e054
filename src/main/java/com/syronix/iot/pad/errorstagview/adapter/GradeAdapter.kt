/*
 * Single-choice list of Item2TagBean names on BaseQuickAdapter, where only the row whose id equals
 * selectedId is marked selected. Empty ids are ignored, so a selection can be moved to another id
 * but never cleared here.
 */
package com.syronix.iot.pad.errorstagview.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.pad.errorstagview.R
import com.syronix.iot.pad.errorstagview.bean.Item2TagBean

class GradeAdapter(data: MutableList<Item2TagBean>?) : BaseQuickAdapter<Item2TagBean,BaseViewHolder>(
    2131559033,
    data) {

    private var selectedId = ""

    override fun convert(holder: BaseViewHolder, item: Item2TagBean) {
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        tvTag.text = item.name
        // The comparison starts with selectedId empty, so no row is selected at first.
        tvTag.isSelected = selectedId == item.id
    }

    fun setSelectedId(id: String) {
        if (id.isEmpty()) {
            return
        }
        selectedId = id
        notifyDataSetChanged()
    }

    fun getSelectedId(): String {
            return selectedId
    }

}
