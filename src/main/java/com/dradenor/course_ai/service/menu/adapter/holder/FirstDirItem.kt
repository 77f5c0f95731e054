/*
 * Creates and binds the first-level directory rows of a menu list, inflating a pad or phone layout
 * according to AIDataManager.isPad(). Binding reads a MultiItem.FirstDir at the given position and
 * shows its title. It sets a status icon computed from the item's subdirectories and adjusts
 * margins and padding for the first row and for the row just before the list's final entry. The
 * status and the last-row flag are then passed down, together with the subdirectories, to a nested
 * RecyclerView that each holder keeps across binds.
 */
package com.dradenor.course_ai.service.menu.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.course_ai.service.menu.AIDataManager
import com.dradenor.course_ai.service.menu.adapter.AIMenuAdapter
import com.dradenor.course_ai.service.menu.adapter.MultiItem
import com.dradenor.course_ai.service.menu.model.SubDirExt
import com.dradenor.course_ai.service.menu.utils.SpaceItemDecoration

object FirstDirItem {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = if (AIDataManager.isPad()) {
            LayoutInflater.from(parent.context).inflate(R.layout.live_ai_layout_menu_item_pad_first_dir, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.live_ai_layout_menu_item_first_dir, parent, false)
        }
        return AIFirstDirHolder(view)
    }

    /**
     * Items that are not FirstDir are skipped, so the holder keeps whatever it showed before.
     */
    fun onBindViewHolder(holder: AIFirstDirHolder, list: MutableList<MultiItem>, position: Int) {
        val item = list[position]
        if (item is MultiItem.FirstDir) {
            holder.tvFirstTitle.text = item.videoDir.name
            // The last directory row is the one just before the final list entry: with five items,
            // position 3 gets isLast.
            val isLast: Boolean = position == list.size - 2
            val videoDir: LiveAiRoomInfo.VideoDirectoryItem = item.videoDir
            //0未完成，1部分完成,2全完成
            val type = getCompleteStatus(videoDir, holder.ivStatus)
            // Both casts assume the line sits in a ConstraintLayout and the row is attached to a
            // RecyclerView; otherwise binding throws ClassCastException.
            val lineParams: ConstraintLayout.LayoutParams = holder.line.layoutParams as ConstraintLayout.LayoutParams
            val itemParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            if (isFirstItem(position)) {
                // The first row is pulled up by 2dp while its line is pushed down by 5dp.
                lineParams.topMargin = ScreenDensityUtil.dpToPx(5f)
                itemParams.topMargin = ScreenDensityUtil.dpToPx(-2f)
            } else {
                // Holders are recycled, so the top margins are reset here. A reused first-row holder
                // would otherwise keep its -2dp offset and its 5dp line margin.
                lineParams.topMargin = 0
                itemParams.topMargin = 0
            }

            if (isLast) {
                //如果是滑动到最后一个了,第二层设置item的距离改为0,finish的向上一点
                if (AIDataManager.isPad()) {
                    lineParams.bottomMargin = ScreenDensityUtil.dpToPx(38f)
                } else {
                    lineParams.bottomMargin = ScreenDensityUtil.dpToPx(21f)
                }
                // The last row drops the 17dp bottom padding that other rows use and instead gives
                // its line a bottom margin.
                holder.liItemContainer.setPadding(0, 0, 0, 0)
            } else {
                lineParams.bottomMargin = 0
                holder.liItemContainer.setPadding(0, 0, 0, ScreenDensityUtil.dpToPx(17f))
            }
            holder.initSecondRecycler(item.videoDir.subDir, isLast, type)
        }
    }

    /**
     * 0未完成，1部分完成,2全完成
     */
    private fun getCompleteStatus(videoDir: LiveAiRoomInfo.VideoDirectoryItem, ivStatus: ImageView): Int {
        // Counts subdirectories whose isUnlock equals LOCK_TYPE and compares that count with the
        // total. For example, 2 of 3 gives the half icon and returns 1, and 3 of 3 gives the
        // success icon and returns 2. An empty list counts 0 of 0 and returns 0.
        val subDir = videoDir.subDir
        val total = subDir.size
        var finish = 0
        if (videoDir.subDir.isNotEmpty()) {
            videoDir.subDir.forEach {
                if (it.isUnlock == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                    finish += 1
                }
            }
        }
        if (finish == 0) {
            ivStatus.setImageResource(R.drawable.live_ai_icon_playing)
            return 0
        } else if (finish in 1 until total) {
            ivStatus.setImageResource(R.drawable.live_ai_icon_half_success)
            return 1
        } else if (finish == total) {
            ivStatus.setImageResource(R.drawable.live_ai_icon_success)
        }
        // Reached only when every subdirectory matched, since finish can never exceed total.
        return 2
    }


    private fun isFirstItem(position: Int) = position == 0


    /**
     * Looks up its views once at construction and keeps one AIMenuAdapter for the nested list
     * across rebinds.
     */
    class AIFirstDirHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val liItemContainer = itemView.findViewById<LinearLayout>(R.id.li_item_container)
        val tvFirstTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivStatus: ImageView = itemView.findViewById(R.id.aivStatus)
        val line: View = itemView.findViewById(R.id.line)
        val recycler: RecyclerView = itemView.findViewById(R.id.video_sub_recycler)
        var adapter: AIMenuAdapter = AIMenuAdapter()
            set(value) {
                field = value
            }

        fun initSecondRecycler(subDir: MutableList<LiveAiRoomInfo.VideoDirectoryItem>, isLast: Boolean, status: Int) {
            recycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            // Decorations would otherwise pile up each time a recycled holder is rebound; the
            // spacing passed to SpaceItemDecoration is 2 on pad and 1 on phone.
            if (recycler.itemDecorationCount > 0) {
                // Decoration was already added when this holder was first bound.
            } else if (AIDataManager.isPad()) {
                recycler.addItemDecoration(SpaceItemDecoration(2f))
            } else {
                recycler.addItemDecoration(SpaceItemDecoration(1f))
            }

            // Every child row receives the parent's isLast flag and status, with false as the
            // first SubDirExt value.
            adapter.setData(subDir.map { MultiItem.SecondDir(it, SubDirExt(false, isLast, status)) }.toList())
            recycler.adapter = adapter
        }
    }
}
