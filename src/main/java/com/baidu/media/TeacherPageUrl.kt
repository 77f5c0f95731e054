/*
 * Holds the teacher page URL, built from ServerConfig.baseUrl when the object is initialized.
 */
package com.baidu.media

object TeacherPageUrl {
    val teacherUrl = ServerConfig.baseUrl.plus("aiiot-pad-aibang/ai-teacher.html?hideNav=1&landscapeType=1&staBarFull=1&staBarStyle=0&loadingType=13")
}
