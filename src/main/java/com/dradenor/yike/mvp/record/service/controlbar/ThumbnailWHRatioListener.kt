/*
 * A Glide listener that, on a successful load, stores the image's width-to-height ratio in the
 * shared ThumbnailMapManager and widens the parent layout to match. The ratio is written only
 * while it is still zero, so the first loaded image sets it and later loads keep it.
 * initRatioImageWHIfNeed can also be called on its own to apply a ratio that is already stored.
 */
package com.dradenor.yike.mvp.record.service.controlbar

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

/**
 * 控制器,用于在图片加载的时候初始化ImageView的宽高比
 *
 * @param imageViewParent 图片的父布局,按图片宽高比调整其宽度
 * @param thumbnailMapManager 缩略图加载管理类
 */
class ThumbnailWHRatioListener(
    private val imageViewParent: ViewGroup?,
    private val thumbnailMapManager: ThumbnailMapManager
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The height check avoids dividing by zero. For example, a 160x90 drawable yields a ratio
        // of about 1.78.
        if (thumbnailMapManager.ratioImageWH == 0f && resource.intrinsicHeight != 0) {
            thumbnailMapManager.ratioImageWH = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
            initRatioImageWHIfNeed()
        }
        // Returning false lets Glide carry on and set the resource on its target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    /**
     * 如果需要则初始化比例
     */
    fun initRatioImageWHIfNeed() {
        // Zero means no ratio has been measured yet, so the layout is left alone.
        if (thumbnailMapManager.ratioImageWH == 0f) {
            return
        }
        imageViewParent?.apply {
            val layoutParams = layoutParams
            // The width is derived from the current height: a height of 90 px with a ratio of 1.78
            // gives 160 px, truncated toward zero.
            layoutParams.width = (layoutParams.height * thumbnailMapManager.ratioImageWH).toInt()
            this.layoutParams = layoutParams
        }
    }
}
