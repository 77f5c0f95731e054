/*
 * Carries a page's entry arguments across an Intent as one Serializable extra: putIntoIntent
 * stores the whole object under a private key, and fromIntent reads that key back.
 */
package com.dradenor.yike.ai.teaching.data

import android.content.Intent
import java.io.Serializable

/**
 * 页面的入参
 */
data class EnterParam(
    val courseId: Long = 0,
    val lessonId: Long = 0,
    val examId: Long = 0,
    val bootConfig: String = "",
    val questionConfig: String = ""
) : Serializable {

    companion object {

        private const val EXTRA_ENTER_PARAM = "extra_enter_param"

        /**
         * 从 Intent 获取页面的入参，没有时返回 null
         */
        fun fromIntent(intent: Intent): EnterParam? {
            val any = intent.getSerializableExtra(EXTRA_ENTER_PARAM)
            // A missing extra, or one of another type, yields null.
            return if (any is EnterParam) {
                any
            } else {
                null
            }
        }
    }

    /**
     * 把页面的入参设置到 Intent 里
     */
    fun putIntoIntent(intent: Intent): Intent {
        intent.putExtra(EXTRA_ENTER_PARAM, this)
        return intent
    }
}
