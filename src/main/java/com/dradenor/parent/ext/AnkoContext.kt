/*
 * Defines a view-building context that exposes a Context, an owner and a root view, and serves as
 * a ViewManager whose view removal and layout updates throw UnsupportedOperationException unless
 * an implementation overrides them. The companion factories choose the implementation:
 * AnkoContextImpl or ReusableAnkoContext, each with either a separate owner or the Context as
 * owner, or DelegatingAnkoContext around an existing ViewGroup.
 */
package com.dradenor.parent.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoContext<out T> : ViewManager {

    val ctx: Context

    val owner: T

    val view: View

    override fun removeView(view: View) {
        throw UnsupportedOperationException()
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException()
    }

    companion object {
        
        /**
         * The same ctx serves as both the Context and the owner, so the owner type is Context.
         */
        fun create(ctx: Context): AnkoContext<Context> {
            return AnkoContextImpl(ctx, ctx, false)
        }
        
        fun createReusable(ctx: Context): AnkoContext<Context> {
            return ReusableAnkoContext(ctx, ctx, false)
        }
        
        fun <T> create(ctx: Context, owner: T): AnkoContext<T> {
            return AnkoContextImpl(ctx, owner, false)
        }
        
        fun <T> createReusable(ctx: Context, owner: T): AnkoContext<T> {
            return ReusableAnkoContext(ctx, owner, false)
        }
        
        /**
         * The ViewGroup itself is the owner, and no separate Context is passed.
         */
        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> {
            return DelegatingAnkoContext(owner)
        }
    }

}
