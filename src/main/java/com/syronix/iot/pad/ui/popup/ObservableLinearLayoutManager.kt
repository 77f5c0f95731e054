/*
 * After each completed layout pass, reports the manager's current width and height in pixels to
 * every listener in its set.
 */
package com.syronix.iot.pad.ui.popup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ObservableLinearLayoutManager protected constructor() : LinearLayoutManager(null) {

    private lateinit var layoutListeners: Set<(Int, Int) -> Unit>

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        layoutListeners.forEach {
            it.invoke(width, height)
        }
    }
}
