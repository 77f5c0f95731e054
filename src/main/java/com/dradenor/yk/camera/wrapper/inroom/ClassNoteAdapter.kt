/*
 * Shows note pages as image thumbnails and tracks at most one selected row. When a row is bound,
 * Glide loads the page's picture, or a placeholder if the page has no image id. The selection
 * overlay and delete button show only on the row whose index equals currentPos. Clicking a row
 * moves the selection through setCurrentPos and then calls onItemClickListener. The delete button
 * passes its position and page to onImageDeleteClickListener, and clearCurrentPos drops the
 * selection.
 */
package com.dradenor.yk.camera.wrapper.inroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.utils.TextUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.CenterCropTransform
import com.baidu.media.StringUtils
import com.bumptech.glide.Glide

class ClassNoteAdapter(
    private val pageInfos: List<UserPageInfo>,
    private val onItemClickListener: (UserPageInfo) -> Unit,
    private val onImageDeleteClickListener: (Int, UserPageInfo) -> Unit,
) : RecyclerView.Adapter<ClassNoteAdapter.ViewHolder>() {

    // 当前选中位置
    private var currentPos: Int = -1

    /**
     * The old row is refreshed before the reset, because the bind it triggers compares against
     * currentPos and must see a value other than its own index to hide the overlay.
     */
    fun clearCurrentPos() {
        //无选中item
        if (currentPos != -1) {
            notifyItemChanged(currentPos)
        }
        currentPos = -1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.in_room_pic_list_img)
        val chooseView: View = view.findViewById(R.id.in_room_pic_list_choose_bg)
        val deleteView: View = view.findViewById(R.id.in_room_pic_list_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_class_note_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = pageInfos.size

    /**
     * Moving from row 2 to row 5 refreshes both rows. Selecting the same row twice refreshes it
     * twice, and it stays highlighted.
     */
    fun setCurrentPos(pos: Int) {
        //刷新之前选中的item
        if (currentPos != -1) {
            notifyItemChanged(currentPos)
        }
        //刷新现在将要选中的item
        currentPos = pos
        notifyItemChanged(pos)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        val pageInfo = pageInfos[position]

        //加载图片
        if (StringUtils.isEmpty(pageInfo.userImgPid)) {
            Glide.with(holder.itemView.context)
                .load(R.drawable.yk_camera_in_room_load_failed_icon)
                .fitCenter()
                .into(imageView)
        } else {
            Glide.with(holder.itemView.context)
                .load(TextUtil.getBigPic(pageInfo.userImgPid))
                .transform(
                    CenterCropTransform(),
                    com.baidu.media.BlurTransform(ScreenDensityUtil.dpToPx(8.toFloat()))
                )
                .into(imageView)
        }

        if (position == currentPos) {
            chooseView.visibility = View.VISIBLE
            //没有图片时不显示删除图标
            if (pageInfo.userImgPid.isEmpty()) {
                deleteView.visibility = View.GONE
            } else {
                deleteView.visibility = View.VISIBLE
            }
        } else {
            chooseView.visibility = View.GONE
            deleteView.visibility = View.GONE
        }

        deleteView.setOnClickListener {
            onImageDeleteClickListener(position, pageInfo)
        }

        itemView.setOnClickListener {
            // adapterPosition is read at click time, so the selection follows where the row is in
            // the list now rather than where it was when bound.
            setCurrentPos(holder.adapterPosition)
            onItemClickListener(pageInfo)
        }
    }
}
