/*
 * Holds a device configuration record as immutable data: mostly integer switches and settings,
 * plus nested data classes for grouped settings such as class-time restrictions, weather, step
 * targets, OTA upgrades and app-center options. Many fields are nullable or defaulted, so a
 * constructor call may omit them.
 */
package com.syronix.iot.pad.accountlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming ConfigBean, so its field names survive as
 * written; the nested classes do not carry it.
 */
@Keep
data class ConfigBean(
    val contactProtect: Int,
    val smsCollection: Int,
    val allowWatchInstall: Int,
    val classForbidden: ClassForbiddenX?,
    val allowWatchInstallFlow: Int,
    val weather: Weather?,
    val targetSportStepData: TargetSportStepData?,
    val watchLock: Int,
    val watchLookForLeaveMessage: String = "",
    val phone: String = "",
    val holidays: List<Long>?,
    val appStatusList: List<Any>?,
    val contactEmergency: Emergency?,
    val watchOtaUpgrade: WatchOtaUpgrade?,
    val displayedModel: Int,
    val appCenterSetup: AppCenterSetup?,
    val pickTableSwitchPackageName: String?,
    val pickTableSwitch: Int?,
    val pickTableDynamicEffectSwitch: Int?,
    val watchPicSearch: WatchPicSearch? = null,
    val watchTemperature: WatchTemperature? = null,
    val vip: Int?,
    val chargingWindow: Int?,
    val scanTriggerMode: Int?,
    val tiltEnable: String?,
    val otaRecovery: String?,
    val otaRecoveryVersion: String?,
    val ocrUploadRate: Float?,
) {
    /**
     * With no arguments, ClassForbiddenX holds an empty Content and is_forbidden 0.
     */
    data class ClassForbiddenX(
        val content: Content = Content(),
        val is_forbidden: Int = 0
    )

    /**
     * prohibition_time_list is typed List<Any>, so its entries have no schema here; each instance
     * defaults to its own empty ArrayList.
     */
    data class Content(
        val can_contact_parent: Int = 0,
        val can_use_pisearch: Int = 0,
        val can_use_sport: Int = 0,
        val not_prohibited_on_legal_holidays: Int = 0,
        val prohibition_time_list: List<Any> = ArrayList()
    )

    data class Weather(
        var forecasts: List<Any>? = null,
        var location: Any? = null,
        var now: Any? = null,
    )

    /**
     * Emergency has no defaults, so both name and phone must be supplied.
     */
    data class Emergency(
        var name: String,
        var phone: String,
    )

    data class TargetSportStepData(
        var target_count : Int = 0,
        var target_duration : Int = 0
    )

    data class WatchOtaUpgrade(
        var automatic : Int = 0,
        var manual : Int = 0,
        var traffic : Int = 0
    )

    /**
     * 应用设置
     */
    data class AppCenterSetup(
        /**
         * 自动更新应用开关
         */
        var watch_automatic_install : Int = 1,
        /**
         * 允许流量下载应用开关
         */
        var watch_allow_flow_install : Int = 1,
        /**
         * 允许wlan下载开关
         */
        var watch_allow_wlan_install : Int = 1,
        /**
         * wlan情况下保持更新
         */
        var watch_wlan_automatic_update : Int = 1
    )

    /**
     * The SerializedName keys equal the property names, pinning the Gson keys even if a property
     * is renamed.
     */
    data class WatchPicSearch(
        @SerializedName("forbidden")
        val forbidden : Int = 0,
        @SerializedName("msg")
        val msg : String = ""
    )

    data class WatchTemperature(
        @SerializedName("cancel_disable")
        val cancel_disable : Int = 0,
        @SerializedName("disable")
        val disable : Int = 0,
        @SerializedName("remind")
        val remind : Int = 0
    )
}
