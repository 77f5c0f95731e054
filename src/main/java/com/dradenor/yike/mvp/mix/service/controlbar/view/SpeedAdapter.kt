/*
 * Binds a float array of playback speeds to RecyclerView rows, each shown as the value followed by
 * "X". The row equal to current is highlighted, and taps go to the optional listener.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.ChangeSkinUtil

class SpeedAdapter(var context: Context?, var list: FloatArray, var l: OnSpeedClickListener? = null,var current: Float): RecyclerView.Adapter<SpeedAdapter.Holder>(){

    override fun getItemCount() = list.size
    /**
     * Row height is 58 times the whole number of 360-pixel steps in screen height, using integer
     * division: a 720-pixel height gives 2, so 116, and heights below 360 give 0.
     */
    val itemH = 58 * (RcdInClassSizeUtils.getScreenHeight() / 360)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mix_speed_item, null)
        val h = Holder(view)
        // The fixed height goes on the text view, not the row root, and centers it in its
        // RelativeLayout parent.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,itemH)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        h.tv.layoutParams = params
        return h
    }

    interface OnSpeedClickListener {
        fun onItemClick(speed: Float)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tv.text = list[position].toString() + "X"

        // The comparison uses exact float equality, so current must match an array entry exactly
        // to be highlighted.
        if (current == list[position]) {
            val sign = ChangeSkinUtil.getInClassByJsonObject().sign
            holder.tv.setTextColor(Color.parseColor("#2ED1A0"))

        } else {
            holder.tv.setTextColor(Color.WHITE)
        }
        holder.tv.setOnClickListener {
            // The position captured at bind time picks the speed that is passed on; with no
            // listener the tap does nothing.
            l?.onItemClick(list[position])
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tv: TextView = view.findViewById(R.id.tvSpeedItem)
    }
}
