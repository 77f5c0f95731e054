/*
 * Sealed result type whose subclasses fix the success flag: only OkOutcome reports success, while
 * EmptyOutcome and ErrorOutcome report failure.
 */
package com.baidu.media

sealed class Outcome(private val success: Boolean) {
    /**
     * 执行成功标志
     */
    val isSuccess: Boolean
        get() = success

    /**
     * 无返回数据
     */
    object EmptyOutcome : Outcome(false)

    /**
     * 成功
     */
    @Suppress("MemberVisibilityCanBePrivate")
    object OkOutcome : Outcome(true)

    /**
     * 失败，返回错误信息
     */
    class ErrorOutcome(private val errorMessage: String) : Outcome(false)

}
