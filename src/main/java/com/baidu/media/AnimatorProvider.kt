package com.baidu.media

import android.animation.Animator
import android.view.View

/**
 * Creates the animators to run on the given view.
 */
interface AnimatorProvider {
    /**
     * Takes an android.view.View, not a Kuikly view.
     */
    fun createAnimators(view: View): Array<Animator>
}
