/*
 * Binds download-task VideoInfo rows into RecyclerView holders, showing title, subtitle, progress
 * and a status tag. Each bind looks up the item by position, renders text and status from its
 * numeric state, then hands the checkbox and root layout to inherited selection helpers. The
 * root-layout width passed is screenWidth plus 34dp converted to pixels. During refresh, an entry
 * is flagged for removal when no item in the current list shares its resourceId.
 */
package com.dradenor.yike.mvp.offline.downloading.view

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.media.LiveCommonHelper
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.yike.mvp.offline.view.SimpleSelectAllAdapter

class OfflineDownloadingAdapter constructor(val screenWidth: Int,
    context: Context?,
    layoutId: Int = R.layout.item_offline_cache_downloading) : SimpleSelectAllAdapter<OfflineDownloadingAdapter.Companion.Holder, VideoInfo>(context, layoutId) {

    companion object {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            var linParent: RelativeLayout = view.findViewById(R.id.relParent)
            var tvTitle: TextView = view.findViewById(R.id.tvTitle)
            var tvDesc: TextView = view.findViewById(R.id.tvDesc)
            var tvDownTag: TextView = view.findViewById(R.id.tv_downtag)
            var ivDownError: ImageView = view.findViewById(R.id.icon_downfail)
            var progressBar: ProgressBar = view.findViewById(R.id.progressBar)
            /**
             * Tablets bind the checkbox with id cbSelectPad, other devices the one with id
             * cbSelect, so both ids must exist in the item layout.
             */
            var cbSelect: CheckBox = view.findViewById(if (ScreenDensityUtil.isTablet(view.context)) R.id.cbSelectPad else R.id.cbSelect)
        }
    }

    /**
     * State 6 shows the error-colored tag and error icon; states 3 and 2 share the downing color
     * but differ in text; any other state hides the tag.
     */
    private fun renderView(holder: Holder, item: VideoInfo) {
        holder.tvTitle.text = item.videoName
        holder.tvDesc.text = item.subTitle
        holder.progressBar.progress = item.percent
        // 6: download failed
        if (item.state == 6) {
            holder.tvDownTag.visibility = View.VISIBLE
            holder.tvDownTag.setTextColor(LiveCommonHelper.getApplication().resources.getColor(R.color.offline_cache_error))
            holder.tvDownTag.text = LiveCommonHelper.getApplication().resources.getText(R.string.offline_cache_error_name)
            holder.ivDownError.setVisibility(View.VISIBLE)
        } else {
            // Holders are recycled, so the error icon must be hidden explicitly or a row last
            // bound in state 6 would keep showing it.
            holder.ivDownError.visibility = View.GONE
            when (item.state) {
                // downloading
                3 -> {
                    holder.tvDownTag.visibility = View.VISIBLE
                    holder.tvDownTag.setTextColor(LiveCommonHelper.getApplication().resources.getColor(R.color.offline_cache_downing))
                    holder.tvDownTag.text = LiveCommonHelper.getApplication().resources.getText(R.string.offline_cache_name)
                }
                // waiting
                2 -> {
                    holder.tvDownTag.visibility = View.VISIBLE
                    holder.tvDownTag.setTextColor(LiveCommonHelper.getApplication().resources.getColor(R.color.offline_cache_downing))
                    holder.tvDownTag.text = LiveCommonHelper.getApplication().resources.getText(R.string.offline_cache_name_wait)
                }
                else -> holder.tvDownTag.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun getVH(view: View): Holder {
        return Holder(view)
    }

    /**
     * A failing lookup, such as an out-of-range position, is swallowed and leaves item null, so
     * the bind returns early and the holder keeps its previous content.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        var item: VideoInfo? = null
        try {
            item = list.get(position)
        } catch (e: Exception) {
        }

        if (item == null) {
            return
        }
        renderView(holder, item)
        setCheckBox(holder.cbSelect, item)
        // With screenWidth 1080, the width passed is 1080 plus dpToPx(34f), which gives a larger
        // value on denser screens.
        setRootLayout(holder.linParent, holder.cbSelect, screenWidth + ScreenDensityUtil.dpToPx(34f), item)
    }

    /**
     * Compares only resourceId. If the key's resourceId is absent from the current list, this
     * returns true; any match returns false. The local list shadows the adapter's field.
     */
    override fun shouldRemoveWhenRefresh(key: VideoInfo): Boolean {
        var resourceId = key.resourceId;
        var list = list.filter {
            (it.resourceId == resourceId
                    )
        }
        //列表中没有这个数据
        return list.isEmpty();
    }
}
