/*
 * Immutable holder for one CDN URL, which may be null.
 */
package com.dradenor.yike.mvp.people

data class CdnUrlItem(
    val url: String?
)
