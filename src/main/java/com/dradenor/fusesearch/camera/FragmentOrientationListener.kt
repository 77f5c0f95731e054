/*
 * Passes each sensor orientation change straight to the fragment, which decides how to react.
 */
package com.dradenor.fusesearch.camera

import android.view.OrientationEventListener

import androidx.fragment.app.FragmentActivity

/**
 * 方向监听（通知 Fragment 更新）
 */
class FragmentOrientationListener(
    private val fragment: FusePhotographFragment,
    activity: FragmentActivity
) : OrientationEventListener(activity) {
    /**
     * The value is in degrees from 0 to 359, or ORIENTATION_UNKNOWN when the device lies flat.
     */
    override fun onOrientationChanged(orientation: Int) {
        fragment.onOrientationChanged(orientation)
    }
}
