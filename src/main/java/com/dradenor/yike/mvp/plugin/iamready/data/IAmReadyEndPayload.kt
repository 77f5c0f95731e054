/*
 * Holds the trimmed interaction id parsed from an end signal.
 */
package com.dradenor.yike.mvp.plugin.iamready.data

data class IAmReadyEndPayload(val interactId: String)
