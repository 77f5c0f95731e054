/*
 * Wraps one language's packages, defaulting to an empty list.
 */
package com.dradenor.live_asr

data class AsrModelPackageList(
    val packageList: List<AsrModelResource> = emptyList()
)
