/*
 * Binds a float array of playback speeds to rows of a RecyclerView and labels each row with an X
 * suffix, marking 1.0 as the default. The row equal to current is highlighted with a bold face and
 * a different background. Tapping a row only passes its speed to the optional listener; the
 * adapter never changes current itself.
 */
package com.dradenor.course_ai.player.speed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AiSpeedAdapter(
    val context: Context,
    var list: FloatArray,
    var l: OnSpeedClickListener? = null,
    var current: Float
) :
    RecyclerView.Adapter<AiSpeedAdapter.Holder>() {

    interface OnSpeedClickListener {
        fun onItemClick(speed: Float)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Floats print with a decimal point, so 1f becomes "1.0X（默认）" and 2f becomes "2.0X".
        if (list[position] == 1f) {
            holder.tv.text = "${list[position]}X（默认）"
        } else {
            holder.tv.text = "${list[position]}X"
        }
        // Exact float equality: current must be one of the list values for any row to be
        // highlighted. For example, 1.0f matches, but a computed 0.999f would highlight nothing.
        if (current == list[position]) {
            holder.tv.background = context.resources.getDrawable(R.drawable.mix_bg_cc333333_20)
            holder.tv.setTypeface(null, Typeface.BOLD)
        } else {
            holder.tv.background = context.resources.getDrawable(R.drawable.mix_bg_00000000_20)
            holder.tv.setTypeface(null, Typeface.NORMAL)
        }
        // With l null a tap does nothing.
        holder.tv.setOnClickListener {
            l?.onItemClick(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(2131558579, null))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tv: TextView = view.findViewById(R.id.ai_speed_item)
    }
}
