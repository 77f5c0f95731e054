/*
 * Serializable holder for a nullable Style and a nullable Description, read from the JSON keys "s"
 * and "d"; both arguments must be passed.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class PropsData(
    @SerializedName("s")
    val style: Style?,
    @SerializedName("d")
    val desc: Description?
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
