/*
 * Lists where files are kept: app cache or external storage.
 */
package com.baidu.homework.activity.web.actions.audio2.file

/**
 * 存储类型
 */
enum class StorageType {
    CACHE,  //cache目录
    EXTERNAL
}
