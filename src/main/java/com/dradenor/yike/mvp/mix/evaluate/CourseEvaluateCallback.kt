/*
 * Callback that is notified when the user chooses not to evaluate.
 */
package com.dradenor.yike.mvp.mix.evaluate

interface CourseEvaluateCallback {
    /**
     * 不评价回调
     */
    fun noEvaluate()
}
