/*
 * Describes one downloadable resource; its sourceType and digest choose the local model folder in
 * TxPeopleConstant.
 */
package com.dradenor.yike.mvp.people

data class Resource(
        val digest: String?,
        val url: String?,
        val sourceType: Int,
        val upgrade: Int,
        val h5AppVersion: Long,
        val appType: Int,
        val cdnUrlList: List<CdnUrlItem>,
        val pkgName: String,
        val resourceSize: Long,                  // 资源文件大小
)
