/*
 * Permission-result callback that hides the camera shadow whether or not access was granted.
 */
package com.dradenor.fusesearch.camera

import android.view.View

/**
 * 相册点击事件处理
 */
class CameraGalleryClickHandler(
    private val fragment: FusePhotographFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        fragment.cameraShadow?.visibility = View.GONE
    }
}
