/*
 * Data holder for one optional URL, null by default.
 */
package com.dradenor.live_asr

data class AsrModelCdnUrl(
    val url: String? = null,
)
