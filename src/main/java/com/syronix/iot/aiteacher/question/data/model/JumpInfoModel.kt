/*
 * Describes a jump target decoded from JSON, with each property tied by the Json annotation to the
 * key of the same name. Non-null strings default to empty and the other optional fields to null,
 * so a caller that omits an argument gets one of these values.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep
import com.baidu.media.Json
import com.baidu.media.JsonClass

/**
 * Keep stops code shrinking from removing or renaming the class, while JsonClass requests a
 * generated adapter for it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JumpInfoModel(
    @Json(name = "subPlanId")
    val subPlanId: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "tag")
    val tag: String = "",
    @Json(name = "pageName")
    val pageName: String = "",
    @Json(name = "nativeUrl")
    val nativeUrl: String = "",
    @Json(name = "schemaUrl")
    val schemaUrl: String? = null,
    @Json(name = "schemaNative")
    val schemaNative: String? = null,
    @Json(name = "sceneType")
    val sceneType: Int? = null,
    @Json(name = "isLastStudy")
    val isLastStudy: Boolean? = null,
    @Json(name = "param")
    val param: String = "",
    @Json(name = "packageName")
    val packageName:String = "",
    @Json(name = "taskType")
    val taskType:Int? = null,
    @Json(name = "minLearnTime")
    val minLearnTime:Int? = null,
    @Json(name = "eventType")
    val eventType:Int? = null,
    @Json(name = "isBbMoneyDouble")
    val isBbMoneyDouble:Boolean? = null,
    @Json(name = "appName")
    val appName: String? = null,
)
