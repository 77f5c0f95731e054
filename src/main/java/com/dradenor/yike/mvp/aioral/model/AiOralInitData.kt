/*
 * Bundles session inputs with three groups of packages and derives two views from them: a merged
 * package list and the one software package found by its fixed name.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralInitData(
    val routeParams: AiOralRouteParams,
    val questionId: String,
    val studentName: String,
    val reportUrl: String,
    val softwarePackages: List<AiOralResourcePackage>,
    val resourcePackages: List<AiOralResourcePackage>,
    val oralResourcePackage: AiOralResourcePackage?
) {
    /**
     * Software packages come first, then resource packages, then the oral package if it is
     * non-null; the list is rebuilt on each get.
     */
    val allResourcePackages: List<AiOralResourcePackage>
        get() = softwarePackages + resourcePackages + listOfNotNull(oralResourcePackage)

    val androidPackage: AiOralResourcePackage?
        get() = softwarePackages.firstOrNull { it.pkgName == ANDROID_PACKAGE_NAME }

    companion object {
        private const val ANDROID_PACKAGE_NAME = "afterlesson-android"
    }
}
