package com.baidu.media

import java.lang.reflect.Type

/**
 * The request-host entry points under the name the request models use. Java callers reach every
 * static member of ServiceFacade through this class; Kotlin does not see inherited Java statics
 * through a Kotlin class, so the members Kotlin callers use are forwarded by the companion (not
 * as JVM statics, which would clash with the inherited ones).
 */
open class ApiHost : ServiceFacade() {
    companion object {
        fun encrypt(pid: String?): String? = ServiceFacade.encrypt(pid)

        fun getHost4(): String? = ServiceFacade.getHost4()

        /** The same host as getHost4(), for callers that read it as a property. */
        val host4: String?
            @JvmName("host4Value") get() = ServiceFacade.getHost4()

        fun collectTypeNames(type: Type, list: MutableList<String>) = ServiceFacade.collectTypeNames(type, list)

        fun setService(requestEnvironment: RequestEnvironment?) = ServiceFacade.setService(requestEnvironment)
    }
}
