/*
 * Shows a list of analysis images as blurred, center-cropped thumbnails and highlights at most one
 * row, the only row that shows the delete button and selection overlay. Callers replace the whole
 * list with submitData and move the highlight with setSelectedPosition. Taps on an image or on its
 * delete button go to the Listener with the row's bound position. Each holder widens its delete
 * button's touch area by 6dp through a TouchDelegate set on the image container.
 */
package com.dradenor.yk.camera.wrapper.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.BlurTransform
import com.baidu.media.CenterCropTransform
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem
import java.io.File

class AiPaperAnalysisImageAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AiPaperAnalysisImageItem>()
    /**
     * Index of the highlighted row, or NO_POSITION when no row is highlighted.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    fun submitData(data: List<AiPaperAnalysisImageItem>) {
        items.clear()
        items.addAll(data)
        // Keeps the selection inside the new list. For example, selection 4 with three new items
        // is cleared, but an index still in range is kept even if it now points at a different
        // image.
        if (selectedPosition >= items.size) {
            selectedPosition = RecyclerView.NO_POSITION
        }
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // Choosing the already selected position does nothing, so no rows are redrawn.
        if (selectedPosition == position) return
        val oldPosition = selectedPosition
        selectedPosition = position
        // Only the old and new rows are rebound, so each one updates its delete button and overlay
        // visibility.
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition)
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ai_paper_analysis_image_item, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val item = items[position]
            GlideApp.with(holder.itemView.context)
                .load(item.localPath?.let { File(it) })
                .transform(CenterCropTransform(), BlurTransform(ScreenDensityUtil.dpToPx(8f)))
                .into(holder.imageView)

            val isSelected = position == selectedPosition
            holder.deleteView.visibility = if (isSelected) View.VISIBLE else View.GONE
            holder.selectedOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE

            // The listener receives the position captured when this row was bound, not the adapter
            // position read at click time.
            holder.imageView.setOnClickListener {
                listener.onPreviewClick(position)
            }
            holder.deleteView.setOnClickListener {
                listener.onDeleteClick(position)
            }
        }
    }

    interface Listener {
        fun onPreviewClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageContainer: android.widget.FrameLayout = view.findViewById(R.id.ai_paper_item_image_container)
        val imageView: ImageView = view.findViewById(R.id.ai_paper_item_image)
        val deleteView: View = view.findViewById(R.id.ai_paper_item_delete)
        val selectedOverlay: View = view.findViewById(R.id.ai_paper_item_selected_overlay)

        /**
         * Runs once at creation and again on each layout change of the delete button, because its
         * hit rect moves with layout.
         */
        init {
            expandDeleteTouchArea()
            deleteView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                expandDeleteTouchArea()
            }
        }

        private fun expandDeleteTouchArea() {
            // Posted so that getHitRect reads the button's bounds after layout. Where 6dp is 18px,
            // a 20x20 button gets a 56x56 touch area.
            imageContainer.post {
                val extraPaddingPx = ScreenDensityUtil.dpToPx(6f)
                val bounds = Rect()
                deleteView.getHitRect(bounds)
                bounds.left -= extraPaddingPx
                bounds.top -= extraPaddingPx
                bounds.right += extraPaddingPx
                bounds.bottom += extraPaddingPx
                // A view holds only one TouchDelegate, so each call replaces the previous one.
                imageContainer.touchDelegate = TouchDelegate(bounds, deleteView)
            }
        }
    }
}
