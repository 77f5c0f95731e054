/*
 * Static logging helpers that send a tag and message to Logs at the matching level and to
 * Arc.writeLogWithType under the hall category, except the class-tagged two-argument info
 * overload, which writes only to Arc. Tags come from Class.simpleName or a plain string, and empty
 * strings fill the function, file and line arguments when the caller gives none. @JvmStatic lets
 * Java callers use ArcLog.i(...) without Companion.
 */
package com.dradenor.yk.utils

import com.syronix.arc.gate.Arc

/**
 * Arc日志
 */
class ArcLog {

    companion object {

        /**
         * Category name passed first to every Arc call below.
         */
        private const val TAG_HALL = "hall"

        /**
         * 输出日志
         */
        @JvmStatic
        fun <T> i(tag: Class<T>, info: String) {
            // Unlike the other overloads, nothing goes to Logs here; only Arc receives the
            // message, with the same value 2 the other info overloads use.
            Arc.writeLogWithType(TAG_HALL, 2, tag.simpleName, info, "", "", "")
        }

        /**
         * 输出debug日志
         */
        @JvmStatic
        fun <T> d(tag: Class<T>, info: String) {
            Logs.d(tag.simpleName, info)
            Arc.writeLogWithType(TAG_HALL, 1, tag.simpleName, info, "", "", "")
        }

        /**
         * 输出日志
         */
        @JvmStatic
        fun <T> i(tag: Class<T>, info: String, function: String) {
            // Logs gets the function name prefixed to the message text, while Arc receives info
            // and function as separate arguments.
            Logs.i(tag.simpleName, "$function , $info")
            Arc.writeLogWithType(TAG_HALL, 2, tag.simpleName, info, function, "", "")
        }

        /**
         * 输出日志
         */
        @JvmStatic
        fun i(tag: String, info: String, function: String, fileName: String, lineNum: String) {
            // Caller-supplied location is folded into the Logs text, e.g. info "boot" gives "boot
            // function : f , fileName : A.kt , lineNum : 9".
            Logs.i(tag , "$info function : $function , fileName : $fileName , lineNum : $lineNum")
            Arc.writeLogWithType(TAG_HALL, 2, tag, info, function, fileName, lineNum)
        }

        /**
         * 输出日志
         */
        @JvmStatic
        fun i(tag: String, info: String) {
            Logs.i(tag, info)
            Arc.writeLogWithType(TAG_HALL, 2, tag, info, "", "", "")
        }

        /**
         * 输出调试日志
         */
        @JvmStatic
        fun d(tag: String, info: String) {
            Logs.d(tag, info)
            Arc.writeLogWithType(TAG_HALL, 1, tag, info, "", "", "")
        }

        /**
         * 输出错误日志
         */
        @JvmStatic
        fun e(tag: String, info: String) {
            Logs.e(tag, info)
            Arc.writeLogWithType(TAG_HALL, 4, tag, info, "", "", "")
        }

        /**
         * 输出警告日志
         */
        @JvmStatic
        fun w(tag: String, info: String) {
            Logs.w(tag, info)
            Arc.writeLogWithType(TAG_HALL, 3, tag, info, "", "", "")
        }
    }
}
