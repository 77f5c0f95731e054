/*
 * Adds a fixed-size flower view to a room container and keeps it horizontally centred over an
 * anchor view, pinned to the container bottom. Positioning runs once after a post and again on
 * every global layout of the container. The layout listener is removed when the flower view
 * detaches. All sizes are dp values that are scaled up on tablets.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.baidu.homework.livecommon.util.ScreenDensityUtil

object FlowerVapOverlayHelper {
    private const val FLOWER_VAP_WIDTH_DP = 120f
    private const val FLOWER_VAP_HEIGHT_DP = 157f
    private const val PAD_SCALE = 1.3800905f
    private const val FLOWER_VAP_BOTTOM_OVERLAP_DP = 13f

    @JvmStatic
    fun attachAndBind(
        context: Context,
        roomContainer: ViewGroup,
        anchorProvider: () -> View?,
    ): FlowerVapView {
        val flowerVapView = FlowerVapView(context)
        roomContainer.addView(flowerVapView, baseLayoutParams(context))
        bindToAnchor(roomContainer, flowerVapView, anchorProvider)
        return flowerVapView
    }

    @JvmStatic
    fun baseLayoutParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            dp(context, FLOWER_VAP_WIDTH_DP),
            dp(context, FLOWER_VAP_HEIGHT_DP),
        )
    }

    private fun bindToAnchor(
        roomContainer: ViewGroup,
        flowerView: FlowerVapView,
        anchorProvider: () -> View?,
    ) {
        // Calls anchorProvider again on every layout, so a replaced or newly laid-out anchor is
        // picked up.
        val updateLayout = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updatePosition(roomContainer, flowerView, anchorProvider())
            }
        }

        roomContainer.viewTreeObserver.addOnGlobalLayoutListener(updateLayout)
        flowerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                // The observer may have died since registration, and removing a listener from a
                // dead observer throws, so a dead observer is skipped.
                roomContainer.viewTreeObserver.takeIf { it.isAlive }
                    ?.removeOnGlobalLayoutListener(updateLayout)
                flowerView.removeOnAttachStateChangeListener(this)
            }
        })

        // Posting waits until the flower view has been measured, so its width is known for
        // centring.
        flowerView.post {
            updatePosition(roomContainer, flowerView, anchorProvider())
        }
    }

    private fun updatePosition(
        roomContainer: ViewGroup,
        flowerView: FlowerVapView,
        anchor: View?,
    ) {
        // Skips positioning until the anchor exists and both the anchor and the container have a
        // laid-out size.
        if (
            anchor == null ||
            roomContainer.width <= 0 ||
            roomContainer.height <= 0 ||
            anchor.width <= 0 ||
            anchor.height <= 0
        ) return

        val anchorLocation = IntArray(2)
        val rootLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        roomContainer.getLocationInWindow(rootLocation)

        // Example: an anchor at window x 300 inside a container at 100, with the anchor 200 px
        // wide and the flower 120 px wide, gives x = 200 + 40 = 240.
        flowerView.x = anchorLocation[0] - rootLocation[0] +
            ((anchor.width - flowerView.width) / 2f)
        flowerView.y = (roomContainer.height - flowerView.height).toFloat() +
            dp(roomContainer.context, FLOWER_VAP_BOTTOM_OVERLAP_DP)
    }

    private fun dp(context: Context, value: Float): Int {
        // Adding 0.5 rounds to the nearest pixel. For example, 120 dp on a phone with density 3.0
        // gives 360 px.
        return (value * layoutScale(context) * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun layoutScale(context: Context): Float {
        return if (ScreenDensityUtil.isTablet(context)) PAD_SCALE else 1f
    }
}
