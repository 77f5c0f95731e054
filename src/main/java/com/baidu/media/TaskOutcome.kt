/*
 * Two singleton outcomes, Pending and Done, that a when can match exhaustively.
 */
package com.baidu.media

sealed class TaskOutcome {
    object Pending : TaskOutcome()

    object Done : TaskOutcome()
}
