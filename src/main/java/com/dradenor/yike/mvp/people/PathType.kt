/*
 * Two path kinds, each carrying a string prefix in value.
 */
package com.dradenor.yike.mvp.people

enum class PathType(val value: String) {

    /**
     * 保存路径
     */
    SAVE_PATH("SAVE_PATH_"),

    /**
     * 解压路径
     */
    UNZIP_PATH("UNZIP_PATH_");
}
