/*
 * Shows a single image from the item's URL with rounded corners, loaded through Glide with an
 * empty drawable as placeholder and error image.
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

class HDialogCloseWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.utils.widget.ImageFilterView(
    context,
    attrs,
    defStyleAttr
), HWidget, IWidgetData {

    override fun setData(item: WItem) {
        // With a null or empty URL nothing changes, so the view keeps any earlier image and
        // rounding.
        if (item.url?.length?:0 > 0) {
            setRound(item.borderRadius.dp2PxDefault().toFloat())
            var activity: Activity? = null
            // The load runs only when the context itself is an Activity that is neither finishing
            // nor destroyed; a wrapped context skips it.
            if (context is Activity) {
                activity = context as Activity
            }
            if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
                Glide.with(context)
                    .load(item.url?.replaceUrl2())
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .into(this)
            }
        }
    }

    override fun getView(): View {
        return this
    }
}
