/*
 * Decides where a resource archive is extracted, which file signals completion and which directory
 * is deleted on cleanup. Bundle packages extract into the bundle parent, with the bundle's
 * config.json as the ready file; they are recognized by source type or by a top-level
 * "<bundle>/config.json" zip entry. Courseware packages extract into a subdirectory named by the
 * first non-blank of package tid, question id and route tid. resolve uses package metadata only,
 * while resolveDownloaded checks the archive first.
 */
package com.dradenor.yike.mvp.aioral.download

import com.dradenor.yike.mvp.aioral.model.AiOralResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType
import java.io.File
import java.util.zip.ZipFile

internal object AiOralResourceUnzipLayout {
    private const val BUNDLE_CONFIG_FILE_NAME = "config.json"
    private const val COURSEWARE_SOURCE_TYPE = 2

    // Returns the bundle name for an entry of the form "<bundle>/config.json", else null.
    private fun bundleNameFromConfigEntry(entryName: String): String? {
        // Splitting "lesson/config.json" gives ["lesson", "config.json"] and is accepted;
        // "a/b/config.json" gives three parts and is rejected.
        val parts = entryName.split('/')
        if (parts.size == 2 && parts[1] == BUNDLE_CONFIG_FILE_NAME) {
            val segment = AiOralResourcePath.safePathSegment(parts[0])
            if (!segment.isBlank()) {
                return segment
            }
        }
        return null
    }

    private fun findBundleName(archive: File): String? {
        // An unreadable or non-zip archive yields null instead of throwing, so callers fall back
        // to metadata.
        return runCatching {
            ZipFile(archive).use { zip ->
                zip.entries().asSequence()
                    .mapNotNull { entry -> bundleNameFromConfigEntry(entry.name) }
                    .firstOrNull()
            }
        }.getOrNull()
    }

    private fun bundleLayout(bundleName: String, bundleParentDir: File): ResourceUnzipLayout {
        val bundleDir = File(bundleParentDir, bundleName)
        // Extracting into the parent puts "<bundle>/config.json" exactly at readyFile's path.
        val unzipDir = bundleParentDir
        return ResourceUnzipLayout(
            preparedUnzipDir = unzipDir,
            actualUnzipDir = unzipDir,
            readyFile = File(bundleDir, BUNDLE_CONFIG_FILE_NAME),
            cleanupDir = bundleDir
        )
    }

    fun resolve(
        pkg: AiOralResourcePackage,
        routeParams: AiOralRouteParams,
        questionId: String,
        unzipDir: File,
        bundleParentDir: File
    ): ResourceUnzipLayout {
        if (ResourcesType.isLbpBundleResource(pkg.sourceType)) {
            return bundleLayout(AiOralResourcePath.safePathSegment(pkg.pkgName), bundleParentDir)
        }
        // Packages that are neither bundles nor courseware extract directly, so readyFile and
        // cleanupDir both default to unzipDir.
        if (pkg.sourceType != COURSEWARE_SOURCE_TYPE) {
            return ResourceUnzipLayout(preparedUnzipDir = unzipDir, actualUnzipDir = unzipDir)
        }
        // Example: with pkg.tid "" and questionId "q7" the key is "q7"; if all three are blank the
        // key is null.
        val nestedResourceKey = pkg.tid
            ?.takeUnless { it.isBlank() }
            ?: questionId.takeUnless { it.isBlank() }
            ?: routeParams.tid?.takeUnless { it.isBlank() }
        if (nestedResourceKey.isNullOrBlank()) {
            return ResourceUnzipLayout(preparedUnzipDir = unzipDir, actualUnzipDir = unzipDir)
        }
        return ResourceUnzipLayout(
            preparedUnzipDir = unzipDir,
            actualUnzipDir = File(unzipDir, AiOralResourcePath.safePathSegment(nestedResourceKey))
        )
    }

    fun resolveDownloaded(
        pkg: AiOralResourcePackage,
        routeParams: AiOralRouteParams,
        questionId: String,
        archive: File,
        unzipDir: File,
        bundleParentDir: File
    ): ResourceUnzipLayout {
        if (ResourcesType.isLbpBundleResource(pkg.sourceType)) {
            val bundleName = findBundleName(archive) ?: AiOralResourcePath.safePathSegment(pkg.pkgName)
            return bundleLayout(bundleName, bundleParentDir)
        }
        // For any source type, an archive containing a bundle config takes the bundle layout ahead
        // of the courseware and default layouts.
        findBundleName(archive)?.let { return bundleLayout(it, bundleParentDir) }
        return resolve(pkg, routeParams, questionId, unzipDir, bundleParentDir)
    }

}
