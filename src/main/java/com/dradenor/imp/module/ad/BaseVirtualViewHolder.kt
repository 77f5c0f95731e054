/*
 * Shows one ad item inside a host FrameLayout by inflating a fixed layout, loading the item's
 * image with rounded corners, and logging a show. After layout, it sizes a click area to a
 * percentage of the view height and sends clicks to the item's ad URL. The two child views are
 * looked up lazily, on first access. Subclasses can override binding and clicking; onItemViewClick
 * routes, logs the click and then notifies the callback.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.baidu.homework.common.utils.SafeNumberUtils
import com.bumptech.glide.Glide
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.implog.IMPLogUtil

open class BaseVirtualViewHolder(
    val mContext: Activity,
    private val nativeContainerView: FrameLayout?,
    val iJumpCallback: AdUrlJumpCallback?
) {
    val parentView: View? =
        LayoutInflater.from(mContext).inflate(R.layout.layout_virtual_view_view_mould, null)
    private val ivAdPicDelegate = lazy<ImageView?> { parentView?.findViewById<ImageView>(R.id.iv_ad_pic) }
    private val ivAdPic: ImageView? by ivAdPicDelegate
    private val viewClickAreaDelegate = lazy<View?> { parentView?.findViewById<View>(R.id.view_ad_jump) }
    private val viewClickArea: View? by viewClickAreaDelegate

    open fun bindView(item: AdxAdExchange2.ListItem) {
        nativeContainerView?.let { container ->
            container.removeAllViews()
            container.addView(parentView)
            ivAdPic?.let {
                Glide.with(mContext).load(item.img).centerCrop()
                    .transform(RoundedCorners(8.dp2px())).into(it)
                // A show is logged only when the image view was found.
                IMPLogUtil.logShow(item)
            }
            // Posting waits for a layout pass so parentView.height is measured; if the height is
            // still 0, resizing is skipped and the click area keeps its layout height.
            container.post {
                // columnclick is a percentage: "60" gives 0.6, so a 500 px view gets a 300 px
                // click area; a rate of 0 means full height.
                val rate = SafeNumberUtils.toFloat(item.columnclick) / 100
                val mRate = if (rate == 0f) 1f else rate
                if (parentView != null && parentView.height > 0) {
                    viewClickArea?.layoutParams?.height = (parentView.height * mRate).toInt()
                    viewClickArea?.requestLayout()
                }
                viewClickArea?.setOnClickListener { onItemViewClick(item) }
            }

        }
    }

    open fun onItemViewClick(item: AdxAdExchange2.ListItem) {
        val jumpCode = item.adurl
        ImpRouter.processZybIntent(mContext, jumpCode)
        IMPLogUtil.logClick(item)
        // The callback is told true unconditionally, without checking how routing went.
        iJumpCallback?.onJumpResult(true, jumpCode)
    }
}
