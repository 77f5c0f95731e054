/*
 * Subclasses InRoomCorrectCameraActivity without adding or overriding anything, giving it its own
 * activity type.
 */
package com.dradenor.yk.camera.wrapper

class InRoomProcessCorrectCameraActivity : InRoomCorrectCameraActivity()
