/*
 * Records one prepared package: its digest, local archive path, unzip directory and optional H5
 * version.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralPreparedResourcePackage(
    val sourceType: Int,
    val pkgName: String,
    val digest: String,
    /** 原始压缩包本地路径 */
    val archivePath: String,
    /** 解压目录 */
    val unzipDir: String,
    /** H5 应用版本号，可为 null */
    val h5AppVersion: String? = null
)
