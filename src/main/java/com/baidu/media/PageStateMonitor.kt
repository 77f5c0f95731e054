package com.baidu.media

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * Monitors the states a page layout shows (content, error, net error): names the view and its
 * activity, and reports each state change to the log client under its key, with its code.
 */
object PageStateMonitor {
    private const val TAG = "PageStateMonitor"

    /** The resource entry name of the view's id, or "no_id" when it has none or it can't be resolved. */
    @JvmStatic
    fun getViewId(view: View): String {
        if (view.id == View.NO_ID) return "no_id"
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            view.id.toString()
        }
    }

    /** The simple class name of the activity hosting the view, or "unknown" when there is none. */
    @JvmStatic
    fun getActivityName(view: View): String {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context.javaClass.simpleName
            context = context.baseContext
        }
        return "unknown"
    }

    /** Success states go out as info, failures as errors; code tells the failure kind (0 on success). */
    @JvmStatic
    fun report(success: Boolean, key: String, code: Int, message: String) {
        if (success) {
            LogFacade.logInfoCode(TAG, "$key: $message", code)
        } else {
            LogFacade.logErrorCode(TAG, "$key: $message", code)
        }
    }
}
