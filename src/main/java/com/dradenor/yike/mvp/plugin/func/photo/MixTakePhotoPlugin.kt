/*
 * Builds a TakePhotoView from the photo button layout inside the given container, then registers a
 * PhotoListener for taps on its photo button.
 */
package com.dradenor.yike.mvp.plugin.func.photo

import android.view.ViewGroup

import com.dradenor.yike.mvp.plugin.func.photo.view.TakePhotoView

class MixTakePhotoPlugin(container: ViewGroup?) {
    private var takePhotoView = TakePhotoView(container, R.layout.mix_take_photo_btn_layout).apply {
        photoListener = object : TakePhotoView.Companion.PhotoListener{
            override fun onPhoto() {

            }
        }
    }
}
