package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType

/**
 * Picks, from the packages the download page prepared, the ones the Cocos container of the AI oral
 * page runs on: the Android runtime package, the courseware resource package and the Cocos bundle.
 * Package order is the download order, so the first match wins.
 */
object AiOralCocosResourceSelector {
    private const val ANDROID_RUNTIME_PACKAGE_NAME = "afterlesson-android"
    private const val COURSEWARE_SOURCE_TYPE = 2

    /** The runtime software package; null when it was not prepared. */
    fun selectRuntimePackage(resources: AiOralPreparedResources): AiOralPreparedResourcePackage? =
        resources.firstPackageByName(ANDROID_RUNTIME_PACKAGE_NAME)

    /** The courseware (question) resource package, unzipped under its question directory. */
    fun selectCoursewareResourcePackage(resources: AiOralPreparedResources): AiOralPreparedResourcePackage? =
        resources.packages.firstOrNull { it.sourceType == COURSEWARE_SOURCE_TYPE }

    /** The Cocos bundle package (LBP bundle source type), never the chosen resource package itself. */
    fun selectCocosBundlePackage(
        resources: AiOralPreparedResources,
        resourcePackage: AiOralPreparedResourcePackage?,
    ): AiOralPreparedResourcePackage? =
        resources.packages.firstOrNull { pkg ->
            pkg != resourcePackage && ResourcesType.isLbpBundleResource(pkg.sourceType)
        }
}
