package com.dradenor.yike.mvp.aioral.video.job

/**
 * 后台视频校验结果。
 *
 * @property valid 是否允许进入上传阶段
 * @property driftUs 有符号的实际媒体时长差值
 * @property errorCode 校验失败时的机器可读错误码
 * @property warningCode 校验警告时的机器可读警告码
 */
data class AiOralVideoValidationOutcome(
    val valid: Boolean,
    val driftUs: Long? = null,
    val errorCode: String? = null,
    val warningCode: String? = null
)
