/*
 * Shows thumbnails of photos held by the shared JYPhotoCacheManager, which is the adapter's only
 * data store: count, paths, removal and reordering all go through it. Drag moves arrive through
 * onItemMove, and removals arrive through onItemDismiss or the delete button. Each change updates
 * the cache first, then notifies RecyclerView, then tells itemTouchListener. Images are read from
 * their files by Glide with memory and disk caching turned off.
 */
package com.dradenor.yk.camera.wrapper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.Target26AdaptatUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.dradenor.yk.camera.wrapper.cache.JYPhotoCacheManager
import java.io.File

/**
 * 描述 图片缩略图适配类
 */
class PhotoAdapter(val context: Context): RecyclerView.Adapter<PhotoHolder>(),
    ItemTouchHelperAdapter {

    /** 图片缓存管理器 */
    private val photoCacheManager by lazy { JYPhotoCacheManager.instance }

    /** 回调 */
    var itemTouchListener: OnItemTouchListener? = null

    /** 图片变换 */
    private val borderRoundTransformation by lazy {
        // Uses an 8dp corner radius with center crop.
        GlideBorderRoundTransformation(context).setRadius(ScreenUtil.dp2px(8f))
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .setCornerPos(15)
    }

    /**
     * The count is read from the cache on every call, so cache changes made elsewhere show only
     * after a notify call such as notifyItemRangeChanged.
     */
    override fun getItemCount(): Int {
        return photoCacheManager.photoSize
    }

    /** ItemDismiss */
    override fun onItemDismiss(position: Int) {
        // The cache entry is removed before notifyItemRemoved, so getItemCount already reflects
        // the removal. The listener receives the removed index.
        photoCacheManager.remove(position)
        notifyItemRemoved(position)
        itemTouchListener?.onItemDelete(position)
    }

    /** ItemMove */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // If the cache rejects the move, the adapter sends no notification and does not call the
        // listener.
        if (!photoCacheManager.onItemMove(fromPosition, toPosition)){
            return
        }
        notifyItemMoved(fromPosition, toPosition)
        itemTouchListener?.onItemMove()
    }

    /** 图片缩略图刷新 */
    fun notifyItemRangeChanged(){
        // Rebinds every row from 0 to the current count, which reloads each thumbnail from its
        // file.
        notifyItemRangeChanged(0, itemCount)
    }

    /** 刷新图片缩略图 */
    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val item = photoCacheManager.getItem(position)
        // 加载图片
        Glide.with(context).load(Target26AdaptatUtil.fileProviderUri(File(item)))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transform(borderRoundTransformation)
            .into(holder.ivPhoto)
        // 删除
        holder.ivDelete.setOnClickListener {
            // The position is read at click time because earlier removals shift the rows. A
            // negative value, such as for a holder already being removed, is ignored.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition >= 0) {
                onItemDismiss(adapterPosition)
            }
        }
    }

    /** 生成小图Holder */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        return PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_view_holder, parent, false))
    }
}
