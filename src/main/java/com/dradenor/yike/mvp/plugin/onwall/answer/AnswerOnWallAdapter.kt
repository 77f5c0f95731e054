/*
 * Feeds a RecyclerView of answer items, each showing an avatar, a student name and either a text
 * answer or a rotated picture loaded through Glide. setAnswerData swaps the whole list and
 * triggers a full rebind. onBindViewHolder reads that shared list when binding and again when an
 * image arrives asynchronously. AnswerHolder caches each row's views, and SixItemDecoration spaces
 * the first six positions.
 */
package com.dradenor.yike.mvp.plugin.onwall.answer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView
import android.graphics.drawable.Drawable
import com.baidu.media.BackgroundTarget
import com.baidu.media.ResourceTransition
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallItem

class AnswerOnWallAdapter(val context: Context): RecyclerView.Adapter<AnswerOnWallAdapter.AnswerHolder>() {

    var data: List<AnswerOnWallItem> = arrayListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Keeps the given list reference rather than copying it, and rebinds every visible row because
     * no per-item difference is computed.
     */
    fun setAnswerData(newData: List<AnswerOnWallItem>) {
        data = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AnswerHolder, position: Int) {
        val item = data[position]
        holder.avatar_iv.bind(item.avatar, R.drawable.livecommon_default_head_student, R.drawable.livecommon_default_head_student);
        // Only the value 1 selects the picture layout; any other value shows the answer as text
        // and hides the image frame.
        if (item.isPicture == 1) {
            holder.image_fl.visibility = View.VISIBLE
            holder.content_tv.visibility = View.GONE
            holder.image_fl.setClipToOutline(true)
            GlideApp.with(holder.answer_img)
                    .asBitmap()
                    .load(item.answer)
                    .into(object : BackgroundTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                            // Holders are recycled, so this one may show another item by the time
                            // the bitmap arrives; the identity check drops the result unless the
                            // holder's current position still holds this same object.
                            if (data.getOrNull(holder.adapterPosition) !== item) return
                            // the rotate value ends with a three-character suffix after the angle
                            val doubleDegree = java.lang.Float.parseFloat(item.rotate.subSequence(0, item.rotate.length - 3).toString())
                            val matrix = Matrix()
                            matrix.postRotate(doubleDegree)
                            // The matrix yields a rotated, filtered copy; a 90-degree turn of a
                            // 200x100 bitmap gives a 100x200 one.
                            val bitmap = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, matrix, true)
                            holder.answer_img.setImageBitmap(bitmap)
                        }
                    })
        } else {
            holder.content_tv.text = item.answer
            holder.content_tv.visibility = View.VISIBLE
            holder.image_fl.visibility = View.GONE
        }
        holder.student_name.text = item.studentName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_answer_item, null)
        return AnswerHolder(rootView)
    }

    class AnswerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar_iv: RoundRecyclingImageView = view.findViewById(R.id.avatar_iv)
        val student_name: TextView = view.findViewById(R.id.student_name)
        val content_tv: TextView = view.findViewById(R.id.content_tv)
        val answer_img: ImageView = view.findViewById(R.id.answer_img)
        val image_fl: FrameLayout = view.findViewById(R.id.image_fl)
    }

    /**
     * Positions 0–2 get a right gap and 3–5 get top and right gaps, so with span 8 item 4 gets 8
     * px above and to its right; any other position, including an unresolved -1, keeps zero
     * offsets.
     */
    class SixItemDecoration(private val span: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            when (position) {
                0, 1, 2 -> outRect.right = span
                3, 4, 5 -> {
                    outRect.top = span
                    outRect.right = span
                }
            }
        }
    }
}
