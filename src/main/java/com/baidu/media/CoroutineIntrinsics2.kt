/*
 * Exposes CoroutineSingletons2.COROUTINE_SUSPENDED through a JVM-static companion accessor on an
 * IntrinsicsUtil subclass.
 */
package com.baidu.media

open class CoroutineIntrinsics2 : IntrinsicsUtil() {
    companion object {
        /**
         * 返回协程挂起标记
         */
        @JvmStatic
        fun getCoroutineSuspended():Any {
            return CoroutineSingletons2.COROUTINE_SUSPENDED
        }
    }
}
