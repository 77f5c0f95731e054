package com.dradenor.live_asr

/**
 * LiveAsr - 组件入口
 */
object LiveAsr
