package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName

/**
 * Report tactics of the tracker config ([ConfigBean.tactics]). Has defaults, so a config without
 * "tactics" still yields one.
 */
data class Tactics(
    @SerializedName("sampleRate")
    val sampleRate: SampleRate = SampleRate(),
)
