/*
 * Holds a single constant string, TAG, in a companion object.
 */
package com.dradenor.yk.camera.wrapper.utils

class YkCorrectCameraTag {
    companion object {
        const val  TAG: String = "--YkCorrectCameraTag---"
    }
}
