package com.syronix.adsdk.rounter

import com.baidu.homework.common.utils.INoProguard

/**
 * 广告 SDK 的公参数据实体类。
 *
 * <p>该类用于封装广告相关的公共参数，包括物料请求参数和曝光监测代码中使用的字段。</p>
 *
 * <h3>字段分类：</h3>
 * <ul>
 *     <li><strong>物料请求参数</strong>：如城市编码、地理位置、用户信息等字段，主要用于广告请求时的用户和环境数据。</li>
 *     <li><strong>曝光监测代码中的字段</strong>：如 APP 标识、安装时间、平台信息等，主要用于广告曝光监测和分析。</li>
 * </ul>
 *
 * @param appIdForImp 曝光监测的 appId。库内部使用字段。
 * @param platform 曝光监测使用的来源平台。库内部使用字段。
 * @param cityCode 城市编码。物料请求字段。
 * @param localLatitude 本地纬度。物料请求字段。
 * @param localLongitude 本地经度。物料请求字段。
 * @param gradeId 年级 ID。物料请求字段。
 * @param localAddr 本地地址。物料请求字段。
 * @param localPOI 本地 POI 信息。物料请求字段。
 * @param userId 用户 ID。物料请求字段。
 * @param lastChangeGradeTime 上次切换年级的时间戳。物料请求字段。
 * @param groupId 分组 ID，默认为 -2。物料请求字段。
 * @param eduYear 教育年份。物料请求字段。
 * @param eduSystem 教育系统。物料请求字段。
 * @param eduArea 教育区域。物料请求字段。
 * @param zybGroupIds 分组 ID 列表。物料请求字段。
 * @param lastCuidChangeTime 上次切换 CUID 的时间戳。物料请求字段。
 * @param beforeGradeId 之前的年级 ID。物料请求字段。
 * @param appInstallTime APP 安装时间。曝光监测代码中使用的字段。
 * @param webViewUserAgent WebView 用户代理信息。曝光监测代码中使用的字段。
 * @param appIdForImpLogMonitor 曝光监测日志的 appId。库内部使用字段。
 */
data class AdCommonData(
    val appIdForImp: Int, // jar包内部使用
    val platform: Int, // jar包内部使用
    val cityCode: Int, // 物料请求使用
    val localLatitude: String, // 物料请求使用
    val localLongitude: String, // 物料请求使用
    val gradeId: Int, // 物料请求使用
    val localAddr: String,// 物料请求使用
    val localPOI: String, // 物料请求使用
    val userId:String, // 物料请求使用
    val lastChangeGradeTime:Long, // 物料请求使用
    val groupId: Int = -2, // 物料请求使用
    val eduYear: Int, // 物料请求使用
    val eduSystem: String, // 物料请求使用
    val eduArea: String, // 物料请求使用
    val zybGroupIds: String, // 物料请求使用
    val lastCuidChangeTime: Long, // 物料请求使用
    val beforeGradeId: Long,// 物料请求使用
    val appInstallTime: Long, // 曝光监测代码中使用
    val webViewUserAgent: String, // 曝光监测代码中使用
    val appIdForImpLogMonitor: String, // jar包内部使用
) : INoProguard {

    // 字符串字段加引号，不输出 appIdForImpLogMonitor
    override fun toString(): String {
        // Overriding replaces the generated toString, so a field added to the constructor is not
        // printed until it is added here too. appIdForImpLogMonitor still takes part in equals,
        // hashCode, copy and the componentN functions; only this text leaves it out. Single quotes
        // around string values keep an empty string visible, e.g. localAddr='', while numbers
        // print bare, so groupId left at its default prints groupId=-2.
        return "AdCommonData(appIdForImp=$appIdForImp, platform=$platform, cityCode=$cityCode" +
            ", localLatitude='$localLatitude', localLongitude='$localLongitude', gradeId=$gradeId" +
            ", localAddr='$localAddr', localPOI='$localPOI', userId='$userId'" +
            ", lastChangeGradeTime=$lastChangeGradeTime, groupId=$groupId, eduYear=$eduYear" +
            ", eduSystem='$eduSystem', eduArea='$eduArea', zybGroupIds='$zybGroupIds'" +
            ", lastCuidChangeTime=$lastCuidChangeTime, beforeGradeId=$beforeGradeId" +
            ", appInstallTime=$appInstallTime, webViewUserAgent='$webViewUserAgent')"
    }
}
