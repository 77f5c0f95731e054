/*
 * Gson model with one Int under JSON key default, starting at 1.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

data class SampleRate(
    @SerializedName("default")
    val default: Int = 1,
)
