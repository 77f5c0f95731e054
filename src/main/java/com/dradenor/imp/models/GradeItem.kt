/*
 * Gson-parsed grade option with defaults such as level -1; showTitle and isPlaceHolderData lack
 * SerializedName, so Gson matches them by their property names.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class GradeItem(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("v")
    val value: String = "",
    @SerializedName("le")
    val level: Int? = -1,
    @SerializedName("tit")
    val title: String? = "",
    val showTitle: String?="",
    val isPlaceHolderData:Boolean? = false
) : Serializable{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
