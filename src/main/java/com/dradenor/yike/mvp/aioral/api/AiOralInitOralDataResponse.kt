/*
 * Oral data holds a student name, a report URL and one resource package, all null by default.
 */
package com.dradenor.yike.mvp.aioral.api

data class AiOralInitOralDataResponse(
    val studentName: String? = null,
    val reportUrl: String? = null,
    val resourcePackage: AiOralInitResourcePackageResponse? = null
)
