/*
 * Acts as the load callback for a Lottie composition. For a non-null composition it sets hardware
 * rendering and, while the activity is alive, shows the dialog at full width. It then starts the
 * animation 300 ms later. A null composition or any thrown error dismisses the dialog instead.
 */
package com.dradenor.fusesearch.search

import android.app.Dialog
import android.view.ViewGroup
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.widget.SecureLottieAnimationView

class InspireRandomLottieCallback(private val lottieView: SecureLottieAnimationView, private val activity: AbstractFuseSearchActivity, private val dialog: Dialog) : (LottieComposition?) -> Unit {
    override fun invoke(composition: LottieComposition?) {
        if (PatchProxy.proxy(arrayOf<Any?>(composition), this, changeQuickRedirect, false, 49370, arrayOf<Class<*>>(LottieComposition::class.java), Void.TYPE).isSupported) {
            return
        }
        if (composition == null) {
            dialog.dismiss()
            return
        }
        try {
            lottieView.setRenderMode(RenderMode.HARDWARE)
            lottieView.setComposition(composition)
            // Skipped when the view is already animating, so a repeat callback neither reshows the
            // dialog nor restarts playback.
            if (!lottieView.isAnimating) {
                if (!activity.isFinishing) {
                    dialog.show()
                    val window = dialog.window
                    val attributes = window?.attributes
                    // The dialog takes full width and fits its content's height.
                    attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Writes the changed attributes back so the window applies the new size.
                    dialog.window?.attributes = attributes
                }
                // Playback is scheduled even when the activity is finishing and the dialog was not
                // shown.
                lottieView.postDelayed({ lottieView.playAnimation() }, 300L)
            }
        } catch (th: Throwable) {
            dialog.dismiss()
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
