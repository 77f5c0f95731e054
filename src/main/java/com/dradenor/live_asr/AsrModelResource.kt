/*
 * Describes one ASR model resource; every field has a default, so it can be built with no
 * arguments.
 */
package com.dradenor.live_asr

data class AsrModelResource(
    val digest: String? = null,
    val url: String? = null,
    val sourceType: Int = 0,
    val cdnUrlList: List<AsrModelCdnUrl> = emptyList(),
    val resourceSize: Long = 0L,
)
