/*
 * Actions the download screen can request: retry or finish.
 */
package com.dradenor.yike.mvp.aioral.download

internal sealed class AiOralDownloadCommand {
    object Retry : AiOralDownloadCommand()
    object Finish : AiOralDownloadCommand()
}
