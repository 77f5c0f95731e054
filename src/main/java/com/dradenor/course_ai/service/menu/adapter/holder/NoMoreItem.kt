/*
 * Creates and binds the closing "no more" row of the menu list, whose text size, and for dirType 1
 * also its height, are set only on pad devices.
 */
package com.dradenor.course_ai.service.menu.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.course_ai.service.menu.AIDataManager
import com.dradenor.course_ai.service.menu.adapter.MultiItem

object NoMoreItem {

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.live_ai_layout_menu_item_no_more, parent, false)
        return AINoMoreHolder(view)
    }

    /**
     * Data that is not a NoMore item leaves the holder unchanged.
     */
    fun onBindViewHolder(holder: AINoMoreHolder, data: MultiItem) {
        if (data is MultiItem.NoMore) {
            // The text view's params are cast to RecyclerView.LayoutParams, so it is treated as
            // the row's root view; the 52dp height is set only on pad.
            if (data.dirType == 1) {
                //如果是一级目录的还需要 设置高度
                val newLp = holder.tvNoMore.layoutParams as RecyclerView.LayoutParams
                if (AIDataManager.isPad()) {
                    newLp.height = ScreenDensityUtil.dpToPx(52f)
                }
            }
            if (AIDataManager.isPad()) {
                holder.tvNoMore.textSize = 12f
            }
        }
    }

    class AINoMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNoMore = itemView.findViewById<TextView>(R.id.tv_no_more)
    }
}
