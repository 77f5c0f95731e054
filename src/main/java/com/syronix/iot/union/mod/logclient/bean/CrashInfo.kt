/*
 * Holds one crash record and turns it into a multi-line text report of its id, info, file list and
 * device details.
 */
package com.syronix.iot.union.mod.logclient.bean

val LINESEPERATOR = "\t\n"

data class CrashInfo(
    var id: String = "",
    var info: String = "",
    var timeStamp: Long = 0L
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and componentN ignore these two
     * fields.
     */
    var deviceInfo: String = ""
    var fileList: List<String> = ArrayList<String>()

    fun generateCrashMsg(): String {
        val sb = StringBuffer().append("crash happened" + LINESEPERATOR)
            .append("crash id: $id" + LINESEPERATOR)
            .append("crash info:===========================" + LINESEPERATOR)
            .append(info + LINESEPERATOR)
            .append("crash filelist:$fileList" + LINESEPERATOR)
            .append("===========================" + LINESEPERATOR)
            .append(deviceInfo + LINESEPERATOR)
        return sb.toString()
    }

    /**
     * Replaces the data-class toString, so string templates print the full report.
     */
    override fun toString(): String {
        return generateCrashMsg()
    }
}
