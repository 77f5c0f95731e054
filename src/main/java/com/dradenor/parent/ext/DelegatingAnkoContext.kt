/*
 * Adapts an existing ViewGroup to AnkoContext, so views created through it are added straight into
 * that group, which also serves as the context's view.
 */
package com.dradenor.parent.ext

import android.view.View
import android.view.ViewGroup

internal class DelegatingAnkoContext<T : ViewGroup>(override val owner: T) : AnkoContext<T> {
    override val ctx = owner.context
    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        // A null view is dropped; without params, the group's single-argument addView is used.
        if (view == null) return

        if (params == null) {
            owner.addView(view)
        } else {
            owner.addView(view, params)
        }
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        super.updateViewLayout(view, params)
    }

    override fun removeView(view: View) {
        super.removeView(view)
    }
}
