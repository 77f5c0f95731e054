/*
 * Compresses the image at path with the activity's rotateAngle and returns the result, or null if
 * compressImage throws NullPointerException.
 */
package com.dradenor.yk.camera.wrapper

import com.dradenor.yk.camera.wrapper.utils.ImageUtils

fun compressPicPath(path: String, activity: InRoomCorrectCameraActivity): String? {
    try {
        return ImageUtils.compressImage(path, true, activity.rotateAngle)
    } catch (e: NullPointerException) { return null }
}
