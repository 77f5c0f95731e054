package com.dradenor.yike.mvp.plugin.group_pk.view

import java.io.File

object GroupPkVapCache {

    /**
     * Example: "pk/win-anim/vap.mp4" resolves to directory "pk_win_anim" under baseDir.
     */
    fun resolveCacheDir(baseDir: File, assetMp4Path: String): File {
        val cacheName = resolveCacheDirName(assetMp4Path)
        return File(baseDir, cacheName)
    }

    // Flattens the asset path (without the trailing "/vap.mp4") into a single directory name.
    fun resolveCacheDirName(assetMp4Path: String): String {
        return assetMp4Path.removeSuffix("/vap.mp4").replace('/', '_').replace('-', '_')
    }
}
