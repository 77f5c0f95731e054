/*
 * Shows a fixed list in a RecyclerView, inflating every row from one layout resource and binding
 * it through SimpleViewHolder. The mode is picked per bind from bindCallback: when it is null, the
 * row shows textProvider's string and gets the onViewCreated hook; otherwise the callback draws
 * the row itself. Both modes mark the row whose position equals selectedIndex and report taps to
 * selectListener with the position and item. Nothing here changes selectedIndex after
 * construction.
 */
package com.syronix.iot.pad.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ListSimpleAdapter<T> constructor(
    private val context: Context,
    private val items: List<T>,
    private val layoutRes: Int,
    private val textProvider: (T) -> String,
    private var onViewCreated: ((View) -> Unit)?,
    private var bindCallback: ((T, Int, View) -> Unit)?,
    private val selectListener: (Int, T) -> Unit,
    private var selectedIndex: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        val view = inflater.inflate(layoutRes, parent, false)
        return SimpleViewHolder<T>(view)
    }

    fun bindItem(holder: SimpleViewHolder<T>, position: Int) {
        val item = getItem(position)
        // Example: with bindCallback null and textProvider returning a name, the item at position
        // 2 shows its name and is selected only when selectedIndex is 2.
        if (bindCallback == null) {
            holder.bindText(
                item,
                textProvider(item),
                selectedIndex,
                selectListener,
                onViewCreated,
            )
        } else {
            holder.bindCustom(item, selectedIndex, selectListener, bindCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because onCreateViewHolder only creates SimpleViewHolder
        // instances.
        bindItem(holder as SimpleViewHolder<T>, position)
    }
}
