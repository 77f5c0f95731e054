/*
 * Builds a Thread that runs the given block, applies only the options moved off their defaults,
 * and starts it unless start is false.
 */
package com.baidu.media

fun createThread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread = object : Thread() {
    override fun run() = block()
}.apply {
    if (isDaemon) this.isDaemon = true
    if (priority > 0) this.priority = priority
    name?.let { this.name = it }
    contextClassLoader?.let { this.contextClassLoader = it }
    if (start) this.start()
}
