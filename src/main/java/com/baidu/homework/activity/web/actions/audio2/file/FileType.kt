/*
 * Lists media categories whose type string names cache folders and local-id authorities.
 */
package com.baidu.homework.activity.web.actions.audio2.file

import android.text.TextUtils

enum class FileType(type: String) {
    IMAGE("image"),
    AUDIO("audio"),
    VIDEO("video"),
    FILE("file");

    var type: String = type
        set(value) {
            field = value
        }

    companion object {
        /**
         * Matches the current type string exactly and case-sensitively; no match returns null.
         */
        fun getConfig(type: String): FileType? {
            for (fileType in values()) {
                if (TextUtils.equals(fileType.type, type)) {
                    return fileType
                }
            }
            return null
        }
    }
}
