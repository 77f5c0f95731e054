package com.dradenor.imp.router

import android.app.Activity

/**
 * Implemented by the page hosting an ad dialog: starts a login for the dialog and reports a
 * successful one through the callback.
 */
interface IMoFangDialogLogin2 {
    fun login(activity: Activity?, iLoginCallback: IMoFangDialogInLoginCallback2)
}
