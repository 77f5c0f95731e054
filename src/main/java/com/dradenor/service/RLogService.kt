/*
 * Reports app error events to an IRLogService fetched lazily from ServiceFactory, building each
 * AppErrorEvent from the call's arguments; if the lookup throws, the service stays null and every
 * report is dropped.
 */
package com.dradenor.service

import com.syronix.rlog.api.IRLogService
import com.syronix.rlog.logger.AppErrorEvent
import com.dradenor.router.ServiceFactory

object RLogService {
    private val sService: IRLogService? by lazy {
        getServiceSafe()
    }

    private fun getServiceSafe(): IRLogService? {
        return try {
            ServiceFactory.getService(IRLogService::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun sendAppErrorEvent(
        eventName: String,
        errorCode: Int,
        errorMsg: String?,
        ext1: String?,
        ext2: String?,
        content: String?
    ) {
        // Name and code go to the constructor, and apply then sets the nullable fields, passing
        // null values through unchanged.
        sService?.reportEvent(AppErrorEvent(eventName, errorCode).apply {
            errorReason = errorMsg
            this.ext1 = ext1
            this.ext2 = ext2
            this.content = content
        })
    }
}
