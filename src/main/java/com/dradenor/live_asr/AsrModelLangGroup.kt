/*
 * Holds the Chinese and English package lists parsed from config.
 */
package com.dradenor.live_asr

data class AsrModelLangGroup(
    val zh: AsrModelPackageList? = null,
    val en: AsrModelPackageList? = null
)
