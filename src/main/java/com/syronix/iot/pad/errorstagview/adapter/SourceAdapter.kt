/*
 * Single-choice list of ItemTagBean tag values on BaseQuickAdapter, where only the row whose id
 * equals selectedId is marked selected. Choosing the selected id again clears the selection, so
 * the same call both selects and deselects.
 */
package com.syronix.iot.pad.errorstagview.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.pad.errorstagview.R
import com.syronix.iot.pad.errorstagview.bean.ItemTagBean

class SourceAdapter(data: MutableList<ItemTagBean>?) : BaseQuickAdapter<ItemTagBean, BaseViewHolder>(
    2131559033,
    data
) {

    private var selectedId = ""

    override fun convert(holder: BaseViewHolder, item: ItemTagBean) {
        val tvTag = holder.getView<TextView>(R.id.tv_tag)
        tvTag.text = item.tagValue
        tvTag.isSelected = selectedId == item.id
    }

    /**
     * Empty ids are ignored, so they can neither select nor clear.
     */
    fun setSelectedId(id: String) {
        if (id.isEmpty()) {
            return
        }
        // E.g. with "3" selected, setSelectedId("3") clears it to "", while setSelectedId("5")
        // moves the selection to "5".
        if (selectedId == id) {
            selectedId = ""
        } else {
            selectedId = id
        }
        notifyDataSetChanged()
    }

    fun getSelectedId(): String {
        return selectedId
    }

}
