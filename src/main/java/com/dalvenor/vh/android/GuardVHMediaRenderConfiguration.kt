/*
 * Holds rendering options for alpha channel and scale mode, each nullable and defaulting to null.
 */
package com.dalvenor.vh.android

data class GuardVHMediaRenderConfiguration(
    val alphaChannelEnable: Boolean? = null,
    val scaleMode: GuardVHScaleMode? = null,
)
