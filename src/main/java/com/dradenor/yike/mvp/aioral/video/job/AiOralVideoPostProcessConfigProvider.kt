/*
 * Supplies the post-process config on demand; DEFAULT returns a newly built default config per
 * call.
 */
package com.dradenor.yike.mvp.aioral.video.job

fun interface AiOralVideoPostProcessConfigProvider {

    fun current(): AiOralVideoPostProcessConfig

    companion object {

        val DEFAULT = AiOralVideoPostProcessConfigProvider { AiOralVideoPostProcessConfig() }
    }
}
