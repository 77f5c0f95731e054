/*
 * Builds the public model download route by joining a private service group prefix with a path.
 */
package com.dradenor.live_asr

object AsrModelRouter {

    private const val LIVE_ASR_SERVICE_GROUP = "/liveAsr/service"
    const val ASR_MODEL_DOWNLOAD = "$LIVE_ASR_SERVICE_GROUP/model/download"
}
