package com.dradenor.service

import com.baidu.media.ServiceLocator3
import com.syronix.baseutil.api.IAntispamService

/**
 * Holder of the base-util anti-spam service (request signing, random key, reset after an
 * anti-spam error). Java callers use BaseUtilService.getSService(). The service is looked up
 * through the router once, on first use.
 */
class BaseUtilService private constructor() {
    companion object {
        @JvmStatic
        val sService: IAntispamService by lazy {
            ServiceLocator3.getInstance().getService<IAntispamService>(IAntispamService::class.java)
                ?: throw IllegalStateException("IAntispamService is not registered with the router")
        }
    }
}
