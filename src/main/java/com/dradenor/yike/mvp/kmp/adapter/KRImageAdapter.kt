/*
 * Hands Kuikly's image requests to Glide: each fetchDrawable starts one Glide load of src into a
 * throwaway target, and that target answers the render core's callback with the drawable, or with
 * null when the load fails.
 */
package com.dradenor.yike.mvp.kmp.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.kuikly.core.render.android.adapter.IKRImageAdapter

/**
 * Kuikly 图片适配器：the pages' images load through Glide; a failed load hands null.
 */
object KRImageAdapter : IKRImageAdapter {
    override fun fetchDrawable(context: Context, src: String, callback: (Drawable?) -> Unit) {
        // Glide.with(context) ties the request to that context's lifecycle; the no-argument
        // CustomTarget asks for the image at its original size.
        Glide.with(context).load(src).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(null)
            }

            // Nothing to do here, since this target keeps no reference to the drawable once it has
            // passed it on.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
