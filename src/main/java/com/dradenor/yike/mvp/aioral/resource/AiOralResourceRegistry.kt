package com.dradenor.yike.mvp.aioral.resource

import java.io.File

/**
 * The local resources of an AI oral session (reward animations, sounds ...), by key, as prepared
 * by the download step. A key counts as present only while its file is on disk.
 */
class AiOralResourceRegistry(private val resources: Map<String, File>) {
    fun contains(key: String): Boolean = resources[key]?.exists() == true
}
