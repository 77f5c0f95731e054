/*
 * Binds a list of definition entries to rows that are each a single text view, marking the
 * selected entry with the checked background and bold text, and passes row clicks on to an
 * optional listener with that entry's type and title.
 */
package com.dradenor.course_ai.player.definition

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.course_ai.R
import com.dradenor.course_ai.player.data.DefinitionListItem

class AiDefinitionAdapter(val context: Context, list: ArrayList<DefinitionListItem>, var l: OnDefinitionClickListener? = null) : RecyclerView.Adapter<AiDefinitionAdapter.Holder>() {

    /**
     * Holds the list object given to the constructor, which both the count and binding read.
     */
    var list = ArrayList<DefinitionListItem>()

    init {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list.size

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val s = list[position].title
        holder.tv.text = s
        // Both branches set background and typeface because a recycled holder keeps the previous
        // row's styling.
        if (list[position].isSelected) {
            holder.tv.background = context.resources.getDrawable(R.drawable.game_category_bg_checked)
            holder.tv.setTypeface(null, Typeface.BOLD)
        } else {
            holder.tv.background = context.resources.getDrawable(R.drawable.game_category_bg)
            holder.tv.setTypeface(null, Typeface.NORMAL)
        }
        // The lambda reads the entry at the position bound here, and reads l when clicked, so a
        // null listener makes taps do nothing.
        holder.tv.setOnClickListener {
            l?.onItemClick(list[position].definitionType, list[position].title)

        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiDefinitionAdapter.Holder {
        // With a null root, layout parameters from the item layout's root are not applied.
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.ai_definition_item, null))
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.ai_definition_item_tv)
    }

    interface OnDefinitionClickListener {


        fun onItemClick(definitionType: String?, definition: String?)



    }
}
