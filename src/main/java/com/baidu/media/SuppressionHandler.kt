package com.baidu.media

/**
 * Attaches a second failure to the first one as "suppressed". This base finds Throwable.addSuppressed by reflection,
 * so it does nothing on a platform without it; [SuppressionStrategy] calls it directly where the SDK is new enough.
 */
open class SuppressionHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
        method?.invoke(cause, exception)
    }
}
