/*
 * Data holder wrapping an optional asr language group, null by default.
 */
package com.dradenor.live_asr

data class AsrModelDownloadConfig(
    val asr: AsrModelLangGroup? = null,
)
