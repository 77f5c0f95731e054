/*
 * Turns an AI oral init payload into the app's AiOralInitData and checks its required fields along
 * the way. A payload arriving as an AiOralDependsRequest is first copied into the
 * AiOralInitResponse types by the private toResponse overloads. From there it takes the same
 * toInitData path as a direct response. Each package in that path goes through toResourcePackage.
 * Missing data, missing oralData, a blank student name, no usable question id or any package with
 * a blank digest throws IllegalArgumentException.
 */
package com.dradenor.yike.mvp.aioral.api

import com.dradenor.yike.mvp.aioral.model.AiOralInitData
import com.dradenor.yike.mvp.aioral.model.AiOralResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams

object AiOralInitResponseMapper {

    /**
     * When effectiveData() yields null, the response carries null data, which toInitData then
     * rejects.
     */
    private fun toResponse(dep: AiOralDependsRequest): AiOralInitResponse {
        val data = dep.effectiveData()
        return AiOralInitResponse(data = data?.let { toResponse(it) })
    }

    fun toInitData(routeParams: AiOralRouteParams, response: AiOralInitResponse): AiOralInitData {
        val data = response.data ?: throw IllegalArgumentException("init response data required")
        val oralData = data.oralData ?: throw IllegalArgumentException("oralData required")
        val studentName = oralData.studentName.takeUnless { it.isNullOrBlank() }
            ?: throw IllegalArgumentException("oralData.studentName required")
        // Packages are converted before the question id is chosen, so a blank digest in any
        // resource package throws first.
        val resourcePackageResp = data.resourcePackageList.map { toResourcePackage(it) }
        // The first non-blank package tid wins; otherwise fall back to the route's tid.
        val questionId = resourcePackageResp.firstNotNullOfOrNull { it.tid.takeUnless { id -> id.isNullOrBlank() } }
            ?: routeParams.tid.orEmpty()
        // The takeIf result is discarded; this line only guards, e.g. no package tid and a null
        // route tid gives "", which throws.
        questionId.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException("question id required")
        return AiOralInitData(
            routeParams = routeParams,
            questionId = questionId,
            studentName = studentName,
            reportUrl = oralData.reportUrl.orEmpty(),
            softwarePackages = data.softwarePackageList.map { toResourcePackage(it) },
            resourcePackages = resourcePackageResp,
            oralResourcePackage = oralData.resourcePackage?.let { toResourcePackage(it) },
        )
    }

    fun toInitData(routeParams: AiOralRouteParams, response: AiOralDependsRequest): AiOralInitData =
        toInitData(routeParams, toResponse(response))

    private fun toResponse(data: AiOralDependsRequest.Data): AiOralInitDataResponse =
        AiOralInitDataResponse(
            softwarePackageList = data.softwarePackageList.map { toResponse(it) },
            resourcePackageList = data.resourcePackageList.map { toResponse(it) },
            oralData = data.oralData?.let { toResponse(it) },
        )

    private fun toResponse(oralData: AiOralDependsRequest.OralData): AiOralInitOralDataResponse =
        AiOralInitOralDataResponse(
            studentName = oralData.studentName,
            reportUrl = oralData.reportUrl,
            resourcePackage = oralData.resourcePackage?.let { toResponse(it) },
        )

    /**
     * A null CDN list stays null while blank CDN entries are dropped, any non-null tid becomes its
     * string form, and resourceSize is carried as size.
     */
    private fun toResponse(
        pkg: AiOralDependsRequest.ResourcePackage,
    ): AiOralInitResourcePackageResponse =
        AiOralInitResourcePackageResponse(
            sourceType = pkg.sourceType,
            pkgName = pkg.pkgName,
            url = pkg.url,
            cdnUrlList = pkg.cdnUrlList
                ?.mapNotNull { it.url.takeUnless { u -> u.isNullOrBlank() } },
            digest = pkg.digest,
            tid = pkg.tid?.toString(),
            h5AppVersion = pkg.h5AppVersion,
            size = pkg.resourceSize,
        )

    /**
     * A blank pkgName falls back to a built name, e.g. sourceType 2 and digest "ab" give
     * "resource_2_ab", and a missing url or CDN list becomes empty.
     */
    private fun toResourcePackage(source: AiOralInitResourcePackageResponse): AiOralResourcePackage {
        return AiOralResourcePackage(
            sourceType = source.sourceType,
            pkgName = source.pkgName.takeUnless { it.isNullOrBlank() }
                ?: "resource_${source.sourceType}_${source.digest.orEmpty()}",
            url = source.url.orEmpty(),
            cdnUrlList = source.cdnUrlList.orEmpty(),
            digest = source.digest.takeUnless { it.isNullOrBlank() }
                ?: throw IllegalArgumentException("digest required"),
            tid = source.tid,
            h5AppVersion = source.h5AppVersion,
            size = source.size,
        )
    }
}
