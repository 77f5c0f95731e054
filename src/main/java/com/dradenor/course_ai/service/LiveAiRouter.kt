/*
 * Holds the route paths for AI class services, all built under one group prefix so each service's
 * Route annotation and its callers share the same string.
 */
package com.dradenor.course_ai.service

/**
 * AI课 对外暴露的路由接口服务
 */
object LiveAiRouter {
    private const val LIVE_AI_ROOM_GROUP = "/courseAi/service"

    /** 开课路由 */
    const val LIVE_AI_ROOM_ENTER_ROUTER = "$LIVE_AI_ROOM_GROUP/ai/enterRoom"

    /** AI开课所需的包下载路由 */
    const val LIVE_AI_ROOM_DOWNLOAD = "$LIVE_AI_ROOM_GROUP/ai/download"

    /** AI课模型下载路由服务  */
    const val LIVE_AI_MODEL_DOWNLOAD = "$LIVE_AI_ROOM_GROUP/ai/modelDownload"

    /** AI直播页面依赖外部服务路由 */
    const val LIVE_AI_DEPEND = "$LIVE_AI_ROOM_GROUP/ai/depend"
}
