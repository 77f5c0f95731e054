package com.dradenor.yike.virtualhuman.avatar

/**
 * Wraps a Kotlin lambda so it can be passed wherever a Runnable is required.
 */
internal class RunOnMainTask(
    private val action: () -> Unit,
) : Runnable {
    override fun run() {
        action()
    }
}
