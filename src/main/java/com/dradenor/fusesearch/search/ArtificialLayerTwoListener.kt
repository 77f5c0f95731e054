/*
 * Makes the page's second artificial layer visible as soon as its animation starts, so the view
 * shows for the whole animation and not only after it.
 */
package com.dradenor.fusesearch.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ArtificialLayerTwoListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {

    companion object{
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationStart(animation: Animator) {
        // This uses the same PatchProxy gate as the other listeners: the body runs only when
        // isSupported is false.
        if (!PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49751,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            super.onAnimationStart(animation)
            page.mArtificialLayerTwo?.apply {
                visibility = View.VISIBLE
            }
        }
    }

}
