/*
 * Gson-parsed component tree node: it names a component, may carry props, URL and height, and
 * nests children through componentList.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

/**
 * Serializable, so a tree serializes whole only if PropsData is serializable too.
 */
data class ComponentItem(
        @SerializedName("u")
        val uid: String?,
        @SerializedName("cn")
        val componentName: String,
        @SerializedName("cl")
        val componentList: List<ComponentItem>?,
        @SerializedName("pd")
        val propsData: PropsData?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("h")
        val height: Float?=0f
) : Serializable{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
