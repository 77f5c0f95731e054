package com.dradenor.doraemon.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tracked event of a page's data pool ([DataPage.events]), grouped there by type [ty] and
 * id [id]. Open so that other records of the pool (e.g. [NetworkData]) share its fields.
 */
open class EventData(
    @SerializedName("ty") var ty: String?,
    @SerializedName("id") var id: String?,
    @SerializedName("t") var t: Long?,
    @SerializedName("url") var url: String?,
    @SerializedName("params") var params: String?,
    @SerializedName("ext") var ext: String?
) : Serializable {
    /** Page id the event belongs to (counted by nlog's MemoryCalc). */
    @SerializedName("pid") var pid: String? = null

    /** Extra parameters as one string, beside [ext]. */
    @SerializedName("extParams") var extParams: String? = null
}
