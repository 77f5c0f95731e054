/*
 * Single-method listener through which a successful preview is reported.
 */
package com.dradenor.yike.ai.teaching.service

interface PreviewCallback {
    fun onPreviewSuccess()
}
