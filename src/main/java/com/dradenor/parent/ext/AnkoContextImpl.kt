package com.dradenor.parent.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/**
 * The plain [AnkoContext]: it keeps the one root view added to it and, when [setContentView] is
 * true, makes that view the content of the Activity behind [ctx]. A second root view is refused
 * through [alreadyHasView], which [ReusableAnkoContext] overrides to allow reuse.
 */
open class AnkoContextImpl<out T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) {
            alreadyHasView()
        }
        this.myView = view
        if (setContentView) {
            doAddView(ctx, view)
        }
    }

    /** Walks ContextWrappers down to the Activity whose content view becomes [view]. */
    private fun doAddView(context: Context, view: View) {
        when (context) {
            is Activity -> context.setContentView(view)
            is ContextWrapper -> doAddView(context.baseContext, view)
            else -> throw IllegalStateException("Context is not an Activity, can't set content view")
        }
    }

    protected open fun alreadyHasView(): Unit = throw IllegalStateException("View is already set: $myView")
}
