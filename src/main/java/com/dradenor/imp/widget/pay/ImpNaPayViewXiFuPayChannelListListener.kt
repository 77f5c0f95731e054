/*
 * Implements Glide's RequestListener. Both callbacks return false, so Glide carries on with its
 * default handling: it sets a loaded drawable on the target, or applies the request's error
 * handling when a load fails.
 */
package com.dradenor.imp.widget.pay

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Image load listener that leaves both outcomes unhandled.
class ImpNaPayViewXiFuPayChannelListListener internal constructor() : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true would stop Glide from setting the drawable itself.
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
}
