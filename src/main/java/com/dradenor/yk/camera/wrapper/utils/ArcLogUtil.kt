/*
 * Sends log lines to the Arc logger under the "hall" type with a numeric level: 1 for d, 2 for i,
 * 3 for w and 4 for e. Overloads that take a Class use its simple name as the tag. Function, file
 * and line fields that a caller does not supply are sent as empty strings.
 */
package com.dradenor.yk.camera.wrapper.utils

import com.syronix.arc.gate.Arc

/**
 * Arc日志上报工具类，用arc方式上报日志
 */
class ArcLogUtil {
    companion object {
        @JvmStatic
        fun d(tag: String, info: String) {
            Arc.writeLogWithType("hall", 1, tag, info, "", "", "")
        }

        @JvmStatic
        fun <T> d(tag: Class<T>, info: String) {
            Arc.writeLogWithType("hall", 1, tag.simpleName, info, "", "", "")
        }

        @JvmStatic
        fun i(tag: String, info: String) {
            Arc.writeLogWithType("hall", 2, tag, info, "", "", "")
        }

        @JvmStatic
        fun <T> i(tag: Class<T>, info: String) {
            Arc.writeLogWithType("hall", 2, tag.simpleName, info, "", "", "")
        }

        @JvmStatic
        fun <T> i(tag: Class<T>, info: String, function: String) {
            Arc.writeLogWithType("hall", 2, tag.simpleName, info, function, "", "")
        }

        /**
         * This is the only overload that forwards caller-supplied file name and line number, both
         * as strings.
         */
        @JvmStatic
        fun i(tag: String, info: String, function: String, fileName: String, lineNum: String) {
            Arc.writeLogWithType("hall", 2, tag, info, function, fileName, lineNum)
        }

        @JvmStatic
        fun w(tag: String, info: String) {
            Arc.writeLogWithType("hall", 3, tag, info, "", "", "")
        }

        @JvmStatic
        fun e(tag: String, info: String) {
            Arc.writeLogWithType("hall", 4, tag, info, "", "", "")
        }
    }
}
