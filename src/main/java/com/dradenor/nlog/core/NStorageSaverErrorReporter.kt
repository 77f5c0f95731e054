/*
 * Sends storage-save failures to RLogReporter as "NLog_Save_Error" events carrying a code and
 * reason; subclasses can override reportSaveError.
 */
package com.dradenor.nlog.core

import com.dradenor.nlog.utils.RLogReporter

open class NStorageSaverErrorReporter {

    companion object {
        const val ERROR_CODE_SAVE_ERROR = 2
    }

    open fun reportSaveError(errorCode: Int, errorReason: String) {
        RLogReporter.getInstance().doRLogError(
            "NLog_Save_Error",
            errorCode,
            "",
            "",
            errorReason,
            ""
        )
    }

    fun reportSaveException(errorReason: String) {
        // Calls the open method, so an override also changes exception reports.
        reportSaveError(ERROR_CODE_SAVE_ERROR, errorReason)
    }
}
