/*
 * Holds the trimmed interaction id and untrimmed content of a start signal.
 */
package com.dradenor.yike.mvp.plugin.iamready.data

data class IAmReadyStartPayload(val interactId: String, val content: String)
