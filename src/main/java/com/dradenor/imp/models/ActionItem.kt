/*
 * Gson-parsed action record: short JSON keys map to readable properties, all nullable, so an
 * absent key leaves null.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class ActionItem(
        @SerializedName("d")
        val uid: Int?,
        @SerializedName("at")
        val actionType: Int?,
        @SerializedName("au")
        val adurl: String?,
        @SerializedName("si")
        val skuId: Long?,
        @SerializedName("sc")
        val saleChannelId: Long?,
        @SerializedName("aj")
        val  afterJumpType: Int?
){
    companion object {
        /**
         * Exposed as a plain static field for Robust, starting as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
