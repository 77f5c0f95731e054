/*
 * Swaps the artificial answer container's background to the answer-container drawable when the
 * animation finishes, looking up the view on the page at that moment.
 */
package com.dradenor.fusesearch.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R

class ArtificialContainerListener(
    private val page: FuseResultPage,
    private val context: Context
) : AnimatorListenerAdapter() {

    companion object{
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        // The body runs only when PatchProxy reports the call as not supported through
        // changeQuickRedirect; otherwise nothing below runs.
        if (!PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49750,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            super.onAnimationEnd(animation)
            // If the page has no container view, the background change is skipped.
            page.mArtificialContainer?.apply {
                background = ContextCompat.getDrawable(context, R.drawable.fuse_search_bg_answer_container)
            }
        }
    }

}
