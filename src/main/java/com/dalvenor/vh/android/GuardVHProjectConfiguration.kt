/*
 * Bundles optional project settings in which every field defaults to null, so any subset can be
 * given; heartbeatSecs is in seconds and streamMaxIntervalMs in milliseconds.
 */
package com.dalvenor.vh.android

data class GuardVHProjectConfiguration(
    val autoReconnect: Boolean? = null,
    val cloudVendor: GuardVHCloudVendor? = null,
    val protocol: GuardVHProtocol? = null,
    val driverType: GuardVHDriverType? = null,
    val source: GuardVHSource? = null,
    val heartbeatSecs: Int? = null,
    val streamMaxIntervalMs: Int? = null,
)
