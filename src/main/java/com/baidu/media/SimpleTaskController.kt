/*
 * A TaskController whose state is the fixed constructor mode and whose stop does nothing.
 */
package com.baidu.media

class SimpleTaskController(private val taskMode: Int) : TaskController {
    override val state: Int
        get() = taskMode

    override fun stop() {
        // do nothing
    }
}
