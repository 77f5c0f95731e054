/*
 * Wraps ActivityCircleQuestionBinding.inflate as a function object, so anything taking a
 * LayoutInflater-to-binding function can create this binding.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import android.view.LayoutInflater
import com.syronix.iot.aiteacher.databinding.ActivityCircleQuestionBinding

private object BindingInflater : Function1<LayoutInflater, ActivityCircleQuestionBinding> {
    override operator fun invoke(inflater: LayoutInflater): ActivityCircleQuestionBinding {
        return ActivityCircleQuestionBinding.inflate(inflater)
    }
}
