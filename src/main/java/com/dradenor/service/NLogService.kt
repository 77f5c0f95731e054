/*
 * Sends stat events to an NlogEventListener fetched through ServiceFactory on first use; if that
 * lookup throws, the listener stays null and events are dropped.
 */
package com.dradenor.service

import com.baidu.media.NlogEventListener
import com.dradenor.router.ServiceFactory

class NLogService private constructor() {
    companion object {
        /**
         * The lazy block runs only once, so a failed lookup is never retried.
         */
        private val sService: NlogEventListener? by lazy {
            getServiceSafe()
        }

        private fun getServiceSafe(): NlogEventListener? {
            return try {
                ServiceFactory.getService(NlogEventListener::class.java)
            } catch (e: Throwable) {
                null
            }
        }

        @JvmStatic
        fun onNlogStatEvent(event: String?, percent: Int, vararg params: String) {
            sService?.onNlogStatEvent(event, percent, *params)
        }
    }
}
