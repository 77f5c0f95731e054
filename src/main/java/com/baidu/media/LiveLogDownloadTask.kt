/*
 * Singleton LogBase whose only customization is the download name it reports.
 */
package com.baidu.media

internal object LiveLogDownloadTask:LogBase() {
    override fun getDownloadName(): String {
        return "LiveLog_download"
    }
}
