/*
 * Binds downloaded VideoInfo items into RecyclerView rows showing a title, a subtitle and a
 * watch-state label derived from play progress. Checkbox and row layout handling go through the
 * inherited setCheckBox and setRootLayout helpers. setRootLayout is given a width of screenWidth
 * plus 34dp. The refresh check marks a selected key for removal when no item in the current list
 * shares its resourceId.
 */
package com.dradenor.yike.mvp.offline.downloaded.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.view.SimpleSelectAllAdapter

class OfflineDownLessonAdapter(val screenWidth:Int,context: Context?, layoutId: Int = R.layout.mobile_livebase_offline_download_item_view) : SimpleSelectAllAdapter<OfflineDownLessonAdapter.Companion.Holder, VideoInfo>(context, layoutId) {

    override fun getVH(view: View): Holder {
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // If the position is out of range, or reading the list throws, binding is skipped and the
        // holder keeps its old content.
        val info: VideoInfo = try {
            list[position]
        } catch (e: Exception) {
            return
        }
        renderView(holder, info)
        setCheckBox(holder.cbSelect,info)
        setRootLayout(holder.linParent,holder.cbSelect,ScreenDensityUtil.dpToPx(34f)+screenWidth,info)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun renderView(holder: Holder, item: VideoInfo) {
        holder.tvTitle.text = item.videoName
        holder.tvDesc.text=item.subTitle
        val playProgress = item.playProgress
        // Progress from 1 to 99 shows a percentage, so 45 gives 已看45%. Progress of 100 or more
        // shows 已看完 in the same grey. Zero or negative progress falls through to 未观看 in green.
        if (playProgress in 1..99) {
            holder.tvState.setTextColor(Color.parseColor("#ff9da0a3"))
            holder.tvState.text = "已看$playProgress%"
        } else if (playProgress >= 100) {
            holder.tvState.setTextColor(Color.parseColor("#ff9da0a3"))
            holder.tvState.text = "已看完"
        }else{
            holder.tvState.setTextColor(Color.parseColor("#ff2ecca2"))
            holder.tvState.text = "未观看"
        }
    }
    override fun shouldRemoveWhenRefresh(key: VideoInfo): Boolean {
        val resourceId = key.resourceId
        val moduleList = list.filter { it.resourceId== resourceId }
        return moduleList.isEmpty()
    }
    companion object {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            var linParent: RelativeLayout = view.findViewById<RelativeLayout>(R.id.relParent)//整个item父容器
            var tvTitle: TextView = view.findViewById(R.id.tvTitle)//标题
            var tvDesc: TextView = view.findViewById(R.id.tvDesc)//详情
            var tvState: TextView = view.findViewById(R.id.tvState)//观看状态
            /**
             * On tablets the checkbox is looked up under cbSelectPad instead of cbSelect.
             */
            var cbSelect: CheckBox = view.findViewById(  if (ScreenDensityUtil.isTablet(view.context)) R.id.cbSelectPad else R.id.cbSelect)//选择框
        }
    }
}
