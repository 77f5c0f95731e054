/*
 * Top-level wrapper around the init data, which is nullable but has no default, so every caller
 * must pass it.
 */
package com.dradenor.yike.mvp.aioral.api

data class AiOralInitResponse(
    val data: AiOralInitDataResponse?
)
