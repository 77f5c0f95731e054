/*
 * An AnkoContextImpl that overrides alreadyHasView to do nothing, leaving all other behaviour to
 * the base class.
 */
package com.dradenor.parent.ext

import android.content.Context

internal class ReusableAnkoContext<out T>(
        override val ctx: Context,
        override val owner: T,
        private val setContentView: Boolean) : AnkoContextImpl<T>(ctx, owner, setContentView) {
    override fun alreadyHasView() {
        // Intentionally ignored.
    }
}
