/*
 * Reads a stored value by key through SuperviseProviderHelper and parses it as a Long; if the
 * query or parsing throws, it logs a warning quoting the raw text and returns -1.
 */
package com.baidu.media

import kotlin.Result

import android.content.Context
import com.syronix.iot.union.mod.logclient.LogFacade

class GradeChangeTimeProvider : GradeChangeReader {

    override fun readLong(context: Context, key: String): Long {
        var value = ""
        return try {
            value = SuperviseProviderHelper.queryKeyValue(context, key)
            value.toLong()
        } catch (e: Throwable) {
            if (Result.failure<Long>(e).exceptionOrNull() != null) {
                LogFacade.logWarnTagged("Provider-GradeChange", "An exception occurred while querying the grade change time, because \"" + value + "\" cannot be converted to Long type!")
            }
            -1L
        }
    }
}
