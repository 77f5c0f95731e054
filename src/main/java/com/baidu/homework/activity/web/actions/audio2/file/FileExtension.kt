/*
 * Maps recording file extensions to their dotted suffixes.
 */
package com.baidu.homework.activity.web.actions.audio2.file

/**
 * 文件类型
 */
enum class FileExtension(val fileExtensionName: String) {
    MP3(".mp3"),
    AAC(".aac"),
    WAV(".wav"),
    M4A(".m4a");

    companion object {
        fun fromExtension(extension: String): FileExtension {
            // Case and a leading dot are ignored, so "Wav" and ".WAV" both give WAV, while "ogg"
            // falls back.
            return when (extension.lowercase()) {
                "mp3", ".mp3" -> MP3
                "aac", ".aac" -> AAC
                "wav", ".wav" -> WAV
                "m4a", ".m4a" -> M4A
                else -> MP3 // 默认返回 MP3
            }
        }
    }
}
