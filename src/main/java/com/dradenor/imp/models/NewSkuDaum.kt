/*
 * Serializable model for two nullable Long ids, which Gson maps from the short JSON keys "sc" and
 * "sId".
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

data class NewSkuDaum(
    @SerializedName("sc")
    val saleChannel: Long?,
    @SerializedName("sId")
    val skuId: Long?
) : Serializable {
    companion object {
        /**
         * A plain static field shared by every instance, null until assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
