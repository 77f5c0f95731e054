/*
 * Coordinator logging callback, with a no-op instance and a wrapper that discards failures thrown
 * by a delegate.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

fun interface DhCoordinatorLogger {
    fun log(message: String)

    companion object {
        @JvmField
        val NONE = DhCoordinatorLogger { }

        // Only RuntimeException and LinkageError are swallowed; other Errors still propagate.
        fun safe(delegate: DhCoordinatorLogger): DhCoordinatorLogger = DhCoordinatorLogger { message ->
            try {
                delegate.log(message)
            } catch (_: RuntimeException) {
            } catch (_: LinkageError) {
            }
        }
    }
}
