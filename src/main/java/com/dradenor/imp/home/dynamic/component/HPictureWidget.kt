/*
 * Loads an image into an ImageFilterView with Glide. setData loads item.url as given.
 * setMarqueeData uses item.url as a key into widgetData and loads the mapped value, centre-cropped
 * to the item's width and height. Both methods return without changes when the url is null or
 * empty, set the corner radius before loading, and start a request only when the context is an
 * Activity that is not destroyed or finishing. Both use the same placeholder drawable while
 * loading and on error.
 */
package com.dradenor.imp.home.dynamic.component

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.Glide
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.replaceUrl2
import com.dradenor.imp.models.WItem

/**
 * 图片：
 * 属性：
 * 1. width 宽
 * 2. height 高
 * 3. borderRadius 圆角
 *
 * 跑马灯数据按固定宽高居中裁剪（centerCrop）。
 */
class HPictureWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageFilterView(context, attrs, defStyleAttr), HWidget, IWidgetData, IMarqueeData {

    override fun setData(item: WItem) {
        // A null or empty url leaves the view untouched, so any earlier image stays.
        if (!item.url.isNullOrEmpty()) {
            // 设置圆角
            setRound(item.borderRadius.dp2PxDefault().toFloat())
            var activity: Activity? = null
            // Any context that is not itself an Activity leaves activity null, and no image is
            // loaded at all.
            if (context is Activity) {
                activity = context as Activity
            }
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                Glide.with(context)
                    .load(item.url.replaceUrl2())
                    .placeholder(R.drawable.preset_global_big_pic_placeholder)
                    .error(R.drawable.preset_global_big_pic_placeholder)
                    .into(this)
            }
        }
    }

    override fun setMarqueeData(item: WItem, widgetData: Map<String, String>) {
        // Here item.url is a lookup key, not the image address.
        if (item.url.isNullOrEmpty()) {
            return
        }
        // 设置圆角
        setRound(item.borderRadius.dp2PxDefault().toFloat())

        var activity: Activity? = null
        if (context is Activity) {
            activity = context as Activity
        }
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            // If widgetData has no entry for the key, load receives null. With width 40 and height
            // 30 dp, the image is decoded to those sizes in pixels, and centerCrop fills that box,
            // trimming the overflow on one axis.
            Glide.with(context)
                .load(widgetData[item.url]?.replaceUrl2())
                .centerCrop()
                .override(item.width.dp2PxDefault(), item.height.dp2PxDefault())
                .placeholder(R.drawable.preset_global_big_pic_placeholder)
                .error(R.drawable.preset_global_big_pic_placeholder)
                .into(this)
        }
    }

    /**
     * Returns this image view as the view for the host to attach.
     */
    override fun getView(): View {
        return this
    }
}
