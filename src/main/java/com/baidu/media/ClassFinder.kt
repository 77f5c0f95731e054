/*
 * Declares a lookup from a class name to a ProbeDetail.TraceLogger, which may be null.
 */
package com.baidu.media

interface ClassFinder {
    fun findClass(className: String): ProbeDetail.TraceLogger?
}
