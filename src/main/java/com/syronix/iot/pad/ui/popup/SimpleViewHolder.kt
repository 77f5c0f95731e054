/*
 * Holds one list row and binds it in one of two ways: text mode writes a string into the standard
 * text1 TextView if the layout has one, and custom mode leaves the content to a caller callback.
 * Both compare the holder's layout position with selectedIndex to set the selected state. Both
 * also install a click action through clickWithTrigger that reports the holder's layout position,
 * read at click time, together with the bound item.
 */
package com.syronix.iot.pad.ui.popup

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.media.clickWithTrigger

class SimpleViewHolder<T> constructor(
    view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once on first access and cached; if the layout lacks text1 it is null, and text
     * and selection are skipped.
     */
    private val textView: TextView? by lazy {
        itemView.findViewById<TextView?>(android.R.id.text1)
    }

    fun bindText(
        data: T,
        text: String,
        selectedIndex: Int,
        onItemSelected: (Int, T) -> Unit,
        onViewCreated: (View.() -> Unit)?,
    ) {
        onViewCreated?.invoke(itemView)
        textView?.run {
            this.text = text
            // In text mode only the TextView is selected: at position 3 with selectedIndex 3 it is
            // selected, and at position 4 it is cleared.
            isSelected = layoutPosition == selectedIndex
        }
        // Replaced on every bind, so a recycled row reports its newest item.
        itemView.clickWithTrigger(block = ItemClickAction(onItemSelected, this, data))
    }

    fun bindCustom(
        data: T,
        selectedIndex: Int,
        onItemSelected: (Int, T) -> Unit,
        viewBind: ((T, Int, View) -> Unit)?,
    ) {
        // In custom mode the whole row view carries the selected state.
        itemView.isSelected = layoutPosition == selectedIndex

        // The callback receives selectedIndex, not this row's position.
        viewBind?.invoke(data, selectedIndex, itemView)

        itemView.clickWithTrigger(block = ItemSelectAction(onItemSelected, this, data))
    }

    private class ItemClickAction<T> constructor(private val onItemSelected: (Int, T) -> Unit,
                                                 private val holder: SimpleViewHolder<T>, private val item: T):(View)->Unit{
        override fun invoke(view: View) {
            onItemSelected(holder.layoutPosition, item)
        }
    }


    private class ItemSelectAction<T> constructor(private val onItemSelected: (Int, T) -> Unit,
                                                  private val holder: SimpleViewHolder<T>, private val data: T):(View)->Unit{

        override fun invoke(view: View) {
            onItemSelected(holder.layoutPosition, data)
        }
    }
}
