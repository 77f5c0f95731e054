/*
 * Describes a downloadable resource package and rejects invalid values at construction.
 * candidateUrls puts CDN addresses before the main url, drops blanks and keeps only the first copy
 * of each duplicate.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralResourcePackage(
    val sourceType: Int,
    val pkgName: String,
    val url: String,
    val cdnUrlList: List<String>,
    val digest: String,
    val tid: String? = null,
    val h5AppVersion: String? = null,
    val size: Long? = null,
) {
    /**
     * Recomputed on each read; for example, cdnUrlList ["a", "", "b"] with url "a" gives ["a",
     * "b"].
     */
    val candidateUrls: List<String>
        get() = (cdnUrlList + url)
            .filter { it.isNotBlank() }
            .distinct()

    init {
        require(sourceType >= 0) { "sourceType must be >= 0" }
        require(pkgName.isNotBlank()) { "pkgName must not be blank" }
        // Passes when url or any CDN entry is non-blank.
        require(candidateUrls.isNotEmpty()) { "resource url required" }
        require(digest.isNotBlank()) { "digest must not be blank" }
    }
}
