/*
 * Holds a box's position and size plus an integer flag, read from short JSON keys through Gson.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to zero but is nullable.
 */
data class Style (
    @SerializedName("t")    var top: Float? = 0F,
    @SerializedName("l")    var left: Float? = 0F,
    @SerializedName("w")    var width: Float? = 0F,
    @SerializedName("h")    var height: Float? = 0F,
    @SerializedName("fix")  var fix: Int? = 0,
) : Serializable
