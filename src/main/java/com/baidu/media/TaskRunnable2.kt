/*
 * Single-method contract for a unit of work started via run().
 */
package com.baidu.media

interface TaskRunnable2 {
    fun run()
}
