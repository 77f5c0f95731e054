package com.baidu.media

import android.app.Dialog
import android.view.View

/**
 * Binds a dialog's content view: finds its child views, and routes clicks on the registered view ids
 * to [onViewClick] together with the dialog (the handler current at click time is used, so it may be
 * set after the ids).
 */
class DialogBinder(val view: View, val dialog: Dialog) {

    @set:JvmName("assignOnViewClick")
    var onViewClick: ((View, Dialog) -> Unit)? = null

    fun setOnViewClick(handler: ((View, Dialog) -> Unit)?) {
        onViewClick = handler
    }

    /** Registers click handling for the child views with these ids; unknown ids are ignored. */
    fun setClickIds(vararg ids: Int) {
        for (id in ids) {
            view.findViewById<View>(id)?.setOnClickListener { clicked ->
                onViewClick?.invoke(clicked, dialog)
            }
        }
    }

    /** Same as [setClickIds], for an id array. */
    fun setPadding(ids: IntArray) {
        setClickIds(*ids)
    }

    /** The child view with this id; the id must exist in the dialog's layout. */
    fun <T : View> findViewById(id: Int): T = view.findViewById<T>(id)!!
}
