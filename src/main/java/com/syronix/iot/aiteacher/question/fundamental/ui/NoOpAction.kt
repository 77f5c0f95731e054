/*
 * Shared callback that does nothing, for places that need an action.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
