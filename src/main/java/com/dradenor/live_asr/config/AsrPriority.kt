package com.dradenor.live_asr.config

/**
 * ASR 执行策略，决定端侧模型与服务端 ASR 的调用顺序
 */
enum class AsrPriority {
    /** 先用端侧模型识别 */
    ON_DEVICE_FIRST,

    /** 先用服务端识别 */
    SERVER_FIRST
}
