/*
 * Pairs an image's index with its URL as an immutable value.
 */
package com.baidu.media

data class UploadImageInfo(val index: Int, val url: String)
