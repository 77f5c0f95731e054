/*
 * Describes one package entry: sourceType must always be given, while name, URLs, digest, tid,
 * version and size default to null.
 */
package com.dradenor.yike.mvp.aioral.api

data class AiOralInitResourcePackageResponse(
    val sourceType: Int,
    val pkgName: String? = null,
    val url: String? = null,
    val cdnUrlList: List<String>? = null,
    val digest: String? = null,
    val tid: String? = null,
    val h5AppVersion: String? = null,
    val size: Long? = null
)
