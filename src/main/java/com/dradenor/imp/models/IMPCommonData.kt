/*
 * Holds the shared request context for imp calls: app and platform ids, location, grade and
 * education settings, user and group ids, change and install times, and the WebView user agent.
 */
package com.dradenor.imp.models

import com.baidu.homework.common.utils.INoProguard

/**
 * groupId is the only parameter with a default, -2, so callers may leave it out.
 */
data class IMPCommonData(
    val appIdForImp: Int,
    val platform: Int,
    val cityCode: Int,
    val localLatitude: String,
    val localLongitude: String,
    val gradeId: Int,
    val localAddr: String,
    val localPOI: String,
    val userId: String,
    val lastChangeGradeTime: Long,
    val groupId: Int = -2,
    val eduYear: Int,
    val eduSystem: String,
    val eduArea: String,
    val zybGroupIds: String,
    val lastCuidChangeTime: Long,
    val beforeGradeId: Long,
    val appInstallTime: Long,
    val webViewUserAgent: String,
    val appIdForImpLogMonitor: String
) : INoProguard {

    /**
     * The text is labelled "AdCommonData", not IMPCommonData, and lists every field except
     * appIdForImpLogMonitor; string values appear in single quotes.
     */
    override fun toString(): String {
        return "AdCommonData(appIdForImp=$appIdForImp, platform=$platform, cityCode=$cityCode, " +
            "localLatitude='$localLatitude', localLongitude='$localLongitude', gradeId=$gradeId, " +
            "localAddr='$localAddr', localPOI='$localPOI', userId='$userId', " +
            "lastChangeGradeTime=$lastChangeGradeTime, groupId=$groupId, eduYear=$eduYear, " +
            "eduSystem='$eduSystem', eduArea='$eduArea', zybGroupIds='$zybGroupIds', " +
            "lastCuidChangeTime=$lastCuidChangeTime, beforeGradeId=$beforeGradeId, " +
            "appInstallTime=$appInstallTime, webViewUserAgent='$webViewUserAgent')"
    }
}
