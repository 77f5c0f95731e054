/*
 * Gson model of a configuration payload. Because every parameter has a default, Kotlin emits a
 * no-argument constructor, so Gson keeps these defaults for keys absent from JSON.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

data class ConfigBean(
    @SerializedName(value = "md5")
    val md5: String = "",
    @SerializedName(value = "logUrl")
    val logUrl: String = "",
    @SerializedName(value = "plat")
    val plat: String = "",
    @SerializedName(value = "conVersion")
    val conVersion: String = "",
    @SerializedName(value = "fileName")
    val fileName: String = "",
    @SerializedName(value = "tactics")
    val tactics: Tactics = Tactics(),
)
