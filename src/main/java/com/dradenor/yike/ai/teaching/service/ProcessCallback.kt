/*
 * Notified by ProcessControlComponentService once all its init tasks have completed.
 */
package com.dradenor.yike.ai.teaching.service

interface ProcessCallback {
    fun onInitComplete()
}
