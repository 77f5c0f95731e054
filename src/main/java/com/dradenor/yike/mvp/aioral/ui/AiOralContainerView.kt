/*
 * Holds the AI oral layers as child views, looked up once after inflation, and shows or hides each
 * one on request through LayerHost. Until onFinishInflate runs, and again after clearAllLayers,
 * the layer map is null and every visibility call does nothing.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * AI 口语 container 的分层 View。
 */
class AiOralContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AiOralContainerController.LayerHost {

    /**
     * Null before inflation finishes and after clearAllLayers; both host methods read it with safe
     * calls.
     */
    private var layerViews: Map<AiOralContainerLayer, View>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        layerViews = mapOf(
            AiOralContainerLayer.COCOS_CONTENT to findViewById<View>(R.id.fl_ai_oral_cocos_content),
            AiOralContainerLayer.PREVIEW to findViewById<View>(R.id.fl_ai_oral_preview),
            AiOralContainerLayer.FULLSCREEN_OVERLAY to findViewById<View>(R.id.fl_ai_oral_fullscreen_overlay),
            AiOralContainerLayer.LOADING to findViewById<View>(R.id.fl_ai_oral_loading),
            AiOralContainerLayer.FAILED to findViewById<View>(R.id.fl_ai_oral_failed)
        )
    }

    override fun setLayerVisible(layer: AiOralContainerLayer, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden layer takes no layout space.
        layerViews?.get(layer)?.visibility = if (visible) VISIBLE else GONE
    }

    override fun clearAllLayers() {
        // Empties each layer that is a FrameLayout and hides it, then drops the map, so later
        // calls cannot show a layer again.
        layerViews?.values?.forEach { view ->
            (view as? FrameLayout)?.removeAllViews()
            view.visibility = GONE
        }
        layerViews = null
    }
}
