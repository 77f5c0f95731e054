/*
 * Serializable page model read from short JSON keys: ids, title, a component list, nested
 * PropsData, integer fields and four image strings.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

/**
 * Only componentList and bgColor have defaults (an empty list and "#333333"), so a Kotlin caller
 * must pass every other argument, even when it is null.
 */
data class PageContent(
    @SerializedName("pId")
    val pageId: Long?,
    @SerializedName("pt")
    val pageTitle: String?,
    @SerializedName("cl")
    val componentList: List<ComponentItem>? = arrayListOf(),
    @SerializedName("pd")
    val propsData: PropsData?,
    @SerializedName("nsd")
    val nativeStayDialog: Int?,
    @SerializedName("aId")
    val actId : String?,
    @SerializedName("businessType")
    val businessType : Int?,
    @SerializedName("bg")
    val bgColor : String? = "#333333",

    @SerializedName("p1")
    val imgPre1 : String?,
    @SerializedName("p2")
    val imgPre2 : String?,
    @SerializedName("s1")
    val imgEnd1 : String?,
    @SerializedName("s2")
    val imgEnd2 : String?
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
