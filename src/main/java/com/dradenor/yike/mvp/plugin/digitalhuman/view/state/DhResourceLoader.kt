/*
 * Extension helpers that run each Lottie, background or image call inside runCatching, so any
 * exception is discarded and the call quietly has no effect.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.state

import android.view.View
import android.widget.ImageView
import com.syronix.widget.SecureLottieAnimationViewV2

/** 资源与 Lottie 操作的安全包裹，异常一律吞掉。 */
fun SecureLottieAnimationViewV2.cancelAndClearAnimationSafe() {
    runCatching { cancelAnimation() }
    // Wrapped separately, so clearAnimation still runs when cancelAnimation throws.
    runCatching { clearAnimation() }
}

fun SecureLottieAnimationViewV2.playAnimationSafe() {
    runCatching { playAnimation() }
}

fun SecureLottieAnimationViewV2.setAnimationSafe(asset: String) {
    // Both calls share one runCatching, so an exception from setFailureListener also skips
    // setAnimation.
    runCatching {
        // 先设置空的 FailureListener，再加载 asset
        setFailureListener { }
        setAnimation(asset)
    }
}

fun View.setBackgroundResourceSafe(resId: Int) {
    runCatching { setBackgroundResource(resId) }
}

fun ImageView.setImageResourceSafe(resId: Int) {
    runCatching { setImageResource(resId) }
}
