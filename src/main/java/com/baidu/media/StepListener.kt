/*
 * Callbacks for a step's start, end with error text, advance and exit.
 */
package com.baidu.media

interface StepListener {
    fun doStepStart(downStep: SetupStep?)

    fun doStepEnd(downStep: SetupStep?, errorInfo: String)

    fun doStepNext(downStep: SetupStep?)

    fun doStepExit(errorInfo: String)
}
