/*
 * Records events by point name: logEvent drops a null or empty point, otherwise forwards the point
 * and its params to StatisticsBase.onNlogStatEvent, and when AppContext2.isQaOrDebug() is true it
 * first writes them through sendEvent. sendEvent formats a "name" entry plus the params read as
 * key/value pairs and logs the result at error level on the shared TaggedLogger.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Arrays

object StudyEvent {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val logger = TaggedLogger("StudyEvent", true)

    private fun sendEvent(point: String?, vararg inputParam: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(point, inputParam),
                this,
                changeQuickRedirect,
                false,
                21772,
                arrayOf<Class<*>?>(
                    String::class.java,
                    Array<kotlin.String>::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        val valueBuilder = KeyValueBuilder()
        valueBuilder.append("name", point)
        var index = 0
        // inputParam holds alternating key/value pairs
        while (index < inputParam.size) {
            // A trailing key with no value is dropped, e.g. ("a", "1", "b") adds only a=1.
            if (index + 1 < inputParam.size) {
                valueBuilder.append(inputParam[index], inputParam[index + 1])
            }
            index += 2
        }
        logger.e("StudyEvent", valueBuilder.build())
    }

    fun getLogger(): TaggedLogger {
        return logger
    }

    fun logEvent(point: String?, vararg inputParam: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(point, inputParam), this, changeQuickRedirect,
                false, 21771, arrayOf<Class<*>?>(
                    String::class.java, Array<String>::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        if (!TextUtils.isEmpty(point)) {
            if (AppContext2.isQaOrDebug()) {
                sendEvent(point, *inputParam)
            }
            // Runs whether or not the debug log ran, with a copy of the params array spread as
            // varargs.
            StatisticsBase.onNlogStatEvent(
                point,
                *Arrays.copyOf<String?>(inputParam, inputParam.size)
            )
        }
    }
}
