package com.baidu.media

import android.app.Activity
import org.json.JSONObject

/**
 * Picks the writing canvases a web canvas action works on: with a "canvasIds" array in the params,
 * the canvas managers of those ids (ids with no canvas are passed over) go to the list callback;
 * without one, the current canvas manager goes to the single callback. An activity with no canvas
 * controller calls neither.
 */
object WriteCanvasResolver {

    fun resolve(activity: Activity?, params: JSONObject?, init: WriteCanvasCallbacks.() -> Unit) {
        val controller = activity?.getWriteCanvasManager() ?: return
        val callbacks = WriteCanvasCallbacks().apply(init)
        val ids = params?.optJSONArray("canvasIds")
        if (ids == null || ids.length() == 0) {
            controller.getCurrentCanvasManager()?.let { callbacks.drawCallback(it) }
            return
        }
        val managers = controller.getCanvasManagers()
        val selected = (0 until ids.length()).mapNotNull { managers[ids.optInt(it, -1)] }
        callbacks.listCallback(selected)
    }
}

/** The name some canvas actions use for [WriteCanvasResolver]. */
typealias WebActionResolver = WriteCanvasResolver
