/*
 * Shows a RecyclerView as a flat list of MultiItem rows and picks each row's layout from its
 * itemType. Creating and binding rows is handed to FirstDirItem, SecondContentItem and NoMoreItem,
 * chosen by the same type constant. So the holder made in onCreateViewHolder is the one cast back
 * in onBindViewHolder. setData replaces the whole list and redraws every row.
 */
package com.dradenor.course_ai.service.menu.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.course_ai.service.menu.adapter.holder.FirstDirItem
import com.dradenor.course_ai.service.menu.adapter.holder.NoMoreItem
import com.dradenor.course_ai.service.menu.adapter.holder.SecondContentItem

class AIMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemList: ArrayList<MultiItem> = ArrayList<MultiItem>()

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType
    }

    /**
     * The first-dir and second-title helpers receive the whole list plus the position, while the
     * footer helper gets only its own item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindViewType = getItemViewType(position)
        try {
            when (bindViewType) {
                MultiItem.TYPE_FIRST_DIR -> {
                    FirstDirItem.onBindViewHolder(holder as FirstDirItem.AIFirstDirHolder, itemList, position)
                }

                MultiItem.TYPE_SECOND_TITLE -> {
                    SecondContentItem.onBindViewHolder(holder as SecondContentItem.AISecondContentHolder, itemList, position)
                }

                MultiItem.TYPE_FOOTER -> {
                    NoMoreItem.onBindViewHolder(holder as NoMoreItem.AINoMoreHolder, itemList[position])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MultiItem.TYPE_FIRST_DIR -> FirstDirItem.onCreateViewHolder(parent)
            MultiItem.TYPE_SECOND_TITLE -> SecondContentItem.onCreateViewHolder(parent)
            MultiItem.TYPE_FOOTER -> NoMoreItem.onCreateViewHolder(parent)
            else -> FirstDirItem.onCreateViewHolder(parent)
        }
    }

    fun setData(data: List<MultiItem>) {
        this.itemList.clear()
        this.itemList.addAll(data)
        // The list is replaced in full, with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
