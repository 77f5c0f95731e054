/*
 * Source-only annotation for int fields and parameters that carry a raise-hand status; its
 * companion defines the only two named values, 1 and 2.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing

/**
 * @description：举手状态字段
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class RaiseHandStatus {
    companion object {
        /**
         *上台
         */
        const val RAISE_HAND: Int = 1

        /**
         *下台
         */
        const val CANCEL_RAISE_HAND: Int = 2
    }
}
