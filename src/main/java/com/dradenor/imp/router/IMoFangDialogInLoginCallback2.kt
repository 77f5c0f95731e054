package com.dradenor.imp.router

/**
 * Told when a login started from an ad dialog finished successfully.
 */
interface IMoFangDialogInLoginCallback2 {
    fun onLoginResult()
}
