/*
 * Executor that runs each command synchronously on the calling thread.
 */
package com.baidu.media

import java.util.concurrent.Executor

class DispatchExecutor: Executor {

    @JvmField
    var delegate: hi? = null

    override fun execute(command: Runnable) {
        command.run()
    }
}
