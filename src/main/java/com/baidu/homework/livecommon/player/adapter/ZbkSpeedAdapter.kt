/*
 * Lists playback speeds for a popup picker, one row per entry in speeds, and colours the row that
 * equals currentSpeed. Tapping a row passes its speed to OnSpeedClickListener. onCreateViewHolder
 * and onBindViewHolder hand off to createItemHolder and bindItem, which size and fill each row.
 */
package com.baidu.homework.livecommon.player.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ZbkSpeedAdapter(
    private var context: Context?,
    private var speeds: FloatArray,
    private var listener: OnSpeedClickListener?,
    private var currentSpeed: Float,
    private var popupContentHeight: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row is a sixth of the popup content height by integer division: 600 gives 100, 500
     * gives 83.
     */
    private val itemHeight = popupContentHeight / 6

    interface OnSpeedClickListener {
        fun onItemClick(speed: Float)
    }

    override fun getItemCount(): Int {
        return speeds.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvSpeed: TextView = view.findViewById(R.id.tvSpeedItem)

        fun getTv() : TextView {
            return tvSpeed
        }

    }

    @SuppressLint("SetTextI18n")
    fun bindItem(holder: Holder, position: Int) {
        // 1.5f renders as "1.5X" and 2f as "2.0X", since Float.toString keeps the decimal.
        holder.getTv().text = speeds[position].toString() + "X"
        // Exact float equality, so currentSpeed must match one of the array's values to be
        // highlighted.
        if (currentSpeed == speeds[position]) {
            holder.getTv().setTextColor(Color.parseColor("#2ED1A0"))
        } else {
            holder.getTv().setTextColor(Color.WHITE)
        }
        holder.getTv().setOnClickListener {
            // The click reads speeds at the position bound here; each rebind replaces the
            // listener.
            listener?.onItemClick(speeds[position])
        }
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_zbk_speed, null)
        val holder = Holder(itemView)
        // The fixed row height and centring are set on the TextView itself; CENTER_IN_PARENT only
        // takes effect if its parent is a RelativeLayout.
        val itemViewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        itemViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        holder.getTv().layoutParams = itemViewParams
        return holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates Holder.
        bindItem(holder as Holder, position)
    }

}
