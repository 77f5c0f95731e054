package com.baidu.media

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig

/**
 * Builds the enter and exit animators of a floating window from the animator
 * set in its [FloatConfig].
 */
class FloatWindowAnimator(
    private val view: View,
    private val params: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
    private val config: FloatConfig
) {

    /**
     * Returns null when the config has no floatAnimator. Otherwise it returns whatever that
     * animator builds for the config's sidePattern.
     */
    fun createEnterAnimator(): Animator? {
        return config.floatAnimator?.enterAnimation(view, params, windowManager, config.sidePattern)
    }

    fun createExitAnimator(): Animator? {
        return config.floatAnimator?.exitAnimation(view, params, windowManager, config.sidePattern)
    }
}
