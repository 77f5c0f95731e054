package com.dradenor.parent.ext

import android.view.View

/**
 * A piece of UI built in code: [createView] adds its views to the given [AnkoContext] and returns
 * the root view. setContentView(activity) runs it against an Activity.
 */
interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}
