/*
 * Fills placeholder tokens in an image URL with the prefix and suffix values from moduleManager's
 * image replace info. The JvmName annotation gives the Java-facing class its name.
 */
@file:JvmName("PictureModuleKt")

package com.dradenor.imp.module

/**
 * 替换图片资源链接
 */
fun String.replaceUrl(moduleManager: ModuleManager): String {
    // Any Throwable, or a null replace info, returns the original string unchanged.
    return try {
        val imgReplaceInfo = moduleManager.getImgReplaceInfo()
        if (imgReplaceInfo == null) {
            this
        } else {
            var replaceStr: String
            val map = mapOf(
                Pair("{p1}", imgReplaceInfo.imgPre1),
                Pair("{p2}", imgReplaceInfo.imgPre2),
                Pair("{s1}", imgReplaceInfo.imgEnd1),
                Pair("{s2}", imgReplaceInfo.imgEnd2)
            )
            val srcUrl = this
            //替换成已知的资源地址
            if (srcUrl.contains("{p1}")) {
                replaceStr = srcUrl.replace("{p1}", map["{p1}"] ?: "")
            } else if (srcUrl.contains("{p2}")) {
                replaceStr = srcUrl.replace("{p2}", map["{p2}"] ?: "")
            } else {
                replaceStr = srcUrl
            }
            //替换图片格式
            if (replaceStr.contains("{s1}")) {
                replaceStr = replaceStr.replace("{s1}", map["{s1}"] ?: "", true)
            } else if (replaceStr.contains("{s2}")) {
                replaceStr = replaceStr.replace("{s2}", map["{s2}"] ?: "", true)
            }
            replaceStr

        }
    } catch (e: Throwable) {
        this
    }
}
