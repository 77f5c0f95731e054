/*
 * Contract for a named check run against a RequestConfig, returning a StatusResult.
 */
package com.dradenor.voice.checker

import com.baidu.media.StatusResult
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

interface Checker {
    fun check(config: RequestConfig): StatusResult
    fun name(): String
}
