package com.dradenor.yike.mvp.aioral.ui

/**
 * Layer control of the AI oral page container. [LayerHost] is what the container view
 * ([AiOralContainerView]) offers: show or hide one layer, or clear them all.
 */
class AiOralContainerController {

    /** The view side of the container: shows or hides one layer, or clears them all. */
    interface LayerHost {
        fun setLayerVisible(layer: AiOralContainerLayer, visible: Boolean)
        fun clearAllLayers()
    }
}
