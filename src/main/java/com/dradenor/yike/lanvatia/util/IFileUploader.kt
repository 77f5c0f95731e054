/*
 * Upload contract: a file, string params, and a callback taking a success flag, a message and an
 * optional url.
 */
package com.dradenor.yike.lanvatia.util

import java.io.File

interface IFileUploader {
    fun upload(file: File, params: Map<String, String>, callback: (isSuc: Boolean, info: String, url: String?) -> Unit)
}
