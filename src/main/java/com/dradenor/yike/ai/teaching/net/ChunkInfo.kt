/*
 * Serializable value pairing an integer index with a string payload.
 */
package com.dradenor.yike.ai.teaching.net

import java.io.Serializable

data class ChunkInfo(
    val index: Int,
    val data: String
) : Serializable
