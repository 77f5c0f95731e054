/*
 * Static helpers that send each message to TaggedLogger2 first and then to Arc under the "hall"
 * type.
 */
package com.baidu.media

import com.syronix.arc.gate.Arc

/**
 * 大厅 log接入
 * 同时写入本地 log 和 arc log
 */

class HallLogger {
    companion object {


        fun debug(tag: String, info: String) {

            TaggedLogger2.debug(tag, info)
            // Debug passes 1 in this slot, info 2 and error 4, with three empty trailing strings.
            Arc.writeLogWithType("hall", 1, tag, info, "", "", "")
        }

        fun info(tag: String, info: String) {

            TaggedLogger2.info(tag, info)
            Arc.writeLogWithType("hall", 2, tag, info, "", "", "")
        }

        fun error(tag: String, info: String) {
            // The local error level goes through errorMessage rather than a method named error.
            TaggedLogger2.errorMessage(tag, info)
            Arc.writeLogWithType("hall", 4, tag, info, "", "", "")
        }

    }

}
