/*
 * Holds a set of optional view callbacks assembled through a configuration lambda. configure
 * creates a fresh Builder, lets the caller fill it, then stores it. Reading builder before any
 * configure call throws, because the property is lateinit.
 */
package com.baidu.media

import android.view.MotionEvent
import android.view.View

class CallbackRegistry {
    lateinit var builder: Builder

    /**
     * Each call stores a new Builder, so callbacks set in an earlier configure call are dropped,
     * not merged.
     */
    fun configure(builder: (Builder) -> Unit) {
        val builderBuilder = Builder()
        builder.invoke(builderBuilder)
        this.builder = builderBuilder
    }

    /**
     * Inner class, so each Builder belongs to the registry that created it.
     */
    inner class Builder {
        /**
         * Each property can be read from outside but can only be assigned from code inside
         * Builder.
         */
        var onTouch: ((View, MotionEvent) -> Unit)? = null
            private set
        var onResult: ((Boolean, String, View) -> Unit)? = null
            private set
        var onClick: ((View) -> Unit)? = null
            private set
        var onDoubleClick: ((View) -> Unit)? = null
            private set
        var onLongClick: ((View) -> Unit)? = null
            private set
        var onDrag: ((View, MotionEvent) -> Unit)? = null
            private set
        var onDismiss: (() -> Unit)? = null
            private set

        fun onResult(action: (Boolean, String, View) -> Unit) {
            onResult = action
        }

        fun onDoubleClick(action: (View) -> Unit) {
            onDoubleClick = action
        }

        fun onDrag(action: (View, MotionEvent) -> Unit) {
            onDrag = action
        }
    }
}
