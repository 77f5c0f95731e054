/*
 * Builds a component's view with the given activity as both Context and owner, and returns it.
 */
@file:JvmName("AnkoContextKt")

package com.dradenor.parent.ext

import android.app.Activity
import android.view.View

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View {
    return this.createView(AnkoContextImpl(activity, activity, true))
}
