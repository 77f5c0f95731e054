/*
 * Downloads, verifies and unpacks resource packages into a cache under the app's internal files
 * directory, and reuses cached packages on later calls. prepare runs preparePackage for each
 * package; a package counts as cached only when its marker file, its archive and the ready file
 * named by AiOralResourceUnzipLayout all exist. On a miss, the package directory is wiped, the
 * candidate URLs are tried in turn, the archive's MD5 is checked against the package digest, the
 * archive is unzipped, and the marker is written last. If any package fails or throws, the whole
 * result is null.
 */
package com.dradenor.yike.mvp.aioral.download

import android.content.Context
import com.baidu.media.HttpClientProvider
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.aioral.model.AiOralResourcePackage
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.zip.ZipInputStream
import okhttp3.Request

internal class AiOralHttpResourceDownloader(context: Context) : AiOralResourceDownloader {
    /**
     * Each package gets a subdirectory named by packageDirName, so a package whose digest changes
     * gets a new directory.
     */
    private val rootDir = File(context.applicationContext.filesDir, CACHE_DIR_NAME)

    override fun prepare(
        routeParams: AiOralRouteParams,
        questionId: String,
        packages: List<AiOralResourcePackage>
    ): AiOralPreparedResources? {
        // An empty list returns null, the same value a failure returns.
        if (packages.isEmpty()) {
            return null
        }
        // The return value of mkdirs is ignored; if the directory is missing, later writes throw
        // inside runCatching and that package becomes null.
        rootDir.mkdirs()
        val bundleParentDir = File(rootDir, BUNDLE_PARENT_DIR_NAME)
        // Every package is prepared before the result is checked for failures.
        val prepared = packages.map { pkg ->
            preparePackage(routeParams, questionId, bundleParentDir, pkg)
        }
        // A single failed package fails the whole call, but the packages that did succeed stay
        // cached on disk for the next call.
        if (prepared.any { it == null }) {
            return null
        }
        // No nulls remain at this point, so filterNotNull only narrows the type; the order still
        // matches the input packages.
        return AiOralPreparedResources(prepared.filterNotNull())
    }

    private fun preparePackage(
        routeParams: AiOralRouteParams,
        questionId: String,
        bundleParentDir: File,
        pkg: AiOralResourcePackage
    ): AiOralPreparedResourcePackage? {
        // Any exception, including a rejected zip entry or an IO error, is logged and turned into
        // a null package.
        return runCatching {
            val pkgDirName = packageDirName(pkg)
            val pkgDir = File(rootDir, pkgDirName)
            val readyFile = File(pkgDir, READY_MARKER)
            val archiveFile = File(pkgDir, ARCHIVE_NAME)
            val unzipDir = File(pkgDir, UNZIP_DIR_NAME)
            // With a marker and an archive on disk, the layout is resolved using the archive;
            // otherwise there is no archive to pass, so the plain resolve is used.
            val expectedLayout = if (readyFile.exists() && archiveFile.exists()) {
                AiOralResourceUnzipLayout.resolveDownloaded(
                    pkg = pkg,
                    routeParams = routeParams,
                    questionId = questionId,
                    archive = archiveFile,
                    unzipDir = unzipDir,
                    bundleParentDir = bundleParentDir
                )
            } else {
                AiOralResourceUnzipLayout.resolve(
                    pkg = pkg,
                    routeParams = routeParams,
                    questionId = questionId,
                    unzipDir = unzipDir,
                    bundleParentDir = bundleParentDir
                )
            }

            // The cache is valid only when the marker, the archive and the unzipped ready file all exist.
            if (!readyFile.exists() || !archiveFile.exists() || !expectedLayout.readyFile.exists()) {
                // Wiping the directory also removes any old marker, so a crash later in this
                // branch leaves no marker and forces a fresh download next time.
                pkgDir.deleteRecursively()
                pkgDir.mkdirs()
                if (!downloadToFile(pkg, archiveFile)) {
                    return@runCatching null
                }
                // The digest is checked before anything is unzipped, so a corrupt or wrong archive
                // never gets extracted.
                val digestOk = verifyDigest(archiveFile, pkg.digest)
                if (!digestOk) {
                    resourceLogger.e(
                        TAG,
                        "[RESOURCE] digest校验失败 pkgName=${pkg.pkgName}, sourceType=${pkg.sourceType}"
                    )
                    return@runCatching null
                }
                val downloadedLayout = AiOralResourceUnzipLayout.resolveDownloaded(
                    pkg = pkg,
                    routeParams = routeParams,
                    questionId = questionId,
                    archive = archiveFile,
                    unzipDir = unzipDir,
                    bundleParentDir = bundleParentDir
                )
                // cleanupDir is cleared before unzipping so that files from an earlier extraction
                // don't mix with the new ones.
                downloadedLayout.cleanupDir.deleteRecursively()
                unzip(archiveFile, downloadedLayout.actualUnzipDir)
                if (!downloadedLayout.readyFile.exists()) {
                    resourceLogger.e(
                        TAG,
                        "[RESOURCE] 解压后ready文件缺失 pkgName=${pkg.pkgName}, sourceType=${pkg.sourceType}, readyFile=${downloadedLayout.readyFile.absolutePath}"
                    )
                    return@runCatching null
                }
                // The marker is written only after the ready file is confirmed. Only its existence
                // is checked later, not the digest text it holds.
                readyFile.writeText(pkg.digest)
                toPreparedPackage(pkg, archiveFile, downloadedLayout.preparedUnzipDir)
            } else {
                resourceLogger.d(
                    TAG,
                    "[RESOURCE] 缓存命中 pkgName=${pkg.pkgName}, sourceType=${pkg.sourceType}"
                )
                toPreparedPackage(pkg, archiveFile, expectedLayout.preparedUnzipDir)
            }
        }.getOrElse { throwable ->
            resourceLogger.e(
                TAG,
                "[RESOURCE] 资源准备异常 pkgName=${pkg.pkgName}, sourceType=${pkg.sourceType}, error=${throwable.message}"
            )
            null
        }
    }

    /**
     * Candidate URLs are tried in order and the first success stops the loop. An empty list or all
     * failed attempts log an error and return false.
     */
    private fun downloadToFile(pkg: AiOralResourcePackage, target: File): Boolean {
        pkg.candidateUrls.forEach { url ->
            val success = kotlin.runCatching {
                val request = Request.Builder()
                    .url(url)
                    .build()
                // Both timeout arguments are TIMEOUT_SECONDS.
                HttpClientProvider.get()
                    .withTimeouts(TIMEOUT_SECONDS, TIMEOUT_SECONDS)
                    .newCall(request)
                    .execute()
                    .use { response ->
                        if (!response.isSuccessful) {
                            // A non-success response, a missing body or a thrown exception each
                            // count as a failed attempt, and the next URL is tried.
                            return@use false
                        }
                        val body = response.body ?: return@use false
                        // outputStream truncates the target, so each attempt overwrites whatever a
                        // failed earlier attempt wrote.
                        target.outputStream().use { output ->
                            body.byteStream().use { input ->
                                input.copyTo(output)
                            }
                        }
                        // A zero-length download is treated as a failure.
                        target.exists() && target.length() > 0L
                    }
            }.getOrDefault(false)
            if (success) {
                return true
            }
        }
        resourceLogger.e(
            TAG,
            "[RESOURCE] 下载失败 pkgName=${pkg.pkgName}, sourceType=${pkg.sourceType}"
        )
        return false
    }

    private fun verifyDigest(file: File, expectedDigest: String): Boolean {
        // The hex text is compared case-insensitively, so a digest given in uppercase still
        // matches.
        return md5(file).equals(expectedDigest, ignoreCase = true)
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(BUFFER_SIZE)
            var read = input.read(buffer)
            // read returns -1 at the end of the stream, which ends the loop.
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // A negative byte is formatted unsigned, so -1 becomes "ff" and 10 becomes "0a". This
        // gives 32 lowercase hex characters. Locale.US keeps the digits ASCII.
        return digest.digest().joinToString("") { byte ->
            "%02x".format(Locale.US, byte)
        }
    }

    private fun unzip(zipFile: File, targetDir: File) {
        targetDir.mkdirs()
        ZipInputStream(zipFile.inputStream()).use { zipInput ->
            var entry = zipInput.nextEntry
            while (entry != null) {
                val outputFile = File(targetDir, entry.name)
                val canonicalPath = outputFile.canonicalPath
                // The trailing separator keeps a sibling such as "unzipped2" from passing the
                // prefix check. For example, the entry "../x" under /d/unzipped resolves to /d/x
                // and is rejected.
                val targetPath = targetDir.canonicalPath + File.separator
                // Rejects entries that would be written outside the target directory.
                if (!canonicalPath.startsWith(targetPath)) {
                    // This exception reaches runCatching in preparePackage, and the package
                    // becomes null.
                    throw IllegalArgumentException("illegal zip entry: ${entry.name}")
                }
                if (entry.isDirectory) {
                    outputFile.mkdirs()
                } else {
                    // Parent directories are created here because an archive may omit directory
                    // entries.
                    outputFile.parentFile?.mkdirs()
                    outputFile.outputStream().use { output ->
                        zipInput.copyTo(output)
                    }
                }
                zipInput.closeEntry()
                entry = zipInput.nextEntry
            }
        }
    }

    private fun packageDirName(pkg: AiOralResourcePackage): String {
        // For example, sourceType "h5", pkgName "a/b" and digest "ff" give "h5_a_b_ff".
        val raw = "${pkg.sourceType}_${pkg.pkgName}_${pkg.digest}"
        return AiOralResourcePath.safePathSegment(raw)
    }

    private fun toPreparedPackage(
        pkg: AiOralResourcePackage,
        archiveFile: File,
        unzipDir: File
    ): AiOralPreparedResourcePackage {
        return AiOralPreparedResourcePackage(
            sourceType = pkg.sourceType,
            pkgName = pkg.pkgName,
            digest = pkg.digest,
            archivePath = archiveFile.absolutePath,
            unzipDir = unzipDir.absolutePath,
            h5AppVersion = pkg.h5AppVersion
        )
    }

    companion object {
        private const val TAG = "AiOralResourceDown"
        private const val CACHE_DIR_NAME = "ai_oral_resources"
        private const val BUNDLE_PARENT_DIR_NAME = "bundle"
        private const val READY_MARKER = ".ready"
        private const val ARCHIVE_NAME = "resource.zip"
        private const val UNZIP_DIR_NAME = "unzipped"
        private const val TIMEOUT_SECONDS = 60
        private const val BUFFER_SIZE = 8 * 1024
        /**
         * This logger is shared by all instances through the companion object.
         */
        private val resourceLogger = TaggedLogger(TAG, true)
    }
}
