/*
 * Hides the page's first artificial layer when its animation ends, so the layer stops taking space
 * in the layout once it has animated out.
 */
package com.dradenor.fusesearch.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ArtificialLayerOneListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {

    companion object{
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        // Everything below is skipped when PatchProxy reports the call as supported, and a missing
        // layer view is ignored.
        if (!PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49749,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            super.onAnimationEnd(animation)
            page.mArtificialLayerOne?.apply {
                visibility = View.GONE
            }
        }
    }

}
