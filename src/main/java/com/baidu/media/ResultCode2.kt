package com.baidu.media

/**
 * 结果状态
 * INPUT_INVALID: 输入错误
 * GENERIC_SECURITY_EXCEPTION: 安全异常
 * PROVIDER_EXCEPTION: 提供者异常
 * SUCCESS: 成功
 */
enum class ResultCode2 {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal values.
     */
    INPUT_INVALID,
    GENERIC_SECURITY_EXCEPTION,
    PROVIDER_EXCEPTION,
    SUCCESS,
}
