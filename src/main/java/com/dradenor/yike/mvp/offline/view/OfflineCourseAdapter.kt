/*
 * Binds offline course items to rows of a selectable RecyclerView list, showing each course's tag,
 * title, date, first main teacher and first assistant of its first video, and a downloaded-lessons
 * line. onBindViewHolder fills the row with renderView and then hands the checkbox and root layout
 * to the base class's setCheckBox and setRootLayout. The title is prefixed with non-breaking
 * spaces sized by getSpace so its text starts about 28dp in. The top container's height is
 * computed from font metrics as two title lines plus one date line. shouldRemoveWhenRefresh
 * compares keys with the current list by courseId.
 */
package com.dradenor.yike.mvp.offline.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.rennoren.R
import com.dradenor.yike.mvp.offline.model.OfflineListItem

/**
 * screenWidth is used only to size each row's root layout, widened by 50dp in onBindViewHolder.
 */
class OfflineCourseAdapter(val screenWidth: Int, context: Context?, @LayoutRes layoutId: Int = R.layout.yk_item_offline_list) : SimpleSelectAllAdapter<OfflineCourseAdapter.Companion.Holder, OfflineListItem>(context, layoutId) {

    companion object {
        /**
         * Looks up every row view once per holder; each property is non-null, so a layout missing
         * one of these ids fails when the holder is built.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            var topContainer: ConstraintLayout = view.findViewById(R.id.top_container)
            var linParent: RelativeLayout = view.findViewById(R.id.relParent)
            var tvLabel: TextView = view.findViewById(R.id.tvLabel)
            var tvTitle: TextView = view.findViewById(R.id.tvTitle)
            var tvDate: TextView = view.findViewById(R.id.tvDate)

            var groupTeacher: Group = view.findViewById(R.id.groupTeacher)
            var groupAssistant: Group = view.findViewById(R.id.groupAssistant)
            var ivTeacher: RecyclingImageView = view.findViewById(R.id.ivTeacher)
            var tvTeacherName: TextView = view.findViewById(R.id.tvTeacherName)
            var ivAssistant: RecyclingImageView = view.findViewById(R.id.ivAssistant)
            var tvAssistantName: TextView = view.findViewById(R.id.tvAssistantName)
            var tvAssistantDesc: TextView = view.findViewById(R.id.tvAssistantDesc)

            var tvDownState: TextView = view.findViewById(R.id.tvDownState)
            /**
             * The checkbox id depends on whether the device counts as a tablet, so the layout must
             * contain the matching id.
             */
            var cbSelect: CheckBox = view.findViewById(if (ScreenDensityUtil.isTablet(view.context)) R.id.cbSelectPad else R.id.cbSelect)
        }
    }

    /**
     * Holds sixteen &nbsp; entities of six characters each. getSpace cuts whole entities from the
     * front.
     */
    private val str = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"

    /**
     * True when no item in the current list has the key's courseId; a key for course 7 is
     * removable after a refresh whose list holds only courses 3 and 5.
     */
    override fun shouldRemoveWhenRefresh(key: OfflineListItem): Boolean {
        val courseId = key.courseId
        return list.filter { value ->
            value.courseId == courseId
        }.isEmpty()
    }

    override fun getVH(view: View): Holder {
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        renderView(position, holder, item)
        setCheckBox(holder.cbSelect, item)
        // The width passed on is the screen width plus 50dp in pixels.
        setRootLayout(holder.linParent, holder.cbSelect, screenWidth + ScreenDensityUtil.dpToPx(50f), item)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    private fun renderView(position: Int, holder: Holder, item: OfflineListItem?) {
        // A null item returns early, so a recycled holder keeps the text and visibility from its
        // previous binding.
        if (item == null) return
        holder.tvLabel.text = item.courseTag
        // Html.fromHtml turns the entities into non-breaking space characters, which are joined to
        // the course name as plain text.
        holder.tvTitle.text = Html.fromHtml(getSpace(holder.tvTitle)).toString() + item.courseName
        holder.tvDate.text = item.courseDateTitle
        // Only the first video's teacher info is read; with no videos, both groups keep the
        // visibility a previous binding left on this holder.
        if (item.videoInfos.size > 0) {
            val videoInfo = item.videoInfos[0]
            if (videoInfo.teacherInfo == null) {
                holder.groupTeacher.visibility = View.GONE
                holder.groupAssistant.visibility = View.GONE
            }
            videoInfo.teacherInfo?.let { teacherInfo ->
                if (teacherInfo.mainTeacherList.size > 0) {
                    holder.groupTeacher.visibility = View.VISIBLE

                    // Only the first main teacher is shown; the fallback drawable is used for both
                    // loading and error.
                    teacherInfo.mainTeacherList[0].let { it1 ->
                        holder.ivTeacher.bind(it1.teacherAvatar, R.drawable.icon_avatar_load, R.drawable.icon_avatar_load)
                        holder.tvTeacherName.text = it1.teacherName
                    }
                } else {
                    holder.groupTeacher.visibility = View.GONE
                }
                if (teacherInfo.assistTeacherList.size > 0) {
                    holder.groupAssistant.visibility = View.VISIBLE
                    teacherInfo.assistTeacherList[0].let { it1 ->
                        holder.ivAssistant.bind(it1.teacherAvatar, R.drawable.icon_avatar_load, R.drawable.icon_avatar_load)
                        holder.tvAssistantName.text = it1.teacherName
                    }
                } else {
                    holder.groupAssistant.visibility = View.GONE
                }
            }

        }
        holder.tvDownState.text = "已下载${item.getCount()}节课 ${item.spaceCount}"
        // Set on every bind, so all rows share one top height whatever the title length.
        holder.topContainer.layoutParams.height = calcTopHeight(holder)
    }

    // Leading &nbsp; padding about 28dp wide, at most 16 spaces
    fun getSpace(textView: TextView): String {
        val pxSpace = ScreenDensityUtil.dpToPx(28f)
        val space = textView.paint.measureText(Html.fromHtml("&nbsp;").toString())
        // With a 28dp width of 84px and a space measuring 10px, 84 / 10 gives 8, plus 1 is 9
        // entities; a zero-width measure falls back to 8.
        var maxCount = if (space == 0.0f) 8 else (pxSpace / space).toInt() + 1

        // The cap of 16 matches the entity count in str, so the substring never runs past its end.
        maxCount = if (maxCount >= 16) 16 else maxCount
        // Each entity is six characters, so the cut always ends on an entity boundary; 9 entities
        // take 54 characters.
        return str.substring(0, maxCount * 6)
    }

    private fun calcTopHeight(holder: Holder): Int {
        return calculateLineHeight(holder.tvTitle, 2) + calculateLineHeight(
            holder.tvDate,
            1
        )
    }

    /**
     * One line is (descent − ascent + leading) × lineSpacingMultiplier; with ascent −30, descent
     * 8, leading 0 and multiplier 1.0, that is 38px, so two lines give 76px before extras.
     */
    fun calculateLineHeight(textView: TextView, lines: Int): Int {
        val fontPaint = textView.paint.fontMetrics
        val textMargin = (fontPaint.descent - fontPaint.ascent + fontPaint.leading) * textView.lineSpacingMultiplier

        // Margins count only when the layout params carry them; otherwise they add 0.
        val params = textView.layoutParams as? ViewGroup.MarginLayoutParams
        val marginVertical = params?.run { this.topMargin + this.bottomMargin } ?: 0

        // lineSpacingExtra is added once, not per line, and the float sum is truncated by toInt.
        return ((textMargin * lines) + textView.lineSpacingExtra + textView.paddingTop + textView.paddingBottom + marginVertical).toInt()
    }

}
