/*
 * Dispatches a named check to the matching Checker and returns its StatusResult, or a "no checker
 * found!" result for unknown names.
 */
package com.dradenor.voice.checker

import com.baidu.media.StatusResult
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

object CheckerManager {

    /**
     * Builds new instances on every call.
     */
    private fun createChecks(): List<Checker> {
        return listOf<Checker>(
                EvaluatorChecker()
        )
    }

    fun check(checkItem: String, config: RequestConfig): StatusResult {
        val taskCheck = createChecks().firstOrNull { it.name() == checkItem }
        return taskCheck?.check(config) ?: StatusResult("no checker found!")
    }

}
