package com.dradenor.nlog.core

/**
 * Sends log content to a report url. uploadLogIgnoreResult fires the upload without telling the
 * caller whether it succeeded.
 */
interface Uploader {
    fun uploadLogIgnoreResult(url: String, content: String)
}
