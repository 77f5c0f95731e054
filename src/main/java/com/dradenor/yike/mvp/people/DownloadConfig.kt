/*
 * Download settings: a resource package list, empty by default, plus an optional device config.
 */
package com.dradenor.yike.mvp.people

import com.baidu.media.EmptyLists

data class DownloadConfig(
    val packageList: List<Resource> = EmptyLists.emptyList(),
    val androidDevice: DeviceConfig? = null
)
