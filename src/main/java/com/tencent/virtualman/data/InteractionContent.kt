/*
 * Describes interaction content with a url, a name and two string lists. It uses lowercase JSON
 * keys, unlike the other data classes. Any missing list stays null.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class InteractionContent(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("contents")
    var contents: ArrayList<String>? = null,
    @SerializedName("options")
    var options: ArrayList<String>? = null
)
